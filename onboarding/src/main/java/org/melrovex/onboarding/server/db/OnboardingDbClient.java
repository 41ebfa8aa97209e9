package org.melrovex.onboarding.server.db;

/**
 * {@link org.sonar.db.AbstractDbClient} for the onboarding pipeline,
 * exposing the backing {@link OnboardingDao}.
 */
public class OnboardingDbClient extends org.sonar.db.AbstractDbClient {

  public OnboardingDbClient(org.sonar.db.MyBatis myBatis,
                            org.sonar.db.DBSessions dbSessions,
                            java.util.Collection<org.sonar.db.Dao> daos) {
    // The daos collection is what onboardingDao() later searches by class.
    super(myBatis, dbSessions, daos);
  }

  /** Accessor for the single Dao this client exposes. */
  public OnboardingDao onboardingDao() {
    // Resolves only if an OnboardingDao instance was among the daos given to the constructor.
    return getDao(OnboardingDao.class);
  }
}
