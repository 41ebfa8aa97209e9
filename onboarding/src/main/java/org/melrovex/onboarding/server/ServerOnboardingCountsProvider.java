package org.melrovex.onboarding.server;

import org.sonar.db.DbSession;
import org.melrovex.onboarding.server.db.OnboardingDao;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.OnboardingCounts;
import org.melrovex.onboarding.shared.port.OnboardingCountsPort;

/**
 * SonarQube server-backed {@link OnboardingCountsPort}: bundles the four count aggregates behind
 * one port, read through a single {@link DbSession DbSession} per request.
 */
public class ServerOnboardingCountsProvider implements OnboardingCountsPort {

  private final OnboardingDbClient dbClient;

  /**
   * @param dbClient DAO + session factory
   */
  public ServerOnboardingCountsProvider(OnboardingDbClient dbClient) {
    this.dbClient = dbClient;
  }

  /** {@inheritDoc} */
  @Override
  public OnboardingCounts countFor(OnboardingScope scope) {
    // All four counts come from one session, which closes once the record is built; the scope does
    // not filter them.
    try (DbSession dbSession = dbClient.openSession(false)) {
      OnboardingDao onboardingDao = dbClient.onboardingDao();
      return new OnboardingCounts(
        onboardingDao.selectProjectCount(dbSession),
        onboardingDao.selectAlmImportedProjectCount(dbSession),
        onboardingDao.selectAnalysedProjectCount(dbSession),
        onboardingDao.selectAlmSettingCount(dbSession));
    }
  }
}
