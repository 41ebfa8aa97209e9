package org.melrovex.onboarding.shared.service;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.api.model.DevopsPlatformsStep;
import org.melrovex.onboarding.api.model.OnboardingOverviewResponse;
import org.melrovex.onboarding.api.model.OnboardingSteps;
import org.melrovex.onboarding.api.model.ProjectsStep;
import org.melrovex.onboarding.api.model.RepositoriesStep;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.AlmDiscoveryPort;
import org.melrovex.onboarding.shared.port.OnboardingCounts;
import org.melrovex.onboarding.shared.port.OnboardingCountsPort;

/**
 * Builds the onboarding overview: the overall progress percentage and the per-step figures, from
 * the project counts and the discovered repository total.
 */
public class OnboardingOverviewService {

  private final OnboardingCountsPort countsPort;
  private final AlmDiscoveryPort almDiscoveryPort;

  public OnboardingOverviewService(OnboardingCountsPort countsPort, AlmDiscoveryPort almDiscoveryPort) {
    this.countsPort = countsPort;
    this.almDiscoveryPort = almDiscoveryPort;
  }

  /** Reads the counts for {@code scope}, folds in the discovered repository total and builds the
   *  overview. */
  public OnboardingOverviewResponse getOverview(OnboardingScope scope) {
    OnboardingCounts counts = countsPort.countFor(scope);
    // The floor here is the ALM-imported count, while the statistics endpoint floors at all
    // projects, so the two totals can differ.
    Long discoveredTotal = DiscoveredTotals.discoveredTotal(almDiscoveryPort.discoverRepoCounts(scope), counts.almImportedProjects());
    return new OnboardingOverviewResponse(progressPct(counts, discoveredTotal), steps(counts, discoveredTotal));
  }

  /** Mean of the repository-import and project-analysis percentages; 0 when nothing is imported
   *  and no discovered total is known. */
  private static double progressPct(OnboardingCounts counts, @Nullable Long discoveredTotal) {
    long almImported = counts.almImportedProjects();
    // With nothing imported and no discovered total there is nothing to measure, so progress is 0
    // rather than a division by zero.
    if (almImported == 0 && discoveredTotal == null) {
      return 0.0;
    }
    long discovered = discoveredTotal == null ? 0 : discoveredTotal;
    // Never let the available-from-DevOps-platform total drop below what is already imported, or
    // the bar would exceed 100% (more imported than "available").
    long discoveredDenominator = Math.max(discovered, almImported);
    // Repositories not imported yet count as projects still to analyse.
    long projectsDenominator = counts.totalProjects() + Math.max(0, discoveredDenominator - almImported);
    double importedPct = discoveredDenominator == 0 ? 0 : 100.0 * almImported / discoveredDenominator;
    double analysisPct = projectsDenominator == 0 ? 0 : 100.0 * counts.analysedProjects() / projectsDenominator;
    return clampPct((importedPct + analysisPct) / 2);
  }

  /** Per-step counts, totals and percentages. */
  private static OnboardingSteps steps(OnboardingCounts counts, @Nullable Long discovered) {
    long totalProjects = counts.totalProjects();
    long almImported = counts.almImportedProjects();
    long analysedProjects = counts.analysedProjects();
    RepositoriesStep repositories = new RepositoriesStep(almImported)
        .discovered(discovered)
        .percent(percentOf(almImported, discovered));
    // discovered is already at least almImported after DiscoveredTotals, so the max is a guard;
    // notImported and total stay null when nothing was discovered.
    Long notImported = discovered == null ? null : Math.max(0, discovered - almImported);
    Long scannable = notImported == null ? null : totalProjects + notImported;
    // The second figure is the projects not analysed yet, taken from all projects and not only
    // imported ones.
    ProjectsStep projects = new ProjectsStep(analysedProjects, totalProjects - analysedProjects)
        .notImported(notImported)
        .total(scannable)
        .percent(percentOf(analysedProjects, scannable));
    return new OnboardingSteps(new DevopsPlatformsStep(counts.configuredIntegrations()), repositories, projects);
  }

  /** Numerator-over-nullable-total percentage; null when there is no known, non-zero denominator. */
  @Nullable
  private static Double percentOf(long numerator, @Nullable Long total) {
    return total == null || total == 0 ? null : clampPct(100.0 * numerator / total);
  }

  /** Clamps to [0,100] then rounds to one decimal. */
  private static double clampPct(double pct) {
    // Math.round rounds half up, so 38.75 becomes 38.8. Math.clamp with doubles needs Java 21 or
    // later.
    return Math.round(Math.clamp(pct, 0.0, 100.0) * 10.0) / 10.0;
  }
}
