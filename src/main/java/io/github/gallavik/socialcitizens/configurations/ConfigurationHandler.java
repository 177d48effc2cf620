package io.github.gallavik.socialcitizens.configurations;

import io.github.gallavik.socialcitizens.SocialCitizens;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Owns players.yml; config.yml itself is read through the plugin.
 */
public class ConfigurationHandler {
  private final File playersFile;
  private final FileConfiguration playersData;

  /**
   * Writes the default config.yml where there is none and reads players.yml
   *
   * @param plugin SocialCitizens main class
   */
  public ConfigurationHandler(@NotNull SocialCitizens plugin) {
    plugin.saveDefaultConfig();
    this.playersFile = new File(plugin.getDataFolder(), "players.yml");
    // Read only here; each save writes this copy back, replacing any edit made to players.yml
    // while the server runs.
    this.playersData = YamlConfiguration.loadConfiguration(playersFile);
  }

  /** Returns the players data configuration, empty if players.yml is absent. */
  public FileConfiguration getPlayersData() {
    return playersData;
  }

  /**
   * Writes the players data configuration into players.yml
   */
  public void savePlayersData() {
    try {
      playersData.save(playersFile);
    } catch (IOException e) {
      // Unchecked, so onQuit and onDisable need no throws clause; the failure still reaches them.
      throw new UncheckedIOException(e);
    }
  }
}
