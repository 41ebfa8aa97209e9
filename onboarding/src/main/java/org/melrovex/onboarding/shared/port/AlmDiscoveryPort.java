package org.melrovex.onboarding.shared.port;

import java.util.List;

import org.melrovex.onboarding.shared.OnboardingScope;

/**
 * Discovers the repository counts on the DevOps platforms of a scope, feeding the
 * {@code discoveredTotal} figures of the overview and statistics endpoints.
 */
public interface AlmDiscoveryPort {

  /** Returns the repository counts discovered on each ALM for {@code scope}. */
  List<AlmDiscoveryStat> discoverRepoCounts(OnboardingScope scope);
}
