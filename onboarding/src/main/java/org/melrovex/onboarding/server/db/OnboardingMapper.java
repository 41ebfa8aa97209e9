package org.melrovex.onboarding.server.db;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for the plugin's onboarding queries, registered with the
 * platform's MyBatis configuration via {@link OnboardingMyBatisConfExtension}.
 */
public interface OnboardingMapper {

  /** All projects. */
  List<OnboardingRows.Project> selectAllProjects();

  /** Project ↔ ALM bindings. */
  List<OnboardingRows.AlmBinding> selectProjectAlmBindings();

  /**
   * Main branch per project for the requested uuids.
   * DTO: {@code (projectUuid, branchUuid)}.
   */
  List<OnboardingRows.MainBranch> selectMainBranchesByProjectUuids(@Param("projectUuids") List<String> projectUuids);

  /** Last analysis per branch, for the supplied branch uuids. */
  List<OnboardingRows.LastAnalysis> selectLastAnalysesByBranchUuids(@Param("branchUuids") List<String> branchUuids);

  /**
   * Analysis-property values for one property key across the supplied
   * analysis uuids. DTO: {@code (analysisUuid, value)}.
   */
  List<OnboardingRows.AnalysisProperty> selectAnalysisPropertyByKeyAndAnalysisUuids(
    @Param("key") String key,
    @Param("analysisUuids") List<String> analysisUuids);

  /** Configured ALM settings. */
  List<OnboardingRows.AlmSetting> selectAlmSettings();

  /** Number of projects. */
  long selectProjectCount();

  /** Number of projects imported from an ALM. */
  long selectAlmImportedProjectCount();

  /** Number of analysed projects. */
  long selectAnalysedProjectCount();

  /** Number of ALM settings. */
  long selectAlmSettingCount();

  /**
   * Per project, the facts the weekly history is built from:
   * {@code (projectUuid, importedAt, firstAnalysisAt, alm)}.
   */
  List<OnboardingRows.ProjectTimeline> selectProjectTimelines();
}
