/*
 * Builds one fact per project by reading projects, ALM bindings, main branches, their last
 * analyses and the detected-CI analysis property in one DB session, then joining them in memory
 * through maps keyed by project, branch and analysis UUID. Each read narrows the next: project
 * UUIDs select main branches, branch UUIDs select last analyses, and analysis UUIDs select the CI
 * property. toFact then combines each project with its lookups, using helpers for the bound
 * repository identifier and the scan method.
 */
package org.melrovex.onboarding.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jspecify.annotations.Nullable;
import org.sonar.db.DbSession;
import org.melrovex.onboarding.api.model.ScanMethod;
import org.melrovex.onboarding.server.db.OnboardingDao;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.OnboardingDataPort;
import org.melrovex.onboarding.shared.port.ProjectFact;

/**
 * SonarQube server-backed {@link OnboardingDataPort}. Runs the DAO reads on one session, joins
 * result sets in memory, and hands the service layer a flat {@link ProjectFact} list.
 */
public class ServerOnboardingDataProvider implements OnboardingDataPort {

  private static final String CI_UNDETECTED = "undetected";

  private static final String SONAR_ANALYSIS_DETECTEDCI = "sonar.analysis.detectedci";

  static final String AZURE_ALM_ID = "azure_devops";

  private final OnboardingDbClient dbClient;

  /**
   * @param dbClient DAO + session factory
   */
  public ServerOnboardingDataProvider(OnboardingDbClient dbClient) {
    this.dbClient = dbClient;
  }

  /** {@inheritDoc} */
  @Override
  public List<ProjectFact> listProjectFacts(OnboardingScope scope) {
    try (DbSession dbSession = dbClient.openSession(false)) {
      OnboardingDao onboardingDao = dbClient.onboardingDao();

      List<OnboardingRows.Project> allProjects = onboardingDao.selectAllProjects(dbSession);
      Set<String> projectUuids = allProjects.stream().map(OnboardingRows.Project::uuid).collect(Collectors.toSet());

      // When a key repeats, the first row wins, so a project with several bindings gets exactly
      // one and toMap never throws on the duplicate.
      Map<String, OnboardingRows.AlmBinding> bindingByProjectUuid =
        onboardingDao.selectProjectAlmBindings(dbSession).stream()
          .collect(Collectors.toMap(OnboardingRows.AlmBinding::projectUuid, Function.identity(), (a, b) -> a));
      Map<String, String> branchUuidByProjectUuid =
        onboardingDao.selectMainBranchesByProjectUuids(dbSession, projectUuids).stream()
          .collect(Collectors.toMap(OnboardingRows.MainBranch::projectUuid, OnboardingRows.MainBranch::branchUuid, (a, b) -> a));

      // The branch UUIDs are taken from the map values, so a project with no main branch adds
      // nothing to the analysis query.
      List<String> branchUuids = List.copyOf(branchUuidByProjectUuid.values());
      Map<String, OnboardingRows.LastAnalysis> analysisByBranchUuid =
        onboardingDao.selectLastAnalysesByBranchUuids(dbSession, branchUuids).stream()
          .collect(Collectors.toMap(OnboardingRows.LastAnalysis::branchUuid, Function.identity(), (a, b) -> a));

      // This reverse index lets CI property rows, which are keyed by analysis, be attached back to
      // the branch that owns that analysis.
      Map<String, String> branchUuidByAnalysisUuid =
        analysisByBranchUuid.values().stream()
          .collect(Collectors.toMap(OnboardingRows.LastAnalysis::analysisUuid, OnboardingRows.LastAnalysis::branchUuid, (a, b) -> a));
      Map<String, String> ciSystemByBranchUuid = new HashMap<>();
      onboardingDao.selectAnalysisProperty(dbSession, SONAR_ANALYSIS_DETECTEDCI, branchUuidByAnalysisUuid.keySet())
        .forEach(ap -> {
          String branchUuid = branchUuidByAnalysisUuid.get(ap.analysisUuid());
          // Property rows for an analysis that is not one of the selected last analyses have no
          // branch here and are ignored.
          if (branchUuid != null) {
            ciSystemByBranchUuid.put(branchUuid, ap.value());
          }
        });

      // A project with no binding or no main branch gets null lookups but still yields a fact, so
      // the result has one entry per project row.
      return allProjects.stream()
        .map(project -> toFact(
          project,
          bindingByProjectUuid.get(project.uuid()),
          branchUuidByProjectUuid.get(project.uuid()),
          analysisByBranchUuid,
          ciSystemByBranchUuid))
        .toList();
    }
  }

  private static ProjectFact toFact(
    OnboardingRows.Project project,
    OnboardingRows.@Nullable AlmBinding binding,
    @Nullable String branchUuid,
    Map<String, OnboardingRows.LastAnalysis> analysisByBranchUuid,
    Map<String, String> ciSystemByBranchUuid) {
    String almId = binding == null ? null : binding.alm();
    String almRepoIdentifier = binding == null ? null : boundRepoIdentifier(binding);
    OnboardingRows.LastAnalysis analysis = branchUuid == null ? null : analysisByBranchUuid.get(branchUuid);

    // Without a last analysis on the main branch, the project is reported as not analysed, with a
    // null last-scan time and a null scan method.
    if (analysis == null) {
      return new ProjectFact(
        project.key(), project.name(), project.key(), almId, almRepoIdentifier, false, null, null);
    }

    ScanMethod scanMethod = isCiDetected(ciSystemByBranchUuid.get(branchUuid))
      ? ScanMethod.CI
      : ScanMethod.LOCAL;
    // The analysis date is preferred; when it is null, the row's creation time is used instead.
    Long lastScan = analysis.analysisDate() != null ? analysis.analysisDate() : analysis.createdAt();
    return new ProjectFact(
      project.key(), project.name(), project.key(), almId, almRepoIdentifier, true, lastScan, scanMethod);
  }

  static @Nullable String boundRepoIdentifier(OnboardingRows.AlmBinding binding) {
    // For Azure, the slug and the repo are joined: slug "proj" and repo "api" give "proj/api", and
    // a null slug gives "/api".
    if (AZURE_ALM_ID.equals(binding.alm())) {
      return Optional.ofNullable(binding.almSlug()).orElse("") + "/" + binding.almRepo();
    }
    return binding.almRepo();
  }

  /**
   * A null value, a blank value or "undetected" in any letter case counts as local; any other
   * non-blank value counts as CI.
   */
  private static boolean isCiDetected(@Nullable String detectedCiValue) {
    return detectedCiValue != null
      && !detectedCiValue.isBlank()
      && !CI_UNDETECTED.equalsIgnoreCase(detectedCiValue);
  }
}
