package org.melrovex.onboarding.shared.port;

import org.jspecify.annotations.Nullable;
import org.melrovex.onboarding.api.model.ScanMethod;

/**
 * Raw project facts; the normalization into response rows is done in
 * {@link org.melrovex.onboarding.shared.service.OnboardingProjectsService}.
 *
 * @param key project key
 * @param name project name
 * @param path project path, or {@code null}
 * @param alm bound ALM, or {@code null} when not bound
 * @param almRepoIdentifier repository identifier on the ALM, or {@code null}
 * @param analysed whether the project has been analysed
 * @param lastScan time of the last scan, or {@code null}
 * @param scanMethod how the project is scanned, or {@code null}
 */
public record ProjectFact(
  String key,
  String name,
  @Nullable String path,
  @Nullable String alm,
  @Nullable String almRepoIdentifier,
  boolean analysed,
  @Nullable Long lastScan,
  @Nullable ScanMethod scanMethod) {
}
