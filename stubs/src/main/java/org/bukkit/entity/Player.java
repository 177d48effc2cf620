// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
  Location getLocation();
  boolean performCommand(String command);
  void playSound(Location location, Sound sound, float volume, float pitch);
  void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
