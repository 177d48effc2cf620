// Stand-in for the Bukkit API. The stand-in server calls init before onEnable.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private String name;
  private File dataFolder;

  public final void init(Server server, String name, File dataFolder) {
    this.server = server;
    this.name = name;
    this.dataFolder = dataFolder;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public final Server getServer() {
    return server;
  }

  public final File getDataFolder() {
    return dataFolder;
  }

  public final String getName() {
    return name;
  }

  /**
   * Rereads config.yml on each call, with no jar defaults; Bukkit loads it once and reuses it.
   */
  public FileConfiguration getConfig() {
    return YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
  }

  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) {
      return;
    }
    dataFolder.mkdirs();
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new IllegalStateException("config.yml cannot be written", e);
    }
  }
}
