package org.melrovex.onboarding.server.db;

import org.jspecify.annotations.Nullable;

/**
 * Seam for decrypting ALM setting secrets (private keys, personal access
 * tokens).
 */
public interface OnboardingSecretDecryptor {

  /**
   * @return the cleartext secret for {@code encrypted}
   */
  @Nullable
  String decrypt(@Nullable String encrypted);
}
