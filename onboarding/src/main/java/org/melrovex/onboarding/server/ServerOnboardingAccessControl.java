package org.melrovex.onboarding.server;

import org.sonar.server.exceptions.ForbiddenException;
import org.sonar.server.v2.security.AuthenticatedUser;
import org.sonar.server.v2.security.SecurityContextUtils;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.access.OnboardingAccessControl;

/**
 * SonarQube server-backed {@link OnboardingAccessControl}.
 *
 * <p>Requires an authenticated user via {@link SecurityContextUtils#requireAuthenticatedUser()},
 * then gates the dashboard behind {@code isSystemAdministrator()} (forbidden if false).
 */
public class ServerOnboardingAccessControl implements OnboardingAccessControl {

  /** {@inheritDoc} */
  @Override
  public void checkCanReadDashboard(OnboardingScope scope) {
    // Throws when no user is authenticated, so the admin check always has a user; the scope does
    // not change the rule.
    AuthenticatedUser user = SecurityContextUtils.requireAuthenticatedUser();
    if (!user.isSystemAdministrator()) {
      throw new ForbiddenException("Onboarding dashboard requires global administration permission");
    }
  }
}
