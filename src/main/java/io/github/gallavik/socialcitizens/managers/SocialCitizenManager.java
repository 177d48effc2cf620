package io.github.gallavik.socialcitizens.managers;

import io.github.gallavik.socialcitizens.SocialCitizens;
import io.github.gallavik.socialcitizens.objects.SocialCitizen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Holds citizens keyed by NPC id and the UUIDs of players whose actions are still queued.
 */
public class SocialCitizenManager {
  private final SocialCitizens plugin;
  private final HashMap<Integer, SocialCitizen> socialCitizens;
  private final HashSet<UUID> interactingPlayers;

  public SocialCitizenManager(SocialCitizens plugin) {
    this.plugin = plugin;
    this.socialCitizens = new HashMap<>();
    this.interactingPlayers = new HashSet<>();
  }

  /**
   * Retrieves SocialCitizen assigned to specified ID
   *
   * @param id id of the SocialCitizen to retrieve
   * @return Optional of the SocialCitizen, empty if none is assigned
   * */
  public Optional<SocialCitizen> getSocialCitizen(@NotNull Integer id) {
    // Absent ids yield an empty Optional rather than null.
    return Optional.ofNullable(socialCitizens.get(id));
  }

  /**
   * Adds the specified SocialCitizen into central storage
   *
   * @param socialCitizen socialCitizen to be added
   * */
  public void addSocialCitizen(@NotNull SocialCitizen socialCitizen) {
    // A citizen with an id already present replaces the earlier one.
    socialCitizens.put(socialCitizen.getId(), socialCitizen);
  }

  /**
   * Removes SocialCitizen object assigned to specific id from central storage
   *
   * @param id id of the SocialCitizen to be removed
   * */
  public void removeSocialCitizen(@NotNull Integer id) {
    socialCitizens.remove(id);
  }

  /**
   * Retrieves entire list of SocialCitizen objects from central storage
   *
   * @return HashMap of SocialCitizen
   * */
  public HashMap<Integer, SocialCitizen> getSocialCitizens() {
    // Returns the live map, so changes made by callers affect this manager.
    return socialCitizens;
  }

  /**
   * Marks a player as currently interacting with a citizen from a plugin
   *
   * @param player player to mark as interacting
   * */
  public void addInteractingPlayer(@NotNull Player player) {
    // Stored by UUID, so the mark stays valid across Player objects for the same player.
    interactingPlayers.add(player.getUniqueId());
  }

  /**
   * Removes mark of a player as currently interacting
   * */
  public void removeInteractingPlayer(@NotNull Player player) {
    interactingPlayers.remove(player.getUniqueId());
  }

  /**
   * Checks if player is currently interacting with citizen from this plugin
   *
   * @param player player to check if interacting
   * */
  public boolean isPlayerInteracting(@NotNull Player player) {
    return interactingPlayers.contains(player.getUniqueId());
  }
}
