/*
 * The two scan states an OnboardingProjectRow reports: SCANNED or NOT_SCANNED.
 */
package org.melrovex.onboarding.api.model;

public enum ScanStatus {

  SCANNED,
  NOT_SCANNED
}
