package io.github.gallavik.socialcitizens.enums;

/**
 * This enum holds a list of possible types of requirements
 * used for determining the check done by Requirement objects
 *
 * @see io.github.gallavik.socialcitizens.objects.Requirement
 *
 */
public enum RequirementType {
  /**
   * MONEY and PERMISSION test the player directly; the others compare the placeholder-formatted
   * input against the requirement output.
   */
  MONEY, PERMISSION,
  CONTAINS, EQUALSIGNORECASE,
  /**
   * Numeric comparisons parse both sides with Double.parseDouble, so non-numeric values throw
   * NumberFormatException rather than failing the check.
   */
  EQUALS, GREATER_THAN, LESS_THAN,
  GREATER_THAN_OR_EQUALS, LESS_THAN_OR_EQUALS, NOT_EQUAL
}
