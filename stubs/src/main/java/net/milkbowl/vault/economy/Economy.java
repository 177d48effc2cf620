// Stand-in for the Vault economy API.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
  boolean has(OfflinePlayer player, double amount);
}
