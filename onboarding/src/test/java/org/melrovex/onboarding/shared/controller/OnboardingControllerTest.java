/*
 * Checks that the controller applies its paging default and runs its access check before any
 * service. Each test builds the real overview, statistics and projects services around port
 * lambdas and an access-control lambda. An access lambda that returns normally grants access, and
 * one that throws refuses it.
 */
package org.melrovex.onboarding.shared.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.time.Clock;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.shared.access.OnboardingAccessControl;
import org.melrovex.onboarding.shared.port.AlmDiscoveryPort;
import org.melrovex.onboarding.shared.port.OnboardingCountsPort;
import org.melrovex.onboarding.shared.port.OnboardingDataPort;
import org.melrovex.onboarding.shared.port.OnboardingTimelinePort;
import org.melrovex.onboarding.shared.service.OnboardingOverviewService;
import org.melrovex.onboarding.shared.service.OnboardingProjectsService;
import org.melrovex.onboarding.shared.service.OnboardingStatisticsService;
import org.sonar.server.exceptions.ForbiddenException;

class OnboardingControllerTest {

  /**
   * Wires the three services over the given ports in the same way for both tests. The statistics
   * service gets the system UTC clock, which no assertion here depends on.
   */
  private static OnboardingController controller(OnboardingAccessControl accessControl, OnboardingCountsPort countsPort,
    OnboardingTimelinePort timelinePort, AlmDiscoveryPort discoveryPort, OnboardingDataPort dataPort) {
    return new OnboardingController(
      new OnboardingOverviewService(countsPort, discoveryPort),
      new OnboardingStatisticsService(timelinePort, discoveryPort, Clock.systemUTC()),
      new OnboardingProjectsService(dataPort),
      accessControl);
  }

  @Test
  void page_index_zero_asks_for_page_one() {
    // Access is granted, and only the data port has a body, which returns no projects. The other
    // ports are null, so the projects call must not reach them.
    OnboardingController controller = controller(scope -> {
    }, null, null, null, scope -> List.of());

    assertThat(controller.getOnboardingProjects(null, null, null, null, 0, 10).getBody().getPage().getPageIndex()).isEqualTo(1);
  }

  @Test
  void a_refused_access_check_calls_no_service() {
    // Every port throws an AssertionError that names it. If any service reached its port, the call
    // would end in that error rather than in ForbiddenException, and the isInstanceOf checks would
    // fail.
    OnboardingController controller = controller(
      scope -> {
        throw new ForbiddenException("refused");
      },
      scope -> {
        throw new AssertionError("counts read");
      },
      scope -> {
        throw new AssertionError("timeline read");
      },
      scope -> {
        throw new AssertionError("discovery run");
      },
      scope -> {
        throw new AssertionError("projects read");
      });

    assertThatThrownBy(() -> controller.getOnboardingOverview(null)).isInstanceOf(ForbiddenException.class);
    assertThatThrownBy(() -> controller.getOnboardingStatistics("org", null, null)).isInstanceOf(ForbiddenException.class);
    assertThatThrownBy(() -> controller.getOnboardingProjects(null, null, null, null, 1, 10)).isInstanceOf(ForbiddenException.class);
  }
}
