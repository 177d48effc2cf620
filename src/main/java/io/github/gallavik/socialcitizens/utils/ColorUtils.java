package io.github.gallavik.socialcitizens.utils;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;

public class ColorUtils {
  /**
   * Turns colour codes written with &amp; into colours
   *
   * @param text text to colour
   * @return coloured text
   */
  public static String applyColor(@NotNull String text) {
    // Only & before a code changes: "&aHi" gives "§aHi", while "A & B" stays.
    return ChatColor.translateAlternateColorCodes('&', text);
  }
}
