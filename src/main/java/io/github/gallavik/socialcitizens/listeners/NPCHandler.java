/*
 * Listens to Citizens NPC events and, for NPCs registered in SocialCitizenManager, runs one page
 * of that NPC's left- or right-click actions per click, cycling pages per player. A click is
 * ignored while the player is marked as interacting. Otherwise meetRequirements must pass, running
 * the deny actions of the first failed requirement. The player is then marked, execute schedules
 * the page's actions on the Bukkit scheduler, and the stored page index advances. The last task
 * that execute schedules clears the mark after the accumulated delay, so a new click is accepted
 * only once the previous page has finished.
 */
package io.github.gallavik.socialcitizens.listeners;

import com.google.common.base.Enums;
import com.google.common.base.Optional;

import io.github.gallavik.socialcitizens.SocialCitizens;
import io.github.gallavik.socialcitizens.enums.ClickType;
import io.github.gallavik.socialcitizens.hooks.PlaceholderHook;
import io.github.gallavik.socialcitizens.hooks.VaultHook;
import io.github.gallavik.socialcitizens.managers.PlayerDataManager;
import io.github.gallavik.socialcitizens.managers.SocialCitizenManager;
import io.github.gallavik.socialcitizens.objects.Actions;
import io.github.gallavik.socialcitizens.objects.PlayerData;
import io.github.gallavik.socialcitizens.objects.Requirement;
import io.github.gallavik.socialcitizens.objects.SocialCitizen;
import io.github.gallavik.socialcitizens.utils.ColorUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRemoveEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;

public class NPCHandler implements Listener {
  private final SocialCitizens plugin;
  private final SocialCitizenManager socialManager;
  private final PlayerDataManager playerDataManager;
  private final VaultHook vaultHook;
  private final PlaceholderHook placeholderHook;

  private final BukkitScheduler scheduler;
  /**
   * Lookbehind and lookahead capture the text between the first "[" and the next "]", so
   * "[message] Hi" yields "message" and matcher.end() is the index of "]"; at least one character
   * is required between the brackets.
   */
  private final Pattern bracketPattern = Pattern.compile("(?<=\\[).+?(?=\\])");

  public NPCHandler(SocialCitizens plugin) {
    this.plugin = plugin;
    this.socialManager = plugin.getSocialCitizenManager();
    this.playerDataManager = plugin.getPlayerDataManager();
    this.vaultHook = plugin.getVaultHook();
    this.placeholderHook = plugin.getPlaceholderHook();
    this.scheduler = Bukkit.getScheduler();
  }

  @EventHandler
  public void onNPCRemove(NPCRemoveEvent e) {
    // Dropping the entry makes later clicks on this NPC id find an empty Optional, so they do
    // nothing.
    socialManager.removeSocialCitizen(e.getNPC().getId());
  }

  @EventHandler
  public void onLeftClick(NPCLeftClickEvent e) {
    Player player = e.getClicker();
    // Blocks any click, left or right, while a previous page's scheduled actions are still
    // pending, because both handlers share the one interacting set.
    if (socialManager.isPlayerInteracting(player)) {
      return;
    }

    socialManager.getSocialCitizen(e.getNPC().getId()).ifPresent(sC -> {
      // Get list of actions from current page
      List<Actions> actions = sC.getLeftClickActions();
      // Relies on loadPlayerData having already put an entry for this player into the manager's
      // map.
      PlayerData playerData = playerDataManager.getPlayerData(player.getUniqueId());
      int page = playerData.getLeftClickPage(sC.getId());

      // Reset page if it fall out of bounds
      if (page >= actions.size()) { // Out of bounds
        playerData.setLeftClickPage(sC.getId(), 0);
        page = 0;
      }

      // Check for requirements before doing actions
      if (!meetRequirements(sC, player, ClickType.LEFT)) {
        socialManager.removeInteractingPlayer(player);
        return;
      }

      // The mark is set before execute, whose final scheduled task removes it again.
      socialManager.addInteractingPlayer(player);
      execute(actions.get(page), player);
      // The stored index may equal the page count; the bounds check on the next click wraps it to
      // 0.
      playerData.setLeftClickPage(sC.getId(), page + 1);
    });
  }

  @EventHandler
  public void onRightClick(NPCRightClickEvent e) {
    Player player = e.getClicker();
    if (socialManager.isPlayerInteracting(player)) {
      return;
    }

    socialManager.getSocialCitizen(e.getNPC().getId()).ifPresent(sC -> {
      // Get list of actions from current page
      List<Actions> actions = sC.getRightClickActions();
      PlayerData playerData = playerDataManager.getPlayerData(player.getUniqueId());
      int page = playerData.getRightClickPage(sC.getId());

      // Reset page if it fall out of bounds
      if (page >= actions.size()) { // Out of bounds
        playerData.setRightClickPage(sC.getId(), 0);
        page = 0;
      }

      // Check for requirements before doing actions
      if (!meetRequirements(sC, player, ClickType.RIGHT)) {
        socialManager.removeInteractingPlayer(player);
        return;
      }

      socialManager.addInteractingPlayer(player);
      execute(actions.get(page), player);
      playerData.setRightClickPage(sC.getId(), page + 1);
    });
  }

  /**
   * Requirements checks for all requirements, if all requirements are met
   * return true else return false
   *
   * @param sC social citizen to get requirements
   * @param player player object for executing deny requirements
   * @param clickType type of click to get requirements
   *
   * @return true if all requirements are met else false
   * */
  boolean meetRequirements(@NotNull SocialCitizen sC, @NotNull Player player, @NotNull ClickType clickType) {
    List<Requirement> requirements = null;
    if (clickType == ClickType.LEFT) {
      requirements = sC.getLeftClickRequirements();
    }

    if (clickType == ClickType.RIGHT) {
      requirements = sC.getRightClickRequirements();
    }

    // A null list yields false without running any deny actions, so the click does nothing.
    if (requirements == null) {
      return false;
    }

    // All requirements must be met
    for (Requirement requirement : requirements) {
      // The input goes through PlaceholderAPI when it is enabled, so a placeholder can become a
      // player value; the output is compared without formatting.
      String parsedInput = placeholderHook.format(player, requirement.getInput());
      switch (requirement.getRequirementType()) {
        case MONEY:
          // Without an enabled Vault hook a money requirement fails without running its deny
          // actions.
          if (!vaultHook.isEnabled()) {
            return false;
          }

          if (!vaultHook.getEconomy().has(player, Double.parseDouble(parsedInput))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case PERMISSION:
          // Uses the unformatted input as the permission node.
          if (!player.hasPermission(requirement.getInput())) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case EQUALSIGNORECASE:
          if (!(parsedInput.equalsIgnoreCase(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case EQUALS:
          // When the input is numeric, the comparison is by value, so "5.0" equals "5", and the
          // output must then parse as a number too; otherwise it is a case-sensitive string
          // comparison.
          if (NumberUtils.isNumber(parsedInput)) {
            if (!(Double.parseDouble(parsedInput) == Double.parseDouble(requirement.getOutput()))) {
              execute(requirement.getDenyActions(), player);
              return false;
            }

            break;
          }

          if (!(parsedInput.equals(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case NOT_EQUAL:
          // This case and the four ordered comparisons below always parse both sides with
          // Double.parseDouble, so a non-numeric input or output throws NumberFormatException.
          if (Double.parseDouble(parsedInput) == Double.parseDouble(requirement.getOutput())) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case GREATER_THAN:
          if (!(Double.parseDouble(parsedInput) > Double.parseDouble(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case LESS_THAN:
          if (!(Double.parseDouble(parsedInput) < Double.parseDouble(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case GREATER_THAN_OR_EQUALS:
          if (!(Double.parseDouble(parsedInput) >= Double.parseDouble(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case LESS_THAN_OR_EQUALS:
          if (!(Double.parseDouble(parsedInput) <= Double.parseDouble(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
        case CONTAINS:
          if (!(parsedInput.contains(requirement.getOutput()))) {
            execute(requirement.getDenyActions(), player);
            return false;
          }
          break;
      }
    }

    return true;
  }


  /**
   * Queues all actions of the menu into Bukkit Scheduler
   * while calculating required delay
   *
   * @param actions to execute
   * @param player action will be executed for player
   *
   * */
  void execute(@NotNull Actions actions, @NotNull Player player) {
    // Delay is in seconds and accumulates across the "[delay]" entries; each task uses the total
    // reached when it is scheduled. For "[message] A", "[delay] 2", "[message] B", A is sent at
    // tick 0 and B at tick 40; the int cast truncates, so 0.03 seconds gives 0 ticks.
    double delay = 0;
    for (String action : actions.getAll()) {
      Matcher matcher = bracketPattern.matcher(action);
      // Entries without a bracketed tag, or with a tag not matched below, are skipped.
      if (matcher.find()) {
        switch (matcher.group()) {
          case "message":
            // matcher.end() is the index of "]", so +2 skips "] " and the rest is the payload. The
            // delay in seconds becomes ticks as a whole, so 1.5 seconds is 30 ticks.
            scheduler.runTaskLater(plugin, () -> player.sendMessage(placeholderHook.format(player, ColorUtils.applyColor(action.substring(matcher.end() + 2)))), (int) (delay * 20));
            break;
          case "player":
            // The command is run as the player, after placeholder formatting of the text following
            // "] ".
            scheduler.runTaskLater(plugin, () -> player.performCommand(placeholderHook.format(player, action.substring(matcher.end() + 2))), (int) (delay * 20));
            break;
          case "console":
            scheduler.runTaskLater(plugin, () -> Bukkit.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), placeholderHook.format(player, action.substring(matcher.end() + 2))), (int) (delay * 20));
            break;
          case "sound":
            scheduler.runTaskLater(plugin, () -> {
              // Expects three parenthesised values: the Sound constant name, the volume and the
              // pitch. A name that matches no constant is silently ignored.
              String[] soundData = StringUtils.substringsBetween(action, "(", ")");
              Optional<Sound> sound = Enums.getIfPresent(Sound.class, soundData[0]);
              if (sound.isPresent()) {
                player.playSound(player.getLocation(), sound.get(), Float.parseFloat(soundData[1]), Float.parseFloat(soundData[2]));
              }
            }, (int) (delay * 20));
            break;
          case "title":
            scheduler.runTaskLater(plugin, () -> {
              // Expects five parenthesised values: title, subtitle, then fade-in, stay and
              // fade-out in whole seconds, each times 20 for ticks, so (1)(3)(1) gives 20, 60 and
              // 20 ticks. Colors are applied before placeholders are set.
              String[] titleData = StringUtils.substringsBetween(action, "(", ")");
              player.sendTitle(placeholderHook.format(player, ColorUtils.applyColor(titleData[0])), placeholderHook.format(player, ColorUtils.applyColor(titleData[1])), Integer.parseInt(titleData[2]) * 20, Integer.parseInt(titleData[3]) * 20, Integer.parseInt(titleData[4]) * 20);
            }, (int) (delay * 20));
            break;
          case "delay":
            // Schedules nothing itself; it only shifts every later action in this list.
            delay += Double.parseDouble(action.substring(matcher.end() + 2));
            break;
        }
      }
    }

    // Scheduled at the full accumulated delay, so the interacting mark is cleared no earlier than
    // the last action's tick.
    scheduler.runTaskLater(plugin, () -> socialManager.removeInteractingPlayer(player), (int) (delay * 20));
  }
}
