@NullMarked
package org.melrovex.onboarding.server;

import org.jspecify.annotations.NullMarked;
