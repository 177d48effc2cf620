package io.github.gallavik.socialcitizens.objects;

import java.util.HashMap;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * The page a player has reached on each citizen, by citizen id; left and right clicks keep
 * separate maps.
 */
public class PlayerData {
  private final HashMap<Integer, Integer> leftClickPages;
  private final HashMap<Integer, Integer> rightClickPages;

  public PlayerData(@NotNull UUID uuid) {
    this.leftClickPages = new HashMap<>();
    this.rightClickPages = new HashMap<>();
  }

  /** Returns the left click page of citizen id, 0 if it has no entry yet. */
  public int getLeftClickPage(int id) {
    return leftClickPages.getOrDefault(id, 0);
  }

  /** Returns the right click page of citizen id, 0 if it has no entry yet. */
  public int getRightClickPage(int id) {
    return rightClickPages.getOrDefault(id, 0);
  }

  /** Sets the left click page of citizen id. */
  public void setLeftClickPage(int id, int page) {
    leftClickPages.put(id, page);
  }

  /** Sets the right click page of citizen id. */
  public void setRightClickPage(int id, int page) {
    rightClickPages.put(id, page);
  }

  /** Returns the left click page of each citizen by id. */
  public HashMap<Integer, Integer> getLeftClickPages() {
    // The live map is returned, so changes made through it change this player's pages.
    return leftClickPages;
  }

  /** Returns the right click page of each citizen by id. */
  public HashMap<Integer, Integer> getRightClickPages() {
    return rightClickPages;
  }
}
