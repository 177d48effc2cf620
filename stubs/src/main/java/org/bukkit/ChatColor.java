// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
  GOLD;

  public String toString() {
    return "\u00a76";
  }

  /**
   * Keeps the code letter's case; Bukkit lowercases it.
   */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar))
        + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
  }
}
