package org.melrovex.onboarding.shared.port;

import java.util.OptionalLong;

import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.server.db.OnboardingSecretDecryptor;

/**
 * Fetches the total repository count from one DevOps platform.
 */
public interface AlmRepoCountProvider {

  /** ALM identifier this provider supports. */
  String supportedAlm();

  /**
   * Returns the total repository count for {@code setting}, or {@link OptionalLong#empty()} when
   * it cannot be fetched.
   */
  OptionalLong fetchTotalCount(OnboardingRows.AlmSetting setting, OnboardingSecretDecryptor decryptor);
}
