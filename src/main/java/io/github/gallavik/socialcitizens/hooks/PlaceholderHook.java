package io.github.gallavik.socialcitizens.hooks;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceholderHook {
  private boolean isEnabled;

  /**
   * Checks for PlaceholderAPI to be present in dependencies and
   * sets up PlaceholderHook
   *
   * @return isEnabled is true if PlaceholderAPI is enabled in server
   */
  // Enable using only if PlaceholderAPI is present
  public boolean setup() {
    // When PlaceholderAPI is absent, isEnabled stays false and format returns strings unchanged.
    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) {
      return false;
    }

    this.isEnabled = true;
    Bukkit.getLogger().info(ChatColor.GOLD + "Loaded PlaceholderAPI as Soft-Dependency");
    return isEnabled;
  }

  /**
   * Undertakes the placeholder format function of PlaceholderAPI
   * only if PlaceholderAPI is enabled on plugin startup
   *
   * @param player player to use PAPI placeholders on
   * @param toFormat string to replace placeholders
   * @return formatted string
   */
  public String format(@NotNull Player player, @NotNull String toFormat) {
    // Falling back to the raw string lets callers use format whether or not PlaceholderAPI is
    // loaded.
    if (!isEnabled) {
      return toFormat;
    }

    return PlaceholderAPI.setPlaceholders(player, toFormat);
  }

  /**
   * Returns a boolean indicating if PlaceholderAPI is enabled or not
   *
   * @return this.isEnabled
   * */
  public boolean isEnabled() {
    return isEnabled;
  }
}
