package io.github.gallavik.socialcitizens.managers;

import io.github.gallavik.socialcitizens.SocialCitizens;
import io.github.gallavik.socialcitizens.enums.RequirementType;
import io.github.gallavik.socialcitizens.objects.Actions;
import io.github.gallavik.socialcitizens.objects.Requirement;
import io.github.gallavik.socialcitizens.objects.SocialCitizen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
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
   * Adds a SocialCitizen for each citizen listed in config.yml
   * */
  public void loadSocialCitizens() {
    ConfigurationSection citizens = plugin.getConfig().getConfigurationSection("citizens");
    if (citizens == null) {
      return;
    }

    for (String id : citizens.getKeys(false)) {
      ConfigurationSection citizen = citizens.getConfigurationSection(id);
      addSocialCitizen(new SocialCitizen(Integer.parseInt(id),
          loadPages(citizen.getConfigurationSection("left-click.pages")),
          loadPages(citizen.getConfigurationSection("right-click.pages")),
          loadRequirements(citizen.getConfigurationSection("left-click.requirements")),
          loadRequirements(citizen.getConfigurationSection("right-click.requirements"))));
    }
  }

  private List<Actions> loadPages(ConfigurationSection pages) {
    List<Actions> actions = new ArrayList<>();
    if (pages != null) {
      pages.getKeys(false).forEach(page -> actions.add(new Actions(pages.getStringList(page))));
    }
    return actions;
  }

  private List<Requirement> loadRequirements(ConfigurationSection requirements) {
    List<Requirement> loaded = new ArrayList<>();
    if (requirements != null) {
      requirements.getKeys(false).forEach(key -> loaded.add(new Requirement(
          RequirementType.valueOf(requirements.getString(key + ".type")),
          requirements.getString(key + ".input"), requirements.getString(key + ".output"),
          new Actions(requirements.getStringList(key + ".deny-actions")))));
    }
    return loaded;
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
