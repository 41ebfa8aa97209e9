package org.melrovex.onboarding.shared.service;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.api.model.AnalysisMode;
import org.melrovex.onboarding.api.model.OnboardingProjectRow;
import org.melrovex.onboarding.api.model.OnboardingProjectsPage;
import org.melrovex.onboarding.api.model.OnboardingProjectsResponse;
import org.melrovex.onboarding.api.model.ScanStatus;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.OnboardingDataPort;
import org.melrovex.onboarding.shared.port.ProjectFact;

/**
 * Builds the {@link OnboardingProjectsResponse} from the project facts of {@link OnboardingDataPort}:
 * maps them to rows, filters by scan status, analysis mode and query, sorts and pages them.
 */
public class OnboardingProjectsService {

  private final OnboardingDataPort dataPort;

  public OnboardingProjectsService(OnboardingDataPort dataPort) {
    this.dataPort = dataPort;
  }

  public OnboardingProjectsResponse getProjects(
    OnboardingScope scope,
    @Nullable String query,
    @Nullable ScanStatus scanStatus,
    @Nullable AnalysisMode analysisMode,
    int pageIndex,
    int pageSize) {
    // The needle is lowercased with Locale.ROOT, like the haystacks in containsIgnoreCase, so
    // matching does not depend on the server locale; a blank query matches every row.
    String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
    // Sort before paging so every page follows the same order.
    List<OnboardingProjectRow> projects = dataPort.listProjectFacts(scope).stream()
      .map(OnboardingProjectsService::toRow)
      .filter(row -> scanStatus == null || row.getScanStatus() == scanStatus)
      .filter(row -> analysisMode == null || row.getAnalysisMode() == analysisMode)
      .filter(row -> matchesQuery(row, needle))
      .sorted(ROW_ORDER)
      .toList();
    // The page metadata carries the filtered count before paging, so clients can work out the
    // number of pages.
    return new OnboardingProjectsResponse(
      new OnboardingProjectsPage(pageIndex, pageSize, (long) projects.size()),
      paginate(projects, pageIndex, pageSize));
  }

  /** Maps one project fact to a response row. */
  private static OnboardingProjectRow toRow(ProjectFact fact) {
    return new OnboardingProjectRow(fact.key(), fact.name(), scanStatus(fact), analysisMode(fact))
      .path(fact.path())
      .alm(fact.alm())
      .lastScan(fact.lastScan());
  }

  /** SCANNED once the project has been analysed, NOT_SCANNED otherwise. */
  private static ScanStatus scanStatus(ProjectFact fact) {
    return fact.analysed() ? ScanStatus.SCANNED : ScanStatus.NOT_SCANNED;
  }

  /** Maps the scan method to the analysis mode; a missing scan method and local scans map to NONE. */
  private static AnalysisMode analysisMode(ProjectFact fact) {
    if (fact.scanMethod() == null) {
      return AnalysisMode.NONE;
    }
    // A switch expression over the enum has no default, so adding a ScanMethod constant stops
    // compilation until it is mapped here.
    return switch (fact.scanMethod()) {
      case CI -> AnalysisMode.CI;
      // Managed scans are reported as AUTOMATIC.
      case MANAGED -> AnalysisMode.AUTOMATIC;
      case LOCAL -> AnalysisMode.NONE;
    };
  }

  /** Case-insensitive substring match against name, key or path; an empty needle matches everything. */
  private static boolean matchesQuery(OnboardingProjectRow row, String needle) {
    if (needle.isEmpty()) {
      return true;
    }
    return containsIgnoreCase(row.getName(), needle)
        || containsIgnoreCase(row.getKey(), needle)
        || containsIgnoreCase(row.getPath(), needle);
  }

  /**
   * A null field, such as a missing path, never matches.
   */
  private static boolean containsIgnoreCase(@Nullable String haystack, String needle) {
    return haystack != null && haystack.toLowerCase(Locale.ROOT).contains(needle);
  }

  /** Alphabetical by name (case-insensitive, null names sort as ""), then by key, then by path, so
   *  identical names can never make the order non-deterministic across pages. */
  private static final Comparator<OnboardingProjectRow> ROW_ORDER = Comparator
      .comparing((OnboardingProjectRow row) -> row.getName() == null ? "" : row.getName().toLowerCase(Locale.ROOT))
      .thenComparing(OnboardingProjectRow::getKey, Comparator.nullsLast(Comparator.naturalOrder()))
      .thenComparing(OnboardingProjectRow::getPath, Comparator.nullsLast(Comparator.naturalOrder()));

  // One-based paging: page 1 is the first page; a page past the end is empty.
  private static List<OnboardingProjectRow> paginate(List<OnboardingProjectRow> source, int page, int size) {
    // Example: page 3 with size 20 gives offset 40 and returns rows 40 to 59, or fewer on the last
    // page. The offset is a long, so a far page is past the end instead of wrapping around.
    long offset = (long) (page - 1) * size;
    if (offset >= source.size()) {
      return List.of();
    }
    // The page is a subList view backed by the filtered list, not a copy.
    return source.subList((int) offset, (int) Math.min(offset + size, source.size()));
  }
}
