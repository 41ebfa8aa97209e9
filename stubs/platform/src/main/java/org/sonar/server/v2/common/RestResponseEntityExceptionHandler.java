// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.server.v2.common;

import jakarta.validation.ConstraintViolationException;

import org.sonar.server.exceptions.ForbiddenException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ProblemDetail;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Turns the exceptions of the REST controllers into JSON answers. Spring MVC's own request errors
 * (a parameter that does not convert, a failed parameter validation) are answered by the base class
 * with 400. Spring Security's exceptions are left to Spring Security.
 */
@RestControllerAdvice
public class RestResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {

  @ExceptionHandler(ForbiddenException.class)
  public ProblemDetail handleForbidden(ForbiddenException e) {
    return ProblemDetail.forStatusAndDetail(HttpStatus.FORBIDDEN, e.getMessage());
  }

  /** A parameter constraint checked by method validation on a {@code @Validated} controller. */
  @ExceptionHandler(ConstraintViolationException.class)
  public ProblemDetail handleConstraintViolation(ConstraintViolationException e) {
    return ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, e.getMessage());
  }
}
