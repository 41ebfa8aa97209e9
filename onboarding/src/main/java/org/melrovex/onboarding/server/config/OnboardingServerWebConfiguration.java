package org.melrovex.onboarding.server.config;

import org.sonar.db.MyBatis;
import org.melrovex.onboarding.server.AzureDevOpsRepoCountProvider;
import org.melrovex.onboarding.server.ServerAlmDiscoveryProvider;
import org.melrovex.onboarding.server.ServerOnboardingAccessControl;
import org.melrovex.onboarding.server.ServerOnboardingCountsProvider;
import org.melrovex.onboarding.server.ServerOnboardingDataProvider;
import org.melrovex.onboarding.server.ServerOnboardingTimelineProvider;
import org.melrovex.onboarding.server.db.OnboardingDao;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.server.db.OnboardingSecretDecryptor;
import org.melrovex.onboarding.shared.controller.OnboardingController;
import org.melrovex.onboarding.shared.port.AlmDiscoveryPort;
import org.melrovex.onboarding.shared.port.AlmRepoCountProvider;
import org.melrovex.onboarding.shared.port.OnboardingCountsPort;
import org.melrovex.onboarding.shared.port.OnboardingDataPort;
import org.melrovex.onboarding.shared.port.OnboardingTimelinePort;
import org.melrovex.onboarding.shared.service.OnboardingOverviewService;
import org.melrovex.onboarding.shared.service.OnboardingProjectsService;
import org.melrovex.onboarding.shared.service.OnboardingStatisticsService;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Spring {@code @Configuration} that wires the onboarding plugin's
 * REST stack into the server's Spring context.
 *
 * <p>The {@code @Import} brings in the REST exception handler and the
 * {@link OnboardingController}; the {@code @Bean} factories below build
 * the services, the DB client and the port implementations they use.
 *
 * <h3>Bean graph</h3>
 *
 * <pre>
 *   OnboardingDbClient ← MyBatis, DBSessions, OnboardingDao
 *      ← OnboardingDataPort / OnboardingCountsPort / OnboardingTimelinePort / AlmDiscoveryPort
 *      ← OnboardingOverviewService / OnboardingStatisticsService / OnboardingProjectsService
 *      ← OnboardingController
 * </pre>
 */
@Configuration
@Import({
  // Brings the platform's REST exception handler into this context alongside the controller, so
  // errors raised by the controller are handled by it.
  org.sonar.server.v2.common.RestResponseEntityExceptionHandler.class,
  OnboardingController.class,
})
public class OnboardingServerWebConfiguration {

  /** Overview service — composes counts and ALM discovery. */
  @Bean
  public OnboardingOverviewService onboardingOverviewService(OnboardingCountsPort countsPort,
                                                             AlmDiscoveryPort almDiscoveryPort) {
    return new OnboardingOverviewService(countsPort, almDiscoveryPort);
  }

  /** Statistics service, running on the UTC system clock. */
  @Bean
  public OnboardingStatisticsService onboardingStatisticsService(OnboardingTimelinePort timelinePort,
                                                                 AlmDiscoveryPort almDiscoveryPort) {
    // The clock is injected rather than read inside the service, so all "now" values come from UTC
    // and a different Clock can be supplied.
    return new OnboardingStatisticsService(timelinePort, almDiscoveryPort, java.time.Clock.systemUTC());
  }

  /** Projects service backed by the data port. */
  @Bean
  public OnboardingProjectsService onboardingProjectsService(OnboardingDataPort dataPort) {
    return new OnboardingProjectsService(dataPort);
  }

  /**
   * DAO holder. Stateless wrapper around
   * {@link org.melrovex.onboarding.server.db.OnboardingMapper}.
   */
  @Bean
  public OnboardingDao onboardingDao() {
    // Holds no state; one shared instance serves every caller because each method takes the
    // caller's DbSession.
    return new OnboardingDao();
  }

  /** DbClient wrapping the {@link OnboardingDao}. */
  @Bean
  public OnboardingDbClient onboardingDbClient(MyBatis myBatis,
                                               org.sonar.db.DBSessions dbSessions,
                                               OnboardingDao onboardingDao) {
    // The DAO is passed as a one-element list; OnboardingDbClient.onboardingDao() looks it up by
    // class, so it must be in this list.
    return new OnboardingDbClient(myBatis, dbSessions, java.util.List.of(onboardingDao));
  }

  /** Server-side {@link OnboardingDataPort} adapter over {@link OnboardingDbClient}. */
  @Bean
  public OnboardingDataPort onboardingDataPort(OnboardingDbClient onboardingDbClient) {
    return new ServerOnboardingDataProvider(onboardingDbClient);
  }

  // Counts adapter; like the other ports, it shares the single OnboardingDbClient bean.
  @Bean
  public OnboardingCountsPort onboardingCountsPort(OnboardingDbClient onboardingDbClient) {
    return new ServerOnboardingCountsProvider(onboardingDbClient);
  }

  // Timeline adapter over the same OnboardingDbClient bean.
  @Bean
  public OnboardingTimelinePort onboardingTimelinePort(OnboardingDbClient onboardingDbClient) {
    return new ServerOnboardingTimelineProvider(onboardingDbClient);
  }

  /**
   * ALM-discovery port, assembled from the DB client and the available
   * repository-count providers. When no {@link OnboardingSecretDecryptor}
   * bean is available, the decryptor is the identity function.
   */
  @Bean
  public AlmDiscoveryPort onboardingAlmDiscoveryPort(
    OnboardingDbClient onboardingDbClient,
    org.springframework.beans.factory.ObjectProvider<OnboardingSecretDecryptor> secretDecryptor,
    java.util.List<AlmRepoCountProvider> almRepoCountProviders) {
    // ObjectProvider lets a missing decryptor bean leave startup unaffected. The fallback returns
    // its input unchanged, so secrets then reach the discovery provider in their stored form, and
    // null stays null.
    OnboardingSecretDecryptor decryptor = secretDecryptor.getIfAvailable(() -> v -> v);
    // Spring collects every AlmRepoCountProvider bean in the context into this list, in whatever
    // order it resolves them.
    return new ServerAlmDiscoveryProvider(onboardingDbClient, decryptor, almRepoCountProviders);
  }

  /** Repository counts of the Azure DevOps settings, for the ALM-discovery port. */
  @Bean
  public AlmRepoCountProvider azureDevOpsRepoCountProvider() {
    return new AzureDevOpsRepoCountProvider();
  }

  /** Server-side access control. */
  @Bean
  public org.melrovex.onboarding.shared.access.OnboardingAccessControl onboardingAccessControl() {
    return new ServerOnboardingAccessControl();
  }

}
