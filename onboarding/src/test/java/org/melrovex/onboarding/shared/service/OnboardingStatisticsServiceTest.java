/*
 * Checks the statistics service's monthly timeline and platform shares, with the clock fixed so
 * that the timeline ends at the clock's month. In these tests a ProjectTimelineFact carries an
 * import time, an optional scan time and an optional platform. Each point is dated the first of
 * its month and holds cumulative imported and scanned counts through that month.
 */
package org.melrovex.onboarding.shared.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.Clock;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;

import org.jspecify.annotations.Nullable;
import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.api.model.DevopsPlatforms;
import org.melrovex.onboarding.api.model.OnboardingStatisticsResponse;
import org.melrovex.onboarding.api.model.PlatformShare;
import org.melrovex.onboarding.api.model.TimelinePoint;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.ProjectTimelineFact;

class OnboardingStatisticsServiceTest {

  /**
   * The clock is fixed mid-month in UTC, so every non-empty timeline ends with a point for this
   * month.
   */
  private static final Clock APRIL = Clock.fixed(Instant.parse("2026-04-15T12:00:00Z"), ZoneOffset.UTC);

  private static OnboardingStatisticsResponse statistics(List<ProjectTimelineFact> facts, @Nullable OffsetDateTime startDate) {
    // The discovery port gives no stats, so discoveredTotal stays null, and no end date is passed.
    return new OnboardingStatisticsService(scope -> facts, scope -> List.of(), APRIL)
      .getStatistics(OnboardingScope.INSTANCE, startDate, null);
  }

  private static long millis(String instant) {
    return Instant.parse(instant).toEpochMilli();
  }

  private static TimelinePoint point(String month, long imported, long scanned) {
    return new TimelinePoint(OffsetDateTime.parse(month + "-01T00:00:00Z"), imported, scanned);
  }

  @Test
  void a_fact_at_midnight_on_the_first_falls_in_the_new_month() {
    // The first fact is scanned, and the second imported, exactly at midnight on the first of the
    // next month. Both count in that month rather than the one before, giving (1, 0) and then (2,
    // 1), which repeats for the clock's month.
    List<ProjectTimelineFact> facts = List.of(
      new ProjectTimelineFact(millis("2026-02-10T08:00:00Z"), millis("2026-03-01T00:00:00Z"), null),
      new ProjectTimelineFact(millis("2026-03-01T00:00:00Z"), null, null));

    assertThat(statistics(facts, null).getTimeline())
      .containsExactly(point("2026-02", 1, 0), point("2026-03", 2, 1), point("2026-04", 2, 1));
  }

  @Test
  void months_before_the_start_date_still_count() {
    List<ProjectTimelineFact> facts = List.of(
      new ProjectTimelineFact(millis("2026-01-10T00:00:00Z"), millis("2026-01-20T00:00:00Z"), null),
      new ProjectTimelineFact(millis("2026-03-10T00:00:00Z"), null, null));

    // A start date after the first of a month starts the timeline at that month's first. Its point
    // still counts the fact imported and scanned two months earlier, giving (2, 1).
    assertThat(statistics(facts, OffsetDateTime.parse("2026-03-05T00:00:00Z")).getTimeline())
      .containsExactly(point("2026-03", 2, 1), point("2026-04", 2, 1));
  }

  @Test
  void no_rows_give_an_empty_timeline_and_a_zero_total() {
    // No facts give no points at all, not even one for the clock's month.
    OnboardingStatisticsResponse response = statistics(List.of(), null);

    assertThat(response.getTimeline()).isEmpty();
    assertThat(response.getDevopsPlatforms()).isEqualTo(new DevopsPlatforms(0L, List.of()));
    assertThat(response.getDiscoveredTotal()).isNull();
  }

  @Test
  void shares_are_largest_first_with_not_bound_last() {
    // The counts are github 1, gitlab 2, azure_devops 2 and 3 unbound, out of 8, so the percents
    // are 12.5, 25, 25 and 37.5. The tie at 2 comes out azure_devops first, and the unbound 3,
    // though largest, comes last as NOT_BOUND.
    long march = millis("2026-03-10T00:00:00Z");
    List<ProjectTimelineFact> facts = List.of(
      new ProjectTimelineFact(march, null, "github"),
      new ProjectTimelineFact(march, null, "gitlab"),
      new ProjectTimelineFact(march, null, "gitlab"),
      new ProjectTimelineFact(march, null, "azure_devops"),
      new ProjectTimelineFact(march, null, "azure_devops"),
      new ProjectTimelineFact(march, null, null),
      new ProjectTimelineFact(march, null, null),
      new ProjectTimelineFact(march, null, null));

    assertThat(statistics(facts, null).getDevopsPlatforms()).isEqualTo(new DevopsPlatforms(8L, List.of(
      new PlatformShare("azure_devops", 2L, 25.0),
      new PlatformShare("gitlab", 2L, 25.0),
      new PlatformShare("github", 1L, 12.5),
      new PlatformShare("NOT_BOUND", 3L, 37.5))));
  }
}
