// Stand-in for the host platform's class of this name: only what the onboarding module calls.
package org.sonar.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class DatabaseUtils {

  /** Most values that one SQL IN list is given. */
  static final int PARTITION_SIZE = 1000;

  private DatabaseUtils() {
  }

  /**
   * Runs {@code function} once per partition of at most {@link #PARTITION_SIZE} inputs and
   * concatenates the results; an empty input gives an empty list without a call, since an empty IN
   * list is not valid SQL.
   */
  public static <I, O> List<O> executeLargeInputs(Collection<I> input, Function<List<I>, List<O>> function) {
    List<I> all = List.copyOf(input);
    List<O> results = new ArrayList<>();
    for (int from = 0; from < all.size(); from += PARTITION_SIZE) {
      results.addAll(function.apply(all.subList(from, Math.min(from + PARTITION_SIZE, all.size()))));
    }
    return results;
  }
}
