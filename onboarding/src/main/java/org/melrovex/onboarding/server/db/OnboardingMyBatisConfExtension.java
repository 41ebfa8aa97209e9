package org.melrovex.onboarding.server.db;

import java.util.stream.Stream;

/**
 * Registers the onboarding {@link OnboardingMapper} with the platform
 * MyBatis config.
 */
public class OnboardingMyBatisConfExtension implements org.sonar.db.BaseMyBatisConfExtension {

  @Override
  public Stream<Class<?>> getMapperClasses() {
    // Only mappers returned here are registered; a new mapper interface must be added to this
    // stream.
    return Stream.of(OnboardingMapper.class);
  }
}
