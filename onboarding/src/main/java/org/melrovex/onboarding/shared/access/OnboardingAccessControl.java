package org.melrovex.onboarding.shared.access;

import org.melrovex.onboarding.shared.OnboardingScope;

/**
 * Authorization check for the onboarding endpoints, called by the controller for every scope it
 * serves.
 */
public interface OnboardingAccessControl {

  /**
   * Verifies that the current caller may read the dashboard for {@code scope}; returns normally
   * when the caller is allowed to.
   *
   * @param scope the scope being read
   */
  void checkCanReadDashboard(OnboardingScope scope);
}
