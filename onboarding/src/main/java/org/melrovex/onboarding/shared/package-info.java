@NullMarked
package org.melrovex.onboarding.shared;

import org.jspecify.annotations.NullMarked;
