/*
 * Fixed set of scan methods: CI, MANAGED or LOCAL.
 */
package org.melrovex.onboarding.api.model;

public enum ScanMethod {

  CI,
  MANAGED,
  LOCAL
}
