// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

/** Marker of the data-access objects that a db client holds. */
public interface Dao {
}
