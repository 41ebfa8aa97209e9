@NullMarked
package org.melrovex.onboarding.shared.cache;

import org.jspecify.annotations.NullMarked;
