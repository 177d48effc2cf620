package io.github.gallavik.socialcitizens.objects;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A Citizens NPC with its pages and requirements for each click side; the lists are kept as given,
 * not copied.
 */
public class SocialCitizen {
  private final int id;
  /**
   * Each Actions is one page; the left and right sides move through their own lists.
   */
  private final List<Actions> leftClickActions;
  private final List<Actions> rightClickActions;
  private final List<Requirement> leftClickRequirements;
  private final List<Requirement> rightClickRequirements;

  public SocialCitizen(int id, @NotNull List<Actions> leftClickActions, @NotNull List<Actions> rightClickActions,
      @NotNull List<Requirement> leftClickRequirements, @NotNull List<Requirement> rightClickRequirements) {
    this.id = id;
    this.leftClickActions = leftClickActions;
    this.rightClickActions = rightClickActions;
    this.leftClickRequirements = leftClickRequirements;
    this.rightClickRequirements = rightClickRequirements;
  }

  /** Returns the id of the Citizens NPC. */
  public int getId() {
    return id;
  }

  /** Returns the left click pages in order. */
  public List<Actions> getLeftClickActions() {
    return leftClickActions;
  }

  /** Returns the right click pages in order. */
  public List<Actions> getRightClickActions() {
    return rightClickActions;
  }

  /** Returns the requirements checked before a left click page. */
  public List<Requirement> getLeftClickRequirements() {
    return leftClickRequirements;
  }

  /** Returns the requirements checked before a right click page. */
  public List<Requirement> getRightClickRequirements() {
    return rightClickRequirements;
  }
}
