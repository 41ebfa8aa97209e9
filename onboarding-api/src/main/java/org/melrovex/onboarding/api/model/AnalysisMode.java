/*
 * Fixed set of analysis modes that an OnboardingProjectRow reports: CI, AUTOMATIC or NONE.
 */
package org.melrovex.onboarding.api.model;

public enum AnalysisMode {

  CI,
  AUTOMATIC,
  NONE
}
