package io.github.gallavik.socialcitizens.objects;

import io.github.gallavik.socialcitizens.enums.RequirementType;

import org.jetbrains.annotations.NotNull;

/**
 * One check before a click side's pages. Only output may be null, as for types that compare
 * nothing, such as MONEY.
 */
public class Requirement {
  private final RequirementType requirementType;
  private final String input;
  private final String output;
  private final Actions denyActions;

  public Requirement(@NotNull RequirementType requirementType, @NotNull String input, String output,
      @NotNull Actions denyActions) {
    this.requirementType = requirementType;
    this.input = input;
    this.output = output;
    this.denyActions = denyActions;
  }

  /** Returns the type of check. */
  public RequirementType getRequirementType() {
    return requirementType;
  }

  /** Returns what is checked: an amount, a permission or text with placeholders. */
  public String getInput() {
    return input;
  }

  /** Returns what the comparison types compare the input with. */
  public String getOutput() {
    return output;
  }

  /** Returns the actions run when the requirement is not met. */
  public Actions getDenyActions() {
    return denyActions;
  }
}
