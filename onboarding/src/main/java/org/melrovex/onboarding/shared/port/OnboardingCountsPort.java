package org.melrovex.onboarding.shared.port;

import org.melrovex.onboarding.shared.OnboardingScope;

/**
 * Source of the {@link OnboardingCounts} of a scope, used by
 * {@link org.melrovex.onboarding.shared.service.OnboardingOverviewService}.
 */
public interface OnboardingCountsPort {

  /**
   * Called once per overview request to get every count for the scope.
   */
  OnboardingCounts countFor(OnboardingScope scope);
}
