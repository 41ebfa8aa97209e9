package org.melrovex.onboarding.shared.service;

import java.util.List;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.shared.port.AlmDiscoveryStat;

/** Folds per-ALM {@link AlmDiscoveryStat} results into one discovered total. */
final class DiscoveredTotals {

  private DiscoveredTotals() {
  }

  /**
   * Returns null when no stat reports a count (including an empty list), else the sum of the
   * reported counts, raised to at least {@code totalProjects}.
   */
  @Nullable
  static Long discoveredTotal(List<AlmDiscoveryStat> stats, long totalProjects) {
    // Null counts are skipped. A list holding only nulls gives null, not 0, so callers can tell
    // "unknown" apart from "none".
    long discovered = 0;
    boolean anyReported = false;
    for (AlmDiscoveryStat stat : stats) {
      if (stat.discoveredCount() != null) {
        discovered += stat.discoveredCount();
        anyReported = true;
      }
    }
    // Example: counts 3 and null with totalProjects 5 give 5, because the discovered total never
    // drops below what already exists.
    return anyReported ? Math.max(discovered, totalProjects) : null;
  }
}
