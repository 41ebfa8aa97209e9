/*
 * Checks the projects service's search, filters, ordering and paging over six fixed facts whose
 * names mix case. The filters show how facts map: every analysed fact is SCANNED and every other
 * one NOT_SCANNED. The CI method gives CI mode, MANAGED gives AUTOMATIC, and LOCAL or no method
 * gives NONE.
 */
package org.melrovex.onboarding.shared.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.jspecify.annotations.Nullable;
import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.api.model.AnalysisMode;
import org.melrovex.onboarding.api.model.OnboardingProjectRow;
import org.melrovex.onboarding.api.model.OnboardingProjectsResponse;
import org.melrovex.onboarding.api.model.ScanMethod;
import org.melrovex.onboarding.api.model.ScanStatus;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.ProjectFact;

class OnboardingProjectsServiceTest {

  /**
   * Twin and twin differ only in case, so only their keys put same-a before same-b.
   */
  private static final List<ProjectFact> FACTS = List.of(
    fact("ci", "Delta", "dept/search", true, ScanMethod.CI),
    fact("managed", "charlie", null, true, ScanMethod.MANAGED),
    fact("local", "Bravo", null, true, ScanMethod.LOCAL),
    fact("never", "alpha", null, false, null),
    fact("same-b", "Twin", null, false, null),
    fact("same-a", "twin", null, false, null));

  private static ProjectFact fact(String key, String name, @Nullable String path, boolean analysed, @Nullable ScanMethod method) {
    return new ProjectFact(key, name, path, null, null, analysed, analysed ? 1000L : null, method);
  }

  private static OnboardingProjectsResponse projects(@Nullable String query, @Nullable ScanStatus status, @Nullable AnalysisMode mode,
    int pageIndex, int pageSize) {
    return new OnboardingProjectsService(scope -> FACTS).getProjects(OnboardingScope.INSTANCE, query, status, mode, pageIndex, pageSize);
  }

  private static List<String> keys(OnboardingProjectsResponse response) {
    return response.getProjects().stream().map(OnboardingProjectRow::getKey).toList();
  }

  @Test
  void the_query_matches_name_key_or_path_in_any_case() {
    // Surrounding spaces are dropped before matching. never is found by its key alone, since its
    // name is alpha, and ci is found only by its path.
    assertThat(keys(projects(" CHARLIE ", null, null, 1, 10))).containsExactly("managed");
    assertThat(keys(projects("NeVeR", null, null, 1, 10))).containsExactly("never");
    assertThat(keys(projects("SEARCH", null, null, 1, 10))).containsExactly("ci");
  }

  @Test
  void scan_status_and_analysis_mode_are_mapped_from_the_facts() {
    // Scanned rows come in name order regardless of case: Bravo, charlie, Delta.
    assertThat(keys(projects(null, ScanStatus.SCANNED, null, 1, 10))).containsExactly("local", "managed", "ci");
    assertThat(keys(projects(null, null, AnalysisMode.CI, 1, 10))).containsExactly("ci");
    assertThat(keys(projects(null, null, AnalysisMode.AUTOMATIC, 1, 10))).containsExactly("managed");
    assertThat(keys(projects(null, ScanStatus.NOT_SCANNED, AnalysisMode.NONE, 1, 10))).containsExactly("never", "same-a", "same-b");
    assertThat(keys(projects(null, ScanStatus.SCANNED, AnalysisMode.NONE, 1, 10))).containsExactly("local");
  }

  @Test
  void rows_are_ordered_by_name_in_any_case_then_key_and_paged() {
    // The names sort as alpha, Bravo, charlie, Delta, twin, Twin with case ignored, and the tie
    // between the twins goes to the smaller key.
    assertThat(keys(projects(null, null, null, 1, 10))).containsExactly("never", "local", "managed", "ci", "same-a", "same-b");
    // Page 2 of size 4 skips the first 4 rows and keeps the remaining 2.
    assertThat(keys(projects(null, null, null, 2, 4))).containsExactly("same-a", "same-b");

    // twin matches 2 rows. Page 3 of size 1 starts at offset 2, past both rows, yet total still
    // counts the 2 matches.
    OnboardingProjectsResponse pastTheEnd = projects("twin", null, null, 3, 1);
    assertThat(pastTheEnd.getProjects()).isEmpty();
    assertThat(pastTheEnd.getPage().getTotal()).isEqualTo(2L);
    // (1,073,741,825 - 1) × 4 is 2^32, which in int arithmetic would wrap to offset 0. (8,589,935
    // - 1) × 500 is 4,294,967,000, which would wrap to -296. Both pages are expected to be empty,
    // so the offset must be worked out without int overflow.
    assertThat(keys(projects(null, null, null, 1_073_741_825, 4))).isEmpty();
    assertThat(keys(projects(null, null, null, 8_589_935, 500))).isEmpty();
  }
}
