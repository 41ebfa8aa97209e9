package org.melrovex.onboarding.shared.port;

import org.jspecify.annotations.Nullable;

/**
 * Per-project facts behind the statistics timeline; the monthly aggregation lives in
 * {@link org.melrovex.onboarding.shared.service.OnboardingStatisticsService}.
 *
 * @param importedAt import time in epoch milliseconds
 * @param firstAnalysisAt time of the first analysis in epoch milliseconds, or {@code null} when the
 *     project has not been analysed yet
 * @param alm bound ALM, or {@code null} when not bound
 */
public record ProjectTimelineFact(long importedAt, @Nullable Long firstAnalysisAt, @Nullable String alm) {
}
