package org.melrovex.onboarding.server.config;

import java.util.List;

import org.melrovex.onboarding.server.db.OnboardingMyBatisConfExtension;

/**
 * Component registration for the server-side onboarding dashboard.
 *
 * <p>Registers the MyBatis config extension ({@link OnboardingMyBatisConfExtension}),
 * which wires the {@link org.melrovex.onboarding.server.db.OnboardingMapper}
 * into the platform MyBatis configuration.
 */
public final class OnboardingServerComponents {

  private OnboardingServerComponents() {
    // static factory only
  }

  /** Components contributed by the plugin. */
  public static List<Object> components() {
    // The extension class is registered, not an instance, so the platform builds it; this is the
    // only path by which OnboardingMapper reaches MyBatis.
    return List.of(OnboardingMyBatisConfExtension.class);
  }
}
