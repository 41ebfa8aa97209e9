package org.melrovex.onboarding.server.db;

import org.jspecify.annotations.Nullable;

/**
 * Typed result carriers for {@link OnboardingMapper}, grouped into one
 * file so call sites read as {@code OnboardingRows.Project}.
 */
public final class OnboardingRows {

  /**
   * Not instantiable; only the nested records are used. Timestamp fields are nullable Long, so a
   * missing value stays null rather than becoming zero. AlmSetting secrets arrive still encrypted
   * and are meant for OnboardingSecretDecryptor.
   */
  private OnboardingRows() { /* holder only */ }

  /** Project row. */
  public record Project(String uuid,
                        String key,
                        String name,
                        boolean isPrivate,
                        @Nullable Long createdAt) {
  }

  /** Project ↔ ALM binding. */
  public record AlmBinding(String projectUuid, String alm,
                           @Nullable String almRepo,
                           @Nullable String almSlug) {
  }

  /** Main branch of a project. */
  public record MainBranch(String projectUuid, String branchUuid) {
  }

  /** Last analysis of a branch. */
  public record LastAnalysis(String branchUuid,
                             String analysisUuid,
                             @Nullable Long analysisDate,
                             @Nullable Long createdAt) {
  }

  /** Value of one analysis property for an analysis. */
  public record AnalysisProperty(String analysisUuid, @Nullable String value) {
  }

  /**
   * Per-project fields for the weekly history (see
   * {@link OnboardingMapper#selectProjectTimelines()}).
   */
  public record ProjectTimeline(String projectUuid,
                                @Nullable Long importedAt,
                                @Nullable Long firstAnalysisAt,
                                @Nullable String alm) {
  }

  /** ALM setting row, including its still-encrypted secrets. */
  public record AlmSetting(String key,
                            String alm,
                            @Nullable String url,
                            @Nullable String appId,
                            @Nullable String privateKey,
                            @Nullable String personalAccessToken) {
  }
}
