// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  ServicesManager getServicesManager();
  Logger getLogger();
  Collection<? extends Player> getOnlinePlayers();
  ConsoleCommandSender getConsoleSender();
  boolean dispatchCommand(CommandSender sender, String commandLine);
}
