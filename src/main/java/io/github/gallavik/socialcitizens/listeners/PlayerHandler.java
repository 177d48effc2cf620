/*
 * Ties player joins and quits to PlayerDataManager by UUID: a join calls loadPlayerData, and a
 * quit calls savePlayerData and then writes players.yml through ConfigurationHandler. Both are
 * read from the plugin when this listener is built, so they must already exist, as onEnable
 * ensures by creating them before registering it.
 */
package io.github.gallavik.socialcitizens.listeners;

import io.github.gallavik.socialcitizens.SocialCitizens;
import io.github.gallavik.socialcitizens.configurations.ConfigurationHandler;
import io.github.gallavik.socialcitizens.managers.PlayerDataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerHandler implements Listener {
  private final PlayerDataManager playerDataManager;
  private final ConfigurationHandler configurationHandler;

  public PlayerHandler(SocialCitizens plugin) {
    this.playerDataManager = plugin.getPlayerDataManager();
    this.configurationHandler = plugin.getConfigurationHandler();
  }

  @EventHandler
  public void onJoin(PlayerJoinEvent e) {
    playerDataManager.loadPlayerData(e.getPlayer().getUniqueId());
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent e) {
    playerDataManager.savePlayerData(e.getPlayer().getUniqueId());
    // Runs after savePlayerData, so the file written at once holds the quitting player's pages.
    configurationHandler.savePlayersData();
  }
}
