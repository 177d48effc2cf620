package io.github.gallavik.socialcitizens.enums;

/**
 * This enum is used exclusively when checking for requirements, this enum
 * is used for indicating the click type used by the Click Handler to trigger
 * the appropriate actions after checking for requirements
 */
public enum ClickType {
  LEFT,
  /**
   * Only LEFT and RIGHT are handled by meetRequirements; any other value would leave the
   * requirement list null and fail the check.
   */
  RIGHT
}
