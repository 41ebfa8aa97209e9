// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

import java.util.stream.Stream;

/** Contributes mapper interfaces to the platform's MyBatis configuration. */
public interface BaseMyBatisConfExtension {

  Stream<Class<?>> getMapperClasses();
}
