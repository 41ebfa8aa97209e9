package org.melrovex.onboarding.server;

import com.google.common.base.Ticker;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonar.db.DbSession;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.server.db.OnboardingSecretDecryptor;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.cache.StaleWhileRevalidateCache;
import org.melrovex.onboarding.shared.port.AlmDiscoveryPort;
import org.melrovex.onboarding.shared.port.AlmDiscoveryStat;
import org.melrovex.onboarding.shared.port.AlmRepoCountProvider;

/**
 * SonarQube server-backed {@link AlmDiscoveryPort}: gathers total repository counts per ALM by
 * asking the matching {@link AlmRepoCountProvider} for each configured ALM setting.
 *
 * <p>Backed by a {@link StaleWhileRevalidateCache}, refreshed in the background. The upstream
 * calls are fanned out across a dedicated virtual-thread executor.
 */
public class ServerAlmDiscoveryProvider implements AlmDiscoveryPort {

  private static final Logger LOG = LoggerFactory.getLogger(ServerAlmDiscoveryProvider.class);

  /**
   * A single entry is enough because every lookup uses the same CACHE_KEY, whatever the scope.
   */
  static final long MAX_CACHED_ENTRIES = 1L;
  /**
   * REFRESH_AFTER is shorter than EXPIRE_AFTER, so an entry passes its refresh point before it
   * expires.
   */
  static final Duration REFRESH_AFTER = Duration.ofMinutes(15);
  static final Duration EXPIRE_AFTER = Duration.ofHours(1);
  private static final String CACHE_KEY = "alm-discovery-counts";

  private static final Executor REFRESH_EXECUTOR =
    Executors.newThreadPerTaskExecutor(
      Thread.ofVirtual().name("onboarding-alm-refresh-", 0).factory());

  // Separate pool for the per-call ALM fan-out, independent of the cache refresh executor.
  private static final Executor FETCH_EXECUTOR =
    Executors.newThreadPerTaskExecutor(
      Thread.ofVirtual().name("onboarding-alm-discovery-", 0).factory());

  private final OnboardingDbClient dbClient;
  private final OnboardingSecretDecryptor secretDecryptor;
  private final List<AlmRepoCountProvider> almProviders;
  private final StaleWhileRevalidateCache<String, List<AlmDiscoveryStat>> countsCache;

  /**
   * Wires the cache with the system ticker and the shared refresh executor.
   *
   * @param almProviders providers, one per supported ALM id. Settings of an ALM with no matching
   *     provider are skipped.
   */
  public ServerAlmDiscoveryProvider(
    OnboardingDbClient dbClient,
    OnboardingSecretDecryptor secretDecryptor,
    List<AlmRepoCountProvider> almProviders) {
    this(
      dbClient,
      secretDecryptor,
      almProviders,
      Ticker.systemTicker(),
      REFRESH_EXECUTOR);
  }

  ServerAlmDiscoveryProvider(
    OnboardingDbClient dbClient,
    OnboardingSecretDecryptor secretDecryptor,
    List<AlmRepoCountProvider> almProviders,
    Ticker ticker,
    Executor refreshExecutor) {
    this.dbClient = dbClient;
    this.secretDecryptor = secretDecryptor;
    this.almProviders = almProviders;
    this.countsCache =
      new StaleWhileRevalidateCache<>(
        MAX_CACHED_ENTRIES, REFRESH_AFTER, EXPIRE_AFTER, refreshExecutor, ticker, key -> computeRepoCounts());
  }

  /** {@inheritDoc} */
  @Override
  public List<AlmDiscoveryStat> discoverRepoCounts(OnboardingScope scope) {
    try {
      // The scope is not part of the key, so every scope shares the same cached list.
      return countsCache.get(CACHE_KEY);
    } catch (UncheckedExecutionException e) {
      // Unwrap so callers see the loader's own RuntimeException; checked causes and Errors stay
      // wrapped.
      if (e.getCause() instanceof RuntimeException cause) {
        throw cause;
      }
      throw e;
    }
  }

  /**
   * Per-ALM total. {@code null} means no setting of that ALM returned a count (all failed or
   * returned nothing); distinct from a real {@code 0}.
   */
  private List<AlmDiscoveryStat> computeRepoCounts() {
    // Settings are read in a short session that closes before the network fan-out starts.
    List<OnboardingRows.AlmSetting> settings;
    try (DbSession dbSession = dbClient.openSession(false)) {
      settings = dbClient.onboardingDao().selectAlmSettings(dbSession);
    }

    // Concurrent maps, because fetchInto runs for several settings at once on separate virtual
    // threads.
    Map<String, Long> totalByAlm = new ConcurrentHashMap<>();
    Map<String, Boolean> anyResultByAlm = new ConcurrentHashMap<>();

    List<CompletableFuture<Void>> futures = new ArrayList<>();
    for (OnboardingRows.AlmSetting setting : settings) {
      AlmRepoCountProvider provider = findProvider(setting.alm());
      if (provider == null) {
        continue;
      }
      // Seed the maps so an ALM whose fetches all yield nothing still appears, with a null total.
      anyResultByAlm.putIfAbsent(setting.alm(), false);
      // Totals start at 0 so merge can add to them; the flag map decides whether 0 is reported or
      // null.
      totalByAlm.putIfAbsent(setting.alm(), 0L);
      futures.add(
        CompletableFuture.runAsync(
          () -> fetchInto(setting, provider, totalByAlm, anyResultByAlm), FETCH_EXECUTOR));
    }
    // Wait for every fetch before reading the maps; fetchInto swallows RuntimeException, so one
    // bad setting does not fail the join.
    futures.forEach(CompletableFuture::join);

    List<AlmDiscoveryStat> stats = new ArrayList<>();
    // Iteration order of a ConcurrentHashMap is unspecified, so the order of stats is not stable.
    // Two settings of one ALM returning 10 and nothing give 10; two returning nothing give null.
    totalByAlm.forEach(
      (alm, total) ->
        stats.add(
          new AlmDiscoveryStat(
            alm, Boolean.TRUE.equals(anyResultByAlm.get(alm)) ? total : null)));
    return stats;
  }

  private void fetchInto(
    OnboardingRows.AlmSetting setting,
    AlmRepoCountProvider provider,
    Map<String, Long> totalByAlm,
    Map<String, Boolean> anyResultByAlm) {
    try {
      OptionalLong count = provider.fetchTotalCount(setting, secretDecryptor);
      if (count.isPresent()) {
        // merge is atomic, so parallel settings of the same ALM add up safely: 10 + 5 gives 15.
        totalByAlm.merge(setting.alm(), count.getAsLong(), Long::sum);
        anyResultByAlm.put(setting.alm(), true);
      }
    } catch (RuntimeException e) {
      // One broken setting shouldn't blank the whole ALM total; log and keep going so the others
      // still contribute.
      LOG.warn(
        "Failed to fetch repo count for ALM setting '{}' ({}); skipping",
        setting.key(),
        setting.alm(),
        e);
    }
  }

  private @Nullable AlmRepoCountProvider findProvider(String almKey) {
    for (AlmRepoCountProvider p : almProviders) {
      // The first provider in list order wins if two claim the same ALM.
      if (p.supportedAlm().equals(almKey)) {
        return p;
      }
    }
    return null;
  }
}
