package org.melrovex.onboarding.server;

import java.util.List;
import java.util.Objects;

import org.jspecify.annotations.Nullable;
import org.sonar.db.DbSession;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.OnboardingTimelinePort;
import org.melrovex.onboarding.shared.port.ProjectTimelineFact;

/**
 * SonarQube server-backed {@link OnboardingTimelinePort}. Delegates to
 * {@link org.melrovex.onboarding.server.db.OnboardingDao#selectProjectTimelines}; rows with no
 * import timestamp fall back to the first analysis date, and rows with neither are dropped.
 */
public class ServerOnboardingTimelineProvider implements OnboardingTimelinePort {

  private final OnboardingDbClient dbClient;

  /**
   * @param dbClient DAO + session factory
   */
  public ServerOnboardingTimelineProvider(OnboardingDbClient dbClient) {
    this.dbClient = dbClient;
  }

  /** {@inheritDoc} */
  @Override
  public List<ProjectTimelineFact> listTimelineFacts(OnboardingScope scope) {
    try (DbSession dbSession = dbClient.openSession(false)) {
      // The scope does not filter the rows; rows that toFact maps to null are dropped.
      return dbClient.onboardingDao().selectProjectTimelines(dbSession).stream()
        .map(ServerOnboardingTimelineProvider::toFact)
        .filter(Objects::nonNull)
        .toList();
    }
  }

  private static @Nullable ProjectTimelineFact toFact(OnboardingRows.ProjectTimeline row) {
    // With no import time, the first analysis stands in: importedAt null and firstAnalysisAt 1000
    // give a fact of (1000, 1000, alm).
    Long importedAt = row.importedAt() != null ? row.importedAt() : row.firstAnalysisAt();
    // A row with neither timestamp yields null and is filtered out by the caller.
    if (importedAt == null) {
      return null;
    }
    return new ProjectTimelineFact(importedAt, row.firstAnalysisAt(), row.alm());
  }
}
