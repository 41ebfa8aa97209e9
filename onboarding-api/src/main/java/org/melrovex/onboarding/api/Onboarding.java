/*
 * Declares three onboarding read operations scoped by an organization key: an overview, a filtered
 * and paged project listing, and statistics between two dates, each returning its own response
 * model.
 */
package org.melrovex.onboarding.api;

import java.time.OffsetDateTime;

import org.melrovex.onboarding.api.model.AnalysisMode;
import org.melrovex.onboarding.api.model.OnboardingOverviewResponse;
import org.melrovex.onboarding.api.model.OnboardingProjectsResponse;
import org.melrovex.onboarding.api.model.OnboardingStatisticsResponse;
import org.melrovex.onboarding.api.model.ScanStatus;

public interface Onboarding {

  OnboardingOverviewResponse getOnboardingOverview(String organizationKey);

  /**
   * Paging arguments are boxed Integers, so null is a legal value here and the signature sets no
   * default or range.
   */
  OnboardingProjectsResponse getOnboardingProjects(String organizationKey, String q, ScanStatus scanStatus,
    AnalysisMode analysisMode,
    Integer pageIndex, Integer pageSize);

  OnboardingStatisticsResponse getOnboardingStatistics(String organizationKey, OffsetDateTime startDate, OffsetDateTime endDate);

}
