package org.melrovex.onboarding.shared.port;

import org.jspecify.annotations.Nullable;

/** One ALM's discovery outcome; {@code discoveredCount} is null when no count is known. */
public record AlmDiscoveryStat(String alm, @Nullable Long discoveredCount) {
}
