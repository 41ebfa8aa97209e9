/*
 * Checks the overview service's progress and step figures, which it computes from fixed counts and
 * discovery stats passed in through lambdas that ignore the scope. In the expected steps, the
 * counts (10, 4, 5, 1) appear as 10 projects, 4 imported repositories, 5 analysed projects and 1
 * configured platform. Progress matches the mean of the repositories and projects percents,
 * rounded to one decimal.
 */
package org.melrovex.onboarding.shared.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.api.model.OnboardingOverviewResponse;
import org.melrovex.onboarding.api.model.ProjectsStep;
import org.melrovex.onboarding.api.model.RepositoriesStep;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.AlmDiscoveryStat;
import org.melrovex.onboarding.shared.port.OnboardingCounts;

class OnboardingOverviewServiceTest {

  /**
   * Passing no stats gives the service an empty discovery list, as in the zero-progress test.
   */
  private static OnboardingOverviewResponse overview(OnboardingCounts counts, AlmDiscoveryStat... stats) {
    return new OnboardingOverviewService(scope -> counts, scope -> List.of(stats)).getOverview(OnboardingScope.INSTANCE);
  }

  @Test
  void progress_with_a_discovered_total_counts_repositories_not_imported_as_projects_to_analyse() {
    OnboardingOverviewResponse response = overview(new OnboardingCounts(10, 4, 5, 1), new AlmDiscoveryStat("github", 8L));

    // Imported 4 of 8 gives 50; analysed 5 of 10 + 4 not imported gives 35.7.
    assertThat(response.getProgress()).isEqualTo(42.9);
    assertThat(response.getSteps().getRepositories()).isEqualTo(new RepositoriesStep(4L).discovered(8L).percent(50.0));
    // notImported is the 8 discovered minus the 4 imported, and total adds those 4 to the 10
    // projects.
    assertThat(response.getSteps().getProjects())
      .isEqualTo(new ProjectsStep(5L, 5L).notImported(4L).total(14L).percent(35.7));
  }

  @Test
  void progress_without_a_discovered_total_leaves_the_discovered_figures_null() {
    OnboardingOverviewResponse response = overview(new OnboardingCounts(10, 4, 5, 1), new AlmDiscoveryStat("github", null));

    // 75.0 matches a mean of 100 and 50 (5 of 10 analysed). Without a discovered total the
    // repositories side does not pull progress down, even though its percent stays null.
    assertThat(response.getProgress()).isEqualTo(75.0);
    assertThat(response.getSteps().getRepositories()).isEqualTo(new RepositoriesStep(4L));
    assertThat(response.getSteps().getProjects()).isEqualTo(new ProjectsStep(5L, 5L));
    assertThat(response.getSteps().getDevopsPlatforms().getConfigured()).isEqualTo(1L);
  }

  @Test
  void nothing_imported_and_nothing_discovered_gives_zero() {
    // Progress is 0.0 even though all 3 of 3 projects are analysed, unlike the 75.0 above, where 4
    // repositories were imported.
    assertThat(overview(new OnboardingCounts(3, 0, 3, 0)).getProgress()).isEqualTo(0.0);
  }

  @Test
  void a_discovered_total_below_the_imported_count_is_raised_to_it() {
    OnboardingOverviewResponse response = overview(new OnboardingCounts(4, 4, 2, 1), new AlmDiscoveryStat("github", 2L));

    // The discovered 2 is raised to the 4 imported, so repositories reach 100 and none are left
    // not imported. 2 of 4 analysed gives 50, and the mean is 75.0.
    assertThat(response.getProgress()).isEqualTo(75.0);
    assertThat(response.getSteps().getRepositories()).isEqualTo(new RepositoriesStep(4L).discovered(4L).percent(100.0));
    assertThat(response.getSteps().getProjects().getNotImported()).isZero();
  }
}
