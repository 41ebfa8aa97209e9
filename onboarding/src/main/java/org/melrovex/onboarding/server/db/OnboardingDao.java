/*
 * Passes queries from the caller's DbSession through to OnboardingMapper: each method looks up the
 * mapper on the supplied session and returns its result unchanged. Holding no state, it leaves
 * opening, committing and closing the session to the caller. The row types let lookups chain:
 * MainBranch.branchUuid feeds selectLastAnalysesByBranchUuids, and LastAnalysis.analysisUuid feeds
 * selectAnalysisProperty.
 */
package org.melrovex.onboarding.server.db;

/**
 * Raw-SQL accessor for the onboarding pipeline, backed by
 * {@link OnboardingMapper}. One method per mapper query; each takes the
 * caller's {@link org.sonar.db.DbSession}.
 *
 * <p>Queries over UUID collections are partitioned through
 * {@link org.sonar.db.DatabaseUtils#executeLargeInputs}.
 */
public class OnboardingDao implements org.sonar.db.Dao {

  /**
   * The mapper is looked up again on every call rather than cached, so each query runs on
   * whichever session the caller passes in.
   */
  private static OnboardingMapper mapper(org.sonar.db.DbSession session) {
    return session.getMapper(OnboardingMapper.class);
  }

  public java.util.List<OnboardingRows.Project> selectAllProjects(org.sonar.db.DbSession session) {
    return mapper(session).selectAllProjects();
  }

  public java.util.List<OnboardingRows.AlmBinding> selectProjectAlmBindings(org.sonar.db.DbSession session) {
    return mapper(session).selectProjectAlmBindings();
  }

  public java.util.List<OnboardingRows.MainBranch> selectMainBranchesByProjectUuids(
      org.sonar.db.DbSession session,
      java.util.Collection<String> projectUuids) {
    // Each chunk of the UUID collection is sent as its own query through the same session, and the
    // per-chunk row lists are joined into one result.
    return org.sonar.db.DatabaseUtils.executeLargeInputs(
      projectUuids,
      uuids -> mapper(session).selectMainBranchesByProjectUuids(uuids));
  }

  public java.util.List<OnboardingRows.LastAnalysis> selectLastAnalysesByBranchUuids(
      org.sonar.db.DbSession session,
      java.util.Collection<String> branchUuids) {
    return org.sonar.db.DatabaseUtils.executeLargeInputs(
      branchUuids,
      uuids -> mapper(session).selectLastAnalysesByBranchUuids(uuids));
  }

  /** Property → values for one key across many analysis UUIDs. */
  public java.util.List<OnboardingRows.AnalysisProperty> selectAnalysisProperty(
      org.sonar.db.DbSession session,
      String key,
      java.util.Collection<String> analysisUuids) {
    // Only the analysis UUIDs are split into chunks; the same property key is passed to every
    // chunk's query.
    return org.sonar.db.DatabaseUtils.executeLargeInputs(
      analysisUuids,
      uuids -> mapper(session).selectAnalysisPropertyByKeyAndAnalysisUuids(key, uuids));
  }

  public java.util.List<OnboardingRows.AlmSetting> selectAlmSettings(org.sonar.db.DbSession session) {
    return mapper(session).selectAlmSettings();
  }

  /** Scalar counts, answered directly by the database. */
  public long selectProjectCount(org.sonar.db.DbSession session) {
    return mapper(session).selectProjectCount();
  }

  public long selectAlmImportedProjectCount(org.sonar.db.DbSession session) {
    return mapper(session).selectAlmImportedProjectCount();
  }

  public long selectAnalysedProjectCount(org.sonar.db.DbSession session) {
    return mapper(session).selectAnalysedProjectCount();
  }

  public long selectAlmSettingCount(org.sonar.db.DbSession session) {
    return mapper(session).selectAlmSettingCount();
  }

  /** Per-project timeline rows. */
  public java.util.List<OnboardingRows.ProjectTimeline> selectProjectTimelines(org.sonar.db.DbSession session) {
    return mapper(session).selectProjectTimelines();
  }
}
