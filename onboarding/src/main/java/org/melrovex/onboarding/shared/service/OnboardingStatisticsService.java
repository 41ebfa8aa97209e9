package org.melrovex.onboarding.shared.service;

import java.time.Clock;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.api.model.DevopsPlatforms;
import org.melrovex.onboarding.api.model.OnboardingStatisticsResponse;
import org.melrovex.onboarding.api.model.PlatformShare;
import org.melrovex.onboarding.api.model.TimelinePoint;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.AlmDiscoveryPort;
import org.melrovex.onboarding.shared.port.OnboardingTimelinePort;
import org.melrovex.onboarding.shared.port.ProjectTimelineFact;

/**
 * Aggregates the timeline facts into the monthly {@code timeline} of imported and scanned
 * projects and the {@code devopsPlatforms} shares, plus the discovered repository total.
 */
public class OnboardingStatisticsService {

  /** {@code platform} value for projects with no ALM binding. */
  private static final String NOT_BOUND = "NOT_BOUND";

  private final OnboardingTimelinePort timelinePort;
  private final AlmDiscoveryPort almDiscoveryPort;
  private final Clock clock;

  public OnboardingStatisticsService(
    OnboardingTimelinePort timelinePort,
    AlmDiscoveryPort almDiscoveryPort,
    Clock clock) {
    this.timelinePort = timelinePort;
    this.almDiscoveryPort = almDiscoveryPort;
    this.clock = clock;
  }

  public OnboardingStatisticsResponse getStatistics(OnboardingScope scope, @Nullable OffsetDateTime startDate, @Nullable OffsetDateTime endDate) {
    List<ProjectTimelineFact> rows = timelinePort.listTimelineFacts(scope);
    OnboardingStatisticsResponse response = new OnboardingStatisticsResponse(buildTimeline(rows, startDate, endDate), devopsPlatforms(rows));
    // Null when no ALM reported a discovered count.
    return response.discoveredTotal(DiscoveredTotals.discoveredTotal(almDiscoveryPort.discoverRepoCounts(scope), rows.size()));
  }

  /** Monthly points from the earliest import month through the current month, limited to the
   *  months of [startDate, endDate] when given; counts are cumulative as of each month's end
   *  (sort + two-pointer, no per-month rescans). */
  private List<TimelinePoint> buildTimeline(List<ProjectTimelineFact> rows, @Nullable OffsetDateTime startDate, @Nullable OffsetDateTime endDate) {
    if (rows.isEmpty()) {
      return List.of();
    }
    // Both arrays must be sorted ascending for countUpTo's forward-only scan; unanalysed projects
    // are left out of scanned.
    long[] imported = rows.stream().mapToLong(ProjectTimelineFact::importedAt).sorted().toArray();
    long[] scanned = rows.stream().map(ProjectTimelineFact::firstAnalysisAt).filter(Objects::nonNull).mapToLong(Long::longValue).sorted().toArray();
    // The series starts at the earliest import month even when startDate is later. Months before
    // startDate still move the pointers, so the counts stay cumulative.
    YearMonth month = monthOf(imported[0]);
    // Facts are bucketed by UTC month. If the earliest import lies after the current month, the
    // loop never runs and the result is empty.
    YearMonth nowMonth = monthOf(clock.millis());
    YearMonth fromMonth = startDate == null ? null : YearMonth.from(startDate);
    YearMonth toMonth = endDate == null ? null : YearMonth.from(endDate);
    List<TimelinePoint> points = new ArrayList<>();
    int importedUpTo = 0;
    int scannedUpTo = 0;
    while (!month.isAfter(nowMonth)) {
      // The limit is exclusive, so a fact at exactly midnight UTC on the 1st counts toward the new
      // month: for March, the limit is the first millisecond of April.
      long endOfMonth = startOfMonthMillis(month.plusMonths(1));
      importedUpTo = countUpTo(imported, importedUpTo, endOfMonth);
      scannedUpTo = countUpTo(scanned, scannedUpTo, endOfMonth);
      // startDate and endDate are reduced to a month in their own offset, while facts are bucketed
      // in UTC, so limits near a month change can shift by one month.
      if ((fromMonth == null || !month.isBefore(fromMonth)) && (toMonth == null || !month.isAfter(toMonth))) {
        points.add(new TimelinePoint(startOfMonth(month), (long) importedUpTo, (long) scannedUpTo));
      }
      month = month.plusMonths(1);
    }
    return points;
  }

  /** Advances the two-pointer to the count of entries strictly before {@code end}: starts from
   *  the previous resting index so the outer loop stays linear overall. */
  private static int countUpTo(long[] sortedMillis, int from, long end) {
    int i = from;
    while (i < sortedMillis.length && sortedMillis[i] < end) {
      i++;
    }
    return i;
  }

  private static YearMonth monthOf(long epochMillis) {
    return YearMonth.from(Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC));
  }

  private static long startOfMonthMillis(YearMonth ym) {
    return ym.atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
  }

  /** UTC midnight of {@code ym}'s first day. */
  private static OffsetDateTime startOfMonth(YearMonth ym) {
    return ym.atDay(1).atStartOfDay(ZoneOffset.UTC).toOffsetDateTime();
  }

  /** Per-ALM project counts, largest first, plus a {@code NOT_BOUND} entry for unbound projects. */
  private static DevopsPlatforms devopsPlatforms(List<ProjectTimelineFact> rows) {
    long total = rows.size();
    // The TreeMap keys are in order, and equal counts are then ordered by ALM name in the sort
    // below.
    Map<String, Long> counts = new TreeMap<>();
    long notBound = 0;
    for (ProjectTimelineFact row : rows) {
      if (row.alm() == null) {
        notBound++;
      } else {
        counts.merge(row.alm(), 1L, Long::sum);
      }
    }
    // The result is largest share first, with NOT_BOUND added afterwards, so it is always last
    // whatever its size.
    List<PlatformShare> shares = new ArrayList<>(counts.entrySet().stream()
      .sorted(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder())
        .thenComparing(Map.Entry.comparingByKey()))
      .map(entry -> new PlatformShare(entry.getKey(), entry.getValue(), percentOf(entry.getValue(), total)))
      .toList());
    if (notBound > 0) {
      shares.add(new PlatformShare(NOT_BOUND, notBound, percentOf(notBound, total)));
    }
    return new DevopsPlatforms(total, shares);
  }

  /** Percentage of {@code total} rounded to one decimal; 0 when there is no total. */
  private static double percentOf(long count, long total) {
    // total is the row count, so this branch is only taken when no rows exist.
    if (total <= 0) {
      return 0.0d;
    }
    // Example: 1 of 3 gives 33.333, rounded to 33.3. Shares rounded this way need not add up to
    // exactly 100.
    return Math.round(100.0d * count / total * 10) / 10.0d;
  }
}
