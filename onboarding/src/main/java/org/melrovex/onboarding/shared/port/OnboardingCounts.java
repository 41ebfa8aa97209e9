package org.melrovex.onboarding.shared.port;

/**
 * The counts that drive the onboarding progress arithmetic.
 *
 * @param totalProjects the number of projects
 * @param almImportedProjects the projects bound to an ALM
 * @param analysedProjects the projects that have been analysed
 * @param configuredIntegrations the number of configured ALM integrations
 */
public record OnboardingCounts(
  long totalProjects,
  long almImportedProjects,
  long analysedProjects,
  long configuredIntegrations) {
}
