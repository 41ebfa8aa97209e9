/**
 * Marks unannotated types in this controller package as non-null by default.
 */
@NullMarked
package org.melrovex.onboarding.shared.controller;

import org.jspecify.annotations.NullMarked;
