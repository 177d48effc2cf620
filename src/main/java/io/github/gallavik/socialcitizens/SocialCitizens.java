package io.github.gallavik.socialcitizens;

import io.github.gallavik.socialcitizens.configurations.ConfigurationHandler;
import io.github.gallavik.socialcitizens.hooks.PlaceholderHook;
import io.github.gallavik.socialcitizens.hooks.VaultHook;
import io.github.gallavik.socialcitizens.listeners.NPCHandler;
import io.github.gallavik.socialcitizens.listeners.PlayerHandler;
import io.github.gallavik.socialcitizens.managers.PlayerDataManager;
import io.github.gallavik.socialcitizens.managers.SocialCitizenManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; holds the handler, managers and hooks that listeners and other classes reach
 * through the getters.
 */
public class SocialCitizens extends JavaPlugin {
  private ConfigurationHandler configurationHandler;
  private SocialCitizenManager socialCitizenManager;
  private PlayerDataManager playerDataManager;
  private VaultHook vaultHook;
  private PlaceholderHook placeholderHook;

  @Override
  public void onEnable() {
    // Each constructor reads what the ones before it created.
    configurationHandler = new ConfigurationHandler(this);
    socialCitizenManager = new SocialCitizenManager(this);
    playerDataManager = new PlayerDataManager(this);
    vaultHook = new VaultHook();
    // The result is dropped; isEnabled reports later whether an Economy was found.
    vaultHook.setup();
    placeholderHook = new PlaceholderHook();
    placeholderHook.setup();
    socialCitizenManager.loadSocialCitizens();

    // Listeners are registered last, so no join or click reaches them before the citizens are
    // loaded.
    getServer().getPluginManager().registerEvents(new NPCHandler(this), this);
    getServer().getPluginManager().registerEvents(new PlayerHandler(this), this);
  }

  @Override
  public void onDisable() {
    // Players still online are saved as if they quit, so their pages carry over a restart.
    Bukkit.getOnlinePlayers().forEach(player -> playerDataManager.savePlayerData(player.getUniqueId()));
    // Must follow the loop, so players.yml holds every online player's pages.
    configurationHandler.savePlayersData();
  }

  /** Returns the handler of config.yml and players.yml. */
  public ConfigurationHandler getConfigurationHandler() {
    return configurationHandler;
  }

  /** Returns the manager holding the citizens loaded from config.yml. */
  public SocialCitizenManager getSocialCitizenManager() {
    return socialCitizenManager;
  }

  /** Returns the manager holding each player's pages. */
  public PlayerDataManager getPlayerDataManager() {
    return playerDataManager;
  }

  /** Returns the hook into Vault's economy. */
  public VaultHook getVaultHook() {
    return vaultHook;
  }

  /** Returns the hook into PlaceholderAPI. */
  public PlaceholderHook getPlaceholderHook() {
    return placeholderHook;
  }
}
