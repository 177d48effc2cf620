package io.github.gallavik.socialcitizens.hooks;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Economy stays null unless setup finds both Vault and a registered provider.
 */
public class VaultHook {
  private Economy economy;

  /**
   * Checks for Vault to be present in dependencies with an Economy
   * registered and sets up VaultHook
   *
   * @return true if Vault and an Economy are present in server
   */
  public boolean setup() {
    // Either failed check leaves economy null, so isEnabled gives false and getEconomy gives null.
    if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
      return false;
    }

    RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
    if (provider == null) {
      return false;
    }

    this.economy = provider.getProvider();
    Bukkit.getLogger().info(ChatColor.GOLD + "Loaded Vault as Soft-Dependency");
    return true;
  }

  /** Returns true if an Economy was found on setup. */
  public boolean isEnabled() {
    return economy != null;
  }

  /** Returns the Economy found on setup, null if none was. */
  public Economy getEconomy() {
    return economy;
  }
}
