// Stand-in for a Minecraft server: loads the plugin named by plugin.yml, calls its event handlers,
// runs its tasks as ticks advance, and reads console commands from standard input in main.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.Logger;
import net.citizensnpcs.api.event.*;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager, ConsoleCommandSender {
  /** Every line printed, in order. */
  public final List<String> log = new ArrayList<>();
  private final File folder;
  private final Map<String, Plugin> plugins = new HashMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
  private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
  private final Map<UUID, Double> balances = new HashMap<>();
  private RegisteredServiceProvider<Economy> economy;
  private JavaPlugin plugin;
  private long tick;

  /** A server in folder with the Citizens, PlaceholderAPI and Vault stand-ins, less those named. */
  public StandInServer(File folder, String... leftOut) {
    this.folder = folder;
    Bukkit.setServer(this);
    for (String name : new String[] {"Citizens", "PlaceholderAPI", "Vault"}) {
      if (!Arrays.asList(leftOut).contains(name)) {
        plugins.put(name, () -> name);
      }
    }
    if (plugins.containsKey("Vault")) {
      economy = new RegisteredServiceProvider<>((player, amount) -> balances.getOrDefault(player.getUniqueId(), 0.0) >= amount);
    }
  }

  public static void main(String[] args) throws IOException, ReflectiveOperationException {
    StandInServer server = new StandInServer(new File("server"), args);
    server.load();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      try {
        server.command(line);
      } catch (RuntimeException e) {
        server.print("error: " + e);
      }
    }
    server.stop();
  }

  /** Loads and enables the plugin that plugin.yml on the classpath names. */
  public JavaPlugin load() throws IOException, ReflectiveOperationException {
    Map<String, Object> description;
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    String name = (String) description.get("name");
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, name, new File(folder, "plugins/" + name));
    plugin.onEnable();
    print("enabled " + name);
    return plugin;
  }

  public void stop() {
    plugin.onDisable();
    print("disabled " + plugin.getName());
  }

  /** Runs one console command other than stop, then the tasks that are due. */
  public void command(String line) {
    String[] words = line.trim().split(" +");
    long wait = 0;
    switch (words[0]) {
      case "join":
        online.put(words[1], new StandInPlayer(words[1]));
        callEvent(new PlayerJoinEvent(online(words[1])));
        break;
      case "quit":
        callEvent(new PlayerQuitEvent(online(words[1])));
        online.remove(words[1]);
        break;
      case "left":
        callEvent(new NPCLeftClickEvent(npc(words[2]), online(words[1])));
        break;
      case "right":
        callEvent(new NPCRightClickEvent(npc(words[2]), online(words[1])));
        break;
      case "remove":
        callEvent(new NPCRemoveEvent(npc(words[1])));
        break;
      case "perm":
        online(words[1]).permissions.add(words[2]);
        break;
      case "money":
        balances.put(online(words[1]).getUniqueId(), Double.parseDouble(words[2]));
        break;
      case "wait":
        wait = Long.parseLong(words[1]);
        break;
      default:
        print("unknown command: " + line);
    }
    long end = tick + wait;
    while (!tasks.isEmpty() && tasks.firstKey() <= end) {
      Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
      tick = due.getKey();
      due.getValue().forEach(Runnable::run);
    }
    tick = end;
  }

  void print(String text) {
    String line = "[" + tick + "] " + text;
    log.add(line);
    System.out.println(line);
  }

  private StandInPlayer online(String name) {
    return Objects.requireNonNull(online.get(name), name + " is not online");
  }

  private static NPC npc(String id) {
    int npcId = Integer.parseInt(id);
    return () -> npcId;
  }

  public PluginManager getPluginManager() {
    return this;
  }

  public BukkitScheduler getScheduler() {
    return this;
  }

  public ServicesManager getServicesManager() {
    return this;
  }

  public Logger getLogger() {
    return Logger.getLogger("Server");
  }

  public Collection<StandInPlayer> getOnlinePlayers() {
    return online.values();
  }

  public ConsoleCommandSender getConsoleSender() {
    return this;
  }

  /**
   * Only prints the sender and command line and returns true; a Bukkit server runs the command and
   * returns false when none matches.
   */
  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    print(sender.getName() + " command: " + commandLine);
    return true;
  }

  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }

  /**
   * Ignores the plugin argument, where Bukkit records which plugin each handler belongs to.
   */
  public void registerEvents(Listener listener, Plugin plugin) {
    listeners.add(listener);
  }

  public void callEvent(Event event) {
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        // A handler runs when the event is an instance of its first parameter type, listeners in
        // registration order with no priorities as Bukkit has.
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(listener, event);
          } catch (ReflectiveOperationException e) {
            print("error: " + e.getCause());
          }
        }
      }
    }
  }

  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
    // Tasks wait in this map until a console command reaches their tick; a Bukkit scheduler runs
    // due tasks on its own every tick.
    tasks.computeIfAbsent(tick + delay, key -> new ArrayList<>()).add(task);
    return new BukkitTask() { };
  }

  @SuppressWarnings("unchecked")
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    // Answers only for Economy, and with null when Vault was left out; Bukkit returns any
    // registered service.
    return service == Economy.class ? (RegisteredServiceProvider<T>) economy : null;
  }

  public void sendMessage(String message) {
    print(getName() + " message: " + message);
  }

  public boolean hasPermission(String name) {
    return true;
  }

  public String getName() {
    return "CONSOLE";
  }

  /** A player: prints what reaches it. */
  class StandInPlayer implements org.bukkit.entity.Player {
    final Set<String> permissions = new HashSet<>();
    private final String name;

    StandInPlayer(String name) {
      this.name = name;
    }

    public UUID getUniqueId() {
      return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
      return name;
    }

    public void sendMessage(String message) {
      print(name + " message: " + message);
    }

    public boolean hasPermission(String node) {
      return permissions.contains(node);
    }

    public Location getLocation() {
      return new Location();
    }

    public boolean performCommand(String command) {
      return dispatchCommand(this, command);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
      print(name + " sound: " + sound + " " + volume + " " + pitch);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
      print(name + " title: " + title + " | " + subtitle + " " + fadeIn + " " + stay + " " + fadeOut);
    }
  }
}
