// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);
  ConfigurationSection getConfigurationSection(String path);
  String getString(String path);
  List<String> getStringList(String path);
  void set(String path, Object value);
}
