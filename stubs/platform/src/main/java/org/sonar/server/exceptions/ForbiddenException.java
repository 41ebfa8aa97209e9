// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.server.exceptions;

/** The caller is known but may not do what it asked; answered with 403. */
public class ForbiddenException extends RuntimeException {

  public ForbiddenException(String message) {
    super(message);
  }
}
