// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  public static Server getServer() {
    return server;
  }

  /**
   * Bukkit refuses to replace a server once set; this stub overwrites it.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static ServicesManager getServicesManager() {
    return server.getServicesManager();
  }

  public static Logger getLogger() {
    return server.getLogger();
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }
}
