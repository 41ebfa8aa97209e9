// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.server.v2.security;

/** The user behind the current request. */
public class AuthenticatedUser {

  private final boolean systemAdministrator;

  AuthenticatedUser(boolean systemAdministrator) {
    this.systemAdministrator = systemAdministrator;
  }

  public boolean isSystemAdministrator() {
    return systemAdministrator;
  }
}
