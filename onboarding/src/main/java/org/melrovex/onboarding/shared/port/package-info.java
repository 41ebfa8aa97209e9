/**
 * Marks unannotated types in this port package as non-null by default.
 */
@NullMarked
package org.melrovex.onboarding.shared.port;

import org.jspecify.annotations.NullMarked;
