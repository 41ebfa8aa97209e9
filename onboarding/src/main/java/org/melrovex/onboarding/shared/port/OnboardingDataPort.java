package org.melrovex.onboarding.shared.port;

import java.util.List;

import org.melrovex.onboarding.shared.OnboardingScope;

/**
 * Source of the project facts listed by the projects endpoint.
 */
public interface OnboardingDataPort {

  /**
   * Returns every project of the scope; filtering, sorting and paging happen in the service.
   */
  List<ProjectFact> listProjectFacts(OnboardingScope scope);
}
