/**
 * Marks unannotated types in this access package as non-null by default.
 */
@NullMarked
package org.melrovex.onboarding.shared.access;

import org.jspecify.annotations.NullMarked;
