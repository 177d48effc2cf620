package io.github.gallavik.socialcitizens.managers;

import io.github.gallavik.socialcitizens.SocialCitizens;
import io.github.gallavik.socialcitizens.configurations.ConfigurationHandler;
import io.github.gallavik.socialcitizens.objects.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class PlayerDataManager {
  private final ConfigurationHandler configurationHandler;
  private final HashMap<UUID, PlayerData> playersData;

  /**
   * This is the main manager for Player Data for this plugin,
   * This will also be used to handle the saving of data files
   *
   * @param plugin SocialCitizens main class
   */
  public PlayerDataManager(SocialCitizens plugin) {
    this.configurationHandler = plugin.getConfigurationHandler();
    this.playersData = new HashMap<>();
  }

  /**
   * Gets the PlayerData for specified player
   *
   * @param uuid uuid of player
   * @return PlayerData object for player, may return null
   */
  public PlayerData getPlayerData(UUID uuid) {
    // Returns null for players whose data was not loaded with loadPlayerData.
    return playersData.get(uuid);
  }

  /**
   * Loads and handles data file for the specific player.
   *
   * @param uuid uuid of player
   * */
  public void loadPlayerData(UUID uuid) {
    // Starts empty, so a player with no stored entries begins at page 0 for every citizen.
    PlayerData playerData = new PlayerData(uuid);
    // Deserialization for Left Click Data
    configurationHandler.getPlayersData().getStringList(uuid + ".left-click-pages").forEach(rawPageData -> {
      // Each entry is "{id}:{page}", for example "11:3" means citizen 11 is at page 3; a malformed
      // entry throws.
      String[] pageData = rawPageData.split(":");
      playerData.setLeftClickPage(Integer.parseInt(pageData[0]), Integer.parseInt(pageData[1]));
    });

    // Deserialization for Right Click Data
    configurationHandler.getPlayersData().getStringList(uuid + ".right-click-pages").forEach(rawPageData -> {
      String[] pageData = rawPageData.split(":");
      playerData.setRightClickPage(Integer.parseInt(pageData[0]), Integer.parseInt(pageData[1]));
    });

    // Replaces any data already held for this player.
    playersData.put(uuid, playerData);
  }

  /**
   * Writes the player data into the players data configuration
   *
   * @param uuid uuid of player
   * */
  public void savePlayerData(UUID uuid) {
    // Throws NullPointerException if the player's data is not loaded.
    PlayerData playerData = getPlayerData(uuid);
    // Serialization for Left Click & Right Click Data
    ArrayList<String> leftClickPageData = new ArrayList<>();
    ArrayList<String> rightClickPageData = new ArrayList<>();

    // Serialization in this format {ID}:{Page}
    // Example {uuid}.left-click-pages: 11:3, 13:1, 14:2
    playerData.getLeftClickPages().forEach((id, page) -> leftClickPageData.add(id + ":" + page));
    playerData.getRightClickPages().forEach((id, page) -> rightClickPageData.add(id + ":" + page));
    // Only sets values in the in-memory configuration; writing it to disk is left to the
    // configuration handler.
    configurationHandler.getPlayersData().set(uuid + ".left-click-pages", leftClickPageData);
    configurationHandler.getPlayersData().set(uuid + ".right-click-pages", rightClickPageData);
  }
}
