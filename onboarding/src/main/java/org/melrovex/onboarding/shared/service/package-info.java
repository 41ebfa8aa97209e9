/**
 * Marks unannotated types in this service package as non-null by default.
 */
@NullMarked
package org.melrovex.onboarding.shared.service;

import org.jspecify.annotations.NullMarked;
