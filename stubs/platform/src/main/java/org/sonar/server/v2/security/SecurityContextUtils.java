// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.server.v2.security;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextUtils {

  /** The authority that makes a user a system administrator (Spring Security's role ADMIN). */
  public static final String SYSTEM_ADMIN_AUTHORITY = "ROLE_ADMIN";

  private SecurityContextUtils() {
  }

  /**
   * The user of Spring Security's current authentication. Without one, or when it is anonymous,
   * Spring Security's authentication exception is thrown, which ends in 401.
   */
  public static AuthenticatedUser requireAuthenticatedUser() {
    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    if (authentication == null || !authentication.isAuthenticated() || authentication instanceof AnonymousAuthenticationToken) {
      throw new AuthenticationCredentialsNotFoundException("Authentication is required");
    }
    return new AuthenticatedUser(authentication.getAuthorities().stream()
      .anyMatch(authority -> SYSTEM_ADMIN_AUTHORITY.equals(authority.getAuthority())));
  }
}
