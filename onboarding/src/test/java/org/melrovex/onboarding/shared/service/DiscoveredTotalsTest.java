/*
 * Checks how discoveredTotal joins per-platform discovered counts with an imported count. No
 * stats, or only null counts, give null. Among known counts a null one is skipped, so null and 0
 * give 0. Known counts are summed (4 + 3 = 7), and a sum below the imported count is raised to it,
 * so 3 with 5 imported gives 5.
 */
package org.melrovex.onboarding.shared.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.shared.port.AlmDiscoveryStat;

class DiscoveredTotalsTest {

  @Test
  void unknown_counts_give_null_and_known_ones_a_floored_sum() {
    assertThat(DiscoveredTotals.discoveredTotal(List.of(), 3)).isNull();
    assertThat(DiscoveredTotals.discoveredTotal(List.of(new AlmDiscoveryStat("github", null)), 3)).isNull();
    assertThat(DiscoveredTotals.discoveredTotal(
      List.of(new AlmDiscoveryStat("github", null), new AlmDiscoveryStat("gitlab", 0L)), 0)).isEqualTo(0L);
    assertThat(DiscoveredTotals.discoveredTotal(
      List.of(new AlmDiscoveryStat("github", 4L), new AlmDiscoveryStat("gitlab", 3L)), 5)).isEqualTo(7L);
    assertThat(DiscoveredTotals.discoveredTotal(List.of(new AlmDiscoveryStat("github", 3L)), 5)).isEqualTo(5L);
  }
}
