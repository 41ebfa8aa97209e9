package org.melrovex.onboarding.shared;

import org.jspecify.annotations.Nullable;

/**
 * Scope key for onboarding queries.
 *
 * <p>{@link #organizationKey()} carries an organization key; {@code null}
 * stands for the whole instance ({@link #INSTANCE}).
 *
 * <p>{@link #of(String)} maps a {@code null} key to {@link #INSTANCE}.
 */
public record OnboardingScope(@Nullable String organizationKey) {

  /** The whole-instance scope — {@link #organizationKey() null}. */
  public static final OnboardingScope INSTANCE = new OnboardingScope(null);

  /** A scope for {@code organizationKey}, or {@link #INSTANCE} when it is {@code null}. */
  public static OnboardingScope of(@Nullable String organizationKey) {
    // A null key always yields the shared INSTANCE constant; record equality would also make new
    // OnboardingScope(null) equal INSTANCE.
    return organizationKey == null ? INSTANCE : new OnboardingScope(organizationKey);
  }
}
