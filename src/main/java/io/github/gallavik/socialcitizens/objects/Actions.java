package io.github.gallavik.socialcitizens.objects;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One page: its action lines in config order, kept as given rather than copied.
 */
public class Actions {
  private final List<String> actions;

  public Actions(@NotNull List<String> actions) {
    this.actions = actions;
  }

  /** Returns every action line of this page. */
  public List<String> getAll() {
    return actions;
  }
}
