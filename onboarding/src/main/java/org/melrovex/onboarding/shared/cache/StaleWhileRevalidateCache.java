package org.melrovex.onboarding.shared.cache;

import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.function.Function;

import org.jspecify.annotations.Nullable;

/**
 * Size-bounded cache with stale-while-revalidate semantics; returns stale values synchronously
 * and delegates refresh to {@code refreshExecutor}.
 *
 * @param <K> cache key type
 * @param <V> cached value type
 */
public final class StaleWhileRevalidateCache<K, V> {

  private final LoadingCache<K, V> cache;

  public StaleWhileRevalidateCache(
      long maxSize,
      Duration refreshAfter,
      Duration expireAfter,
      Executor refreshExecutor,
      Ticker ticker,
      Function<K, V> loader) {
    // Guava serves an entry older than refreshAfter while it reloads and evicts it after
    // expireAfter, so stale serving only happens when refreshAfter is shorter.
    this.cache = CacheBuilder.newBuilder()
      .maximumSize(maxSize)
      .refreshAfterWrite(refreshAfter)
      .expireAfterWrite(expireAfter)
      .ticker(ticker)
      .build(new CacheLoader<>() {
        @Override
        public V load(K key) {
          return loader.apply(key);
        }

        @Override
        public ListenableFuture<V> reload(K key, V oldValue) {
          // Running the loader on refreshExecutor lets the caller that triggered the refresh get
          // the old value at once.
          ListenableFutureTask<V> task = ListenableFutureTask.create(() -> loader.apply(key));
          refreshExecutor.execute(task);
          return task;
        }
      });
  }

  /** Returns the cached value, loading it on miss. */
  public V get(K key) {
    // A loader exception surfaces as Guava's unchecked UncheckedExecutionException.
    return cache.getUnchecked(key);
  }

  /** Peeks at the cache without triggering a load. */
  @Nullable
  public V peek(K key) {
    return cache.getIfPresent(key);
  }
}
