package org.melrovex.onboarding.shared.port;

import java.util.List;

import org.melrovex.onboarding.shared.OnboardingScope;

/**
 * Source of the per-project facts behind the statistics timeline; the monthly aggregation lives in
 * {@link org.melrovex.onboarding.shared.service.OnboardingStatisticsService}.
 */
public interface OnboardingTimelinePort {

  /**
   * One entry per project; {@code firstAnalysisAt} is {@code null} when the project has not been
   * analysed yet.
   */
  List<ProjectTimelineFact> listTimelineFacts(OnboardingScope scope);
}
