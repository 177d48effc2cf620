// Stand-in for PlaceholderAPI: expands %player_name% only.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
  public static String setPlaceholders(OfflinePlayer player, String text) {
    return text.replace("%player_name%", player.getName());
  }
}
