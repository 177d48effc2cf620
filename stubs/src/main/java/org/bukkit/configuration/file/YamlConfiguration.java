// Stand-in for the Bukkit API. Keys are strings, paths are dot-separated.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  private final Map<String, Object> map;

  private YamlConfiguration(Map<String, Object> map) {
    this.map = map;
  }

  /**
   * Throws on an unreadable file, where Bukkit logs it and returns an empty configuration.
   */
  public static YamlConfiguration loadConfiguration(File file) {
    if (!file.exists()) {
      return new YamlConfiguration(new LinkedHashMap<>());
    }
    try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      Object loaded = new Yaml().load(reader);
      return new YamlConfiguration(loaded instanceof Map ? stringKeys((Map<?, ?>) loaded) : new LinkedHashMap<>());
    } catch (IOException e) {
      throw new IllegalArgumentException(file + " cannot be read", e);
    }
  }

  private static Map<String, Object> stringKeys(Map<?, ?> loaded) {
    Map<String, Object> map = new LinkedHashMap<>();
    loaded.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? stringKeys((Map<?, ?>) value) : value));
    return map;
  }

  private Object get(String path) {
    Object value = map;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value;
  }

  /**
   * Ignores deep and gives only the top-level keys.
   */
  public Set<String> getKeys(boolean deep) {
    return map.keySet();
  }

  @SuppressWarnings("unchecked")
  public ConfigurationSection getConfigurationSection(String path) {
    Object value = get(path);
    return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
  }

  public String getString(String path) {
    return Objects.toString(get(path), null);
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    Object value = get(path);
    if (value instanceof List) {
      ((List<?>) value).forEach(item -> list.add(String.valueOf(item)));
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    Map<String, Object> section = map;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) {
      section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
    }
    section.put(keys[keys.length - 1], value);
  }

  /**
   * Does not create missing parent folders, as Bukkit does.
   */
  public void save(File file) throws IOException {
    try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      new Yaml().dump(map, writer);
    }
  }
}
