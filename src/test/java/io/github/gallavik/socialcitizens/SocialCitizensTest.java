/*
 * Runs the plugin end to end on StandInServer: start writes an optional config.yml into a
 * temporary folder and then loads and enables the plugin, and run sends console commands such as
 * join, left, right, perm, money and wait, returning the lines printed meanwhile, each prefixed by
 * its tick. With no config given, the plugin copies its default config.yml, whose citizen 0 the
 * tests expect to cycle two left click pages and two right click pages. Ticks advance only through
 * wait, so delayed actions show up as later tick prefixes.
 */
package io.github.gallavik.socialcitizens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class SocialCitizensTest {
  private static final String HELLO = "Alex message: \u00a7aHello Alex!";
  private static final String SOUND = "Alex sound: ENTITY_PLAYER_LEVELUP 1.0 1.0";
  private static final String TITLE = "Alex title: \u00a76Welcome | \u00a77to town 20 60 20";
  /**
   * JUnit gives each test a fresh folder, so players.yml from one test is not read by another.
   */
  @TempDir
  File folder;
  private StandInServer server;

  /**
   * Writing config before loading means saveDefaultConfig finds a file and keeps it; leftOut names
   * plugins the server starts without, here PlaceholderAPI or Vault.
   */
  private SocialCitizens start(String config, String... leftOut) throws Exception {
    if (config != null) {
      new File(folder, "plugins/SocialCitizens").mkdirs();
      Files.write(new File(folder, "plugins/SocialCitizens/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
    }
    server = new StandInServer(folder, leftOut);
    return (SocialCitizens) server.load();
  }

  /**
   * Clearing the log first makes the result hold only the lines of these commands.
   */
  private String run(String... commands) {
    server.log.clear();
    Arrays.stream(commands).forEach(server::command);
    return String.join("\n", server.log);
  }

  @Test
  void startLoadsCitizensAndHooks() throws Exception {
    SocialCitizens plugin = start(null);
    assertEquals("[0]", plugin.getSocialCitizenManager().getSocialCitizens().keySet().toString());
    assertTrue(plugin.getVaultHook().isEnabled() && plugin.getPlaceholderHook().isEnabled());
  }

  @Test
  void withoutPlaceholderApiAndVault() throws Exception {
    SocialCitizens plugin = start("citizens: {1: {left-click: {pages: {1: ['[message] %player_name%']}},"
        + " right-click: {requirements: {r: {type: MONEY, input: '0', deny-actions: ['[message] no']}},"
        + " pages: {1: ['[message] ok']}}}}", "PlaceholderAPI", "Vault");
    assertFalse(plugin.getVaultHook().isEnabled() || plugin.getPlaceholderHook().isEnabled());
    // The placeholder stays as written, and the right click, guarded by a MONEY requirement,
    // prints neither its deny message nor its page when Vault is absent.
    assertEquals("[0] Alex message: %player_name%", run("join Alex", "left Alex 1", "right Alex 1"));
  }

  @Test
  void leftClickPlaysEachPlayersPagesInTurn() throws Exception {
    start(null);
    // Alex's first click prints the hello at tick 0 and the sound 30 ticks later; his second plays
    // the title and his third wraps back to the hello, while Bob's first click still gets the
    // first page, so each player keeps their own page.
    assertEquals("[0] " + HELLO + "\n[30] " + SOUND, run("join Alex", "join Bob", "left Alex 0", "wait 30"));
    assertEquals("[30] " + TITLE + "\n[30] Bob message: \u00a7aHello Bob!", run("left Alex 0", "left Bob 0"));
    assertEquals("[60] Bob sound: ENTITY_PLAYER_LEVELUP 1.0 1.0\n[60] " + HELLO, run("wait 30", "left Alex 0"));
  }

  @Test
  void rightClickPlaysItsOwnPages() throws Exception {
    start(null);
    run("join Alex", "perm Alex socialcitizens.talk", "left Alex 0", "wait 30");
    // Right clicks cycle their own two pages, spawn as the player, then give from the console,
    // then back to spawn; the left click after them still plays the title, so they do not move the
    // left click page.
    assertEquals("[30] Alex command: spawn\n[30] CONSOLE command: give Alex bread 1\n[30] Alex command: spawn",
        run("right Alex 0", "right Alex 0", "right Alex 0"));
    assertEquals("[30] " + TITLE, run("left Alex 0"));
  }

  @Test
  void actionsRunAfterTheDelaysBeforeThem() throws Exception {
    start("citizens: {1: {left-click: {pages: {1: ['[message] &aHi %player_name%', '[player] spawn',"
        + " '[console] say %player_name%', '[unknown] x', '[delay] 1.5', '[sound] (BLOCK_NOTE_BLOCK_PLING)(1)(0.5)',"
        + " '[delay] 0.5', '[title] (&6T %player_name%)(S)(1)(2)(3)']}}}}");
    // Worked delays: [delay] 1.5 is 30 ticks, so the sound prints at 30, and the later 0.5 adds 10
    // for the title at 40; title times 1, 2 and 3 seconds become 20, 40 and 60 ticks. The unknown
    // action prints nothing, and every action before the first delay prints at tick 0.
    assertEquals("[0] Alex message: \u00a7aHi Alex\n[0] Alex command: spawn\n[0] CONSOLE command: say Alex\n"
        + "[30] Alex sound: BLOCK_NOTE_BLOCK_PLING 1.0 0.5\n[40] Alex title: \u00a76T Alex | S 20 40 60",
        run("join Alex", "left Alex 1", "wait 100"));
  }

  @Test
  void unmetRequirementRunsDenyActionsAndKeepsPage() throws Exception {
    // Each case is type, input, output (- where the type has no use for it) and the message
    // expected while Alex holds 10 money and no permission: MONEY 10 passes but 10.5 does not,
    // EQUALS takes 5 and 5.0 as equal yet a and A as different, and 5 against 5 passes only the
    // or-equal comparisons.
    String[] cases = {"PERMISSION node - no", "MONEY 10 - ok", "MONEY 10.5 - no", "EQUALS 5 5.0 ok", "EQUALS a A no",
        "NOT_EQUAL 5 5.0 no", "GREATER_THAN 5 5 no", "LESS_THAN 5 5 no", "GREATER_THAN_OR_EQUALS 5 5 ok",
        "LESS_THAN_OR_EQUALS 5 5 ok", "CONTAINS %player_name% le ok", "EQUALSIGNORECASE %player_name% ALEX ok"};
    String config = "citizens: {";
    for (int i = 0; i < cases.length; i++) {
      String[] requirement = cases[i].split(" ");
      // Citizen i gets one right click requirement named r and two pages, so a pass prints ok from
      // page 1 and a denial prints no from the deny actions.
      config += i + ": {right-click: {requirements: {r: {type: " + requirement[0] + ", input: '" + requirement[1]
          + "', output: '" + requirement[2] + "', deny-actions: ['[message] no']}}, pages: {1: ['[message] ok'], 2: ['[message] 2']}}}, ";
    }
    start(config + "}");
    run("join Alex", "money Alex 10");
    for (int i = 0; i < cases.length; i++) {
      assertEquals("[0] Alex message: " + cases[i].split(" ")[3], run("right Alex " + i), cases[i]);
    }
    // Citizen 0 was denied above, and once the permission is granted its click prints ok, the
    // first page, so the denial left its page where it was.
    assertEquals("[0] Alex message: ok", run("perm Alex node", "right Alex 0"));
  }

  @Test
  void clicksWaitForQueuedActions() throws Exception {
    start(null);
    run("join Alex", "left Alex 0");
    // A click at tick 29, while the first page's sound is still queued for 30, prints nothing and
    // does not advance the page: once the sound plays, the next click gives the title.
    assertEquals("", run("wait 29", "left Alex 0"));
    assertEquals("[30] " + SOUND + "\n[30] " + TITLE, run("wait 1", "left Alex 0"));
  }

  @Test
  void removedNpcIgnoresClicks() throws Exception {
    start(null);
    // After the removal event for NPC 0, a click on it prints nothing.
    assertEquals("", run("join Alex", "remove 0", "left Alex 0"));
  }

  @Test
  void pagesCarryOverQuitStopAndStart() throws Exception {
    start(null);
    // Alex quits after his first page, which writes players.yml; Bob is still online when stop
    // runs onDisable.
    run("join Alex", "join Bob", "left Alex 0", "left Bob 0", "wait 30", "quit Alex");
    assertTrue(new File(folder, "plugins/SocialCitizens/players.yml").exists());
    server.stop();
    // The new server reads the same folder, so both players resume at their second page, the
    // title.
    start(null);
    assertEquals("[0] " + TITLE + "\n[0] Bob title: \u00a76Welcome | \u00a77to town 20 60 20",
        run("join Alex", "join Bob", "left Alex 0", "left Bob 0"));
  }
}
