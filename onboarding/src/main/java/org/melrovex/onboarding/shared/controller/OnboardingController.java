/*
 * Serves the overview, statistics and projects endpoints declared by OnboardingApi. Each handler
 * follows one order: build an OnboardingScope from the optional organization key, pass it to the
 * access check, then hand that same scope to one service and wrap the result in a 200 response.
 * The controller holds no per-request state. Only the projects handler alters its inputs, filling
 * in paging defaults before delegating.
 */
package org.melrovex.onboarding.shared.controller;

import java.time.OffsetDateTime;
import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.api.model.AnalysisMode;
import org.melrovex.onboarding.api.model.OnboardingOverviewResponse;
import org.melrovex.onboarding.api.model.OnboardingProjectsResponse;
import org.melrovex.onboarding.api.model.OnboardingStatisticsResponse;
import org.melrovex.onboarding.api.model.ScanStatus;
import org.melrovex.onboarding.api.rest.OnboardingApi;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.access.OnboardingAccessControl;
import org.melrovex.onboarding.shared.service.OnboardingOverviewService;
import org.melrovex.onboarding.shared.service.OnboardingProjectsService;
import org.melrovex.onboarding.shared.service.OnboardingStatisticsService;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RestController;

/**
 * Implementation of {@link OnboardingApi}. Each endpoint checks that the caller may read the
 * requested scope, then delegates to a service.
 */
@RestController
public class OnboardingController implements OnboardingApi {

  /**
   * One service per endpoint plus the shared access check, all final and set once in the
   * constructor.
   */
  private final OnboardingOverviewService overviewService;
  private final OnboardingStatisticsService statisticsService;
  private final OnboardingProjectsService projectsService;
  private final OnboardingAccessControl accessControl;

  /**
   * Spring supplies these collaborators when creating the controller, as this is its only
   * constructor.
   */
  public OnboardingController(
    OnboardingOverviewService overviewService,
    OnboardingStatisticsService statisticsService,
    OnboardingProjectsService projectsService,
    OnboardingAccessControl accessControl) {
    this.overviewService = overviewService;
    this.statisticsService = statisticsService;
    this.projectsService = projectsService;
    this.accessControl = accessControl;
  }

  @Override
  @PreAuthorize("isAuthenticated()")
  public ResponseEntity<OnboardingOverviewResponse> getOnboardingOverview(@Nullable String organizationKey) {
    OnboardingScope scope = OnboardingScope.of(organizationKey);
    // Runs before any data is read, so the service is reached only after this call returns.
    accessControl.checkCanReadDashboard(scope);
    return ResponseEntity.ok(overviewService.getOverview(scope));
  }

  @Override
  @PreAuthorize("isAuthenticated()")
  public ResponseEntity<OnboardingStatisticsResponse> getOnboardingStatistics(
    @Nullable String organizationKey,
    @Nullable OffsetDateTime startDate,
    @Nullable OffsetDateTime endDate) {
    OnboardingScope scope = OnboardingScope.of(organizationKey);
    accessControl.checkCanReadDashboard(scope);
    // startDate and endDate pass through unchanged and may be null; the statistics service then
    // leaves that side of the month range open.
    return ResponseEntity.ok(statisticsService.getStatistics(scope, startDate, endDate));
  }

  @Override
  @PreAuthorize("isAuthenticated()")
  public ResponseEntity<OnboardingProjectsResponse> getOnboardingProjects(
    @Nullable String organizationKey,
    @Nullable String q,
    @Nullable ScanStatus scanStatus,
    @Nullable AnalysisMode analysisMode,
    Integer pageIndex,
    Integer pageSize) {
    OnboardingScope scope = OnboardingScope.of(organizationKey);
    accessControl.checkCanReadDashboard(scope);
    // Example: a pageIndex of null, 0 or -3 becomes 1 and 4 stays 4; a null pageSize becomes 100,
    // any other value passes unchanged.
    return ResponseEntity.ok(projectsService.getProjects(
      scope,
      q,
      scanStatus,
      analysisMode,
      // Fall back to the defaults when absent; the page index is one-based, floored to 1.
      Math.max(1, Objects.requireNonNullElse(pageIndex, 1)),
      Objects.requireNonNullElse(pageSize, 100)));
  }
}
