/*
 * Seeds one H2 database with projects, a binding, branches, analyses and analysis properties, then
 * checks what three server providers read from it: the facts for each project, the overall counts
 * and the timeline facts.
 */
package org.melrovex.onboarding.server;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.api.model.ScanMethod;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.OnboardingCounts;
import org.melrovex.onboarding.shared.port.ProjectFact;
import org.melrovex.onboarding.shared.port.ProjectTimelineFact;

class ServerPortsDbTest {

  @Test
  void ports_read_the_platform_tables_through_the_mapper() throws Exception {
    // The branch flagged true is the main branch; b1x is a second branch of p1, and the
    // analysis_properties rows attach a detected CI name to a2 and a3.
    OnboardingDbClient dbClient = OnboardingTestDb.dbClient("ports",
      "insert into projects values ('p1', 'alpha', 'Alpha', false, 100), ('p2', 'beta', 'Beta', true, 200),"
        + " ('p3', 'gamma', 'Gamma', false, 300)",
      "insert into alm_settings values ('s1', 'azure', 'azure_devops', 'http://localhost/org', null, null, 'pat')",
      "insert into project_alm_bindings values ('p1', 's1', 'api', 'team')",
      "insert into project_branches values ('b1', 'p1', true), ('b1x', 'p1', false), ('b2', 'p2', true), ('b3', 'p3', true)",
      "insert into analyses values ('a1', 'b1', 1000, 1001, false), ('a2', 'b1', null, 5001, true),"
        + " ('a1x', 'b1x', 500, 501, true), ('a3', 'b2', 7000, 7001, true)",
      "insert into analysis_properties values ('a2', 'sonar.analysis.detectedci', 'Jenkins'),"
        + " ('a3', 'sonar.analysis.detectedci', 'undetected')");
    OnboardingScope scope = OnboardingScope.INSTANCE;

    // alpha's binding values 'api' and 'team' come out as team/api, and Jenkins as the detected CI
    // gives CI; beta's dated analysis gives 7000 and not its creation time 7001, and undetected
    // gives LOCAL; gamma has a main branch but no analysis, so it is unscanned with no last scan
    // or method.
    assertThat(new ServerOnboardingDataProvider(dbClient).listProjectFacts(scope)).containsExactlyInAnyOrder(
      // The last analysis has no date, so its creation time is the last scan.
      new ProjectFact("alpha", "Alpha", "alpha", "azure_devops", "team/api", true, 5001L, ScanMethod.CI),
      new ProjectFact("beta", "Beta", "beta", null, null, true, 7000L, ScanMethod.LOCAL),
      new ProjectFact("gamma", "Gamma", "gamma", null, null, false, null, null));

    // The counts come from the same fixture; in the timeline check below, alpha's point uses a1 at
    // 1000, and a1x at 500 on b1x does not count.
    assertThat(new ServerOnboardingCountsProvider(dbClient).countFor(scope)).isEqualTo(new OnboardingCounts(3, 1, 2, 1));

    // The first analysis of the main branch, not of another branch.
    assertThat(new ServerOnboardingTimelineProvider(dbClient).listTimelineFacts(scope)).containsExactlyInAnyOrder(
      new ProjectTimelineFact(100, 1000L, "azure_devops"),
      new ProjectTimelineFact(200, 7000L, null),
      new ProjectTimelineFact(300, null, null));
  }
}
