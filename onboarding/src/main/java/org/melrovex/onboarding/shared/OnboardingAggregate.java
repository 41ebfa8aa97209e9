package org.melrovex.onboarding.shared;

import java.util.List;

import org.jspecify.annotations.Nullable;

/**
 * Immutable onboarding overview: discovery, import, analysis and quality
 * gate counts plus the weekly history.
 */
public record OnboardingAggregate(
  // Discovered in the ALMs; null when unknown.
  @Nullable Long discoveredInAlm,
  List<AlmDiscovery> discoveryByAlm,

  long totalProjects,

  long boundToAlmCount,

  long standaloneCount,
  long importedEmptyCount,

  // Analysed, by kind of analysis.
  long analysedLocalCount,
  long analysedCiCount,
  long analysedManagedCount,
  List<CiSystemCount> ciSystems,

  long passingQgCount,
  long failingQgCount,
  long failedScanCount,
  long prDecorationCount,

  @Nullable Long firstOnboardingAt,
  List<WeeklyPoint> weeklyHistory
) {

  /** Per-ALM discovery row. */
  public record AlmDiscovery(
    String alm,

    /** Number discovered in the ALM; {@code null} when unknown. */

    @Nullable Long discovered,

    /** Number imported from the ALM. */
    long imported
  ) {
  }

  /** CI system name and project count. */
  public record CiSystemCount(String system, long count) {
  }

  /** One point of the weekly history; all values are cumulative. */
  public record WeeklyPoint(
    long weekStart,
    long cumulativeImported,
    long cumulativeOnboarded,
    long cumulativeImportedUnbound,
    long cumulativeOnboardedUnbound) {
  }

  // ── Derived helpers ──────────────────────────────────────────────

  /** {@code analysedLocal + analysedCi + analysedManaged}. */
  public long onboardedCount() {
    // Sums the three analysed counts as given. Example: 4 local + 10 CI + 1 managed gives 15.
    return analysedLocalCount + analysedCiCount + analysedManagedCount;
  }

  /**
   * ALM-discovered plus standalone projects.
   * {@code null} whenever {@code discoveredInAlm} is null.
   */
  public @Nullable Long discoveredTotal() {
    // Unknown ALM discovery makes the total unknown instead of counting it as zero. Example: 30
    // discovered plus 5 standalone gives 35.
    return discoveredInAlm == null ? null : discoveredInAlm + standaloneCount;
  }
}
