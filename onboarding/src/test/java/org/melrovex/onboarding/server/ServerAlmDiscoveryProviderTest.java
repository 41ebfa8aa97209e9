/*
 * Tests ServerAlmDiscoveryProvider against H2 alm_settings rows and provider stubs built from
 * lambdas. One test checks how the counts for each setting combine per ALM. The other test moves a
 * Ticker by hand and collects refresh tasks in a list without running them, to show that the old
 * value is served until the queued refresh runs.
 */
package org.melrovex.onboarding.server;

import static org.assertj.core.api.Assertions.assertThat;

import com.google.common.base.Ticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.melrovex.onboarding.server.db.OnboardingDbClient;
import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.server.db.OnboardingSecretDecryptor;
import org.melrovex.onboarding.shared.OnboardingScope;
import org.melrovex.onboarding.shared.port.AlmDiscoveryStat;
import org.melrovex.onboarding.shared.port.AlmRepoCountProvider;

class ServerAlmDiscoveryProviderTest {

  /**
   * Returns the stored token unchanged, so providers see the value exactly as it was inserted.
   */
  private static final OnboardingSecretDecryptor IDENTITY = value -> value;

  /**
   * The stub ignores the decryptor and passes each setting to fetch, so a test controls the result
   * for each setting, including throwing.
   */
  private static AlmRepoCountProvider provider(String alm, Function<OnboardingRows.AlmSetting, OptionalLong> fetch) {
    return new AlmRepoCountProvider() {
      @Override
      public String supportedAlm() {
        return alm;
      }

      @Override
      public OptionalLong fetchTotalCount(OnboardingRows.AlmSetting setting, OnboardingSecretDecryptor decryptor) {
        return fetch.apply(setting);
      }
    };
  }

  /**
   * Takes key and ALM pairs, and an odd count throws ArrayIndexOutOfBoundsException; for example
   * settings("a1", "azure_devops") gives insert into alm_settings values ('a1', 'a1',
   * 'azure_devops', null, null, null, null), with the key filling the first two columns.
   */
  private static String settings(String... keysAndAlms) {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < keysAndAlms.length; i += 2) {
      rows.add("('" + keysAndAlms[i] + "', '" + keysAndAlms[i] + "', '" + keysAndAlms[i + 1] + "', null, null, null, null)");
    }
    return "insert into alm_settings values " + String.join(", ", rows);
  }

  @Test
  void counts_add_up_per_alm_skipping_failed_settings_and_alms_without_provider() throws Exception {
    OnboardingDbClient dbClient = OnboardingTestDb.dbClient("discovery",
      settings("a1", "azure_devops", "a2", "azure_devops", "a3", "azure_devops", "g1", "github", "b1", "bitbucket"));
    Map<String, Long> azureCounts = Map.of("a1", 10L, "a2", 5L);
    List<AlmRepoCountProvider> providers = List.of(
      provider("azure_devops", setting -> {
        // a3 has no count, so its fetch throws; the expected azure_devops total of 10 + 5 = 15
        // shows that a failing setting is skipped and does not fail the whole ALM.
        if (!azureCounts.containsKey(setting.key())) {
          throw new IllegalStateException("unreachable");
        }
        return OptionalLong.of(azureCounts.get(setting.key()));
      }),
      provider("github", setting -> OptionalLong.empty()));

    List<AlmDiscoveryStat> stats = new ServerAlmDiscoveryProvider(dbClient, IDENTITY, providers)
      .discoverRepoCounts(OnboardingScope.INSTANCE);

    // github appears with a null count because its only setting returns empty, and bitbucket is
    // missing because no provider supports it.
    assertThat(stats).containsExactlyInAnyOrder(new AlmDiscoveryStat("azure_devops", 15L), new AlmDiscoveryStat("github", null));
  }

  @Test
  void after_refresh_after_the_old_value_is_served_while_the_refresh_runs() throws Exception {
    OnboardingDbClient dbClient = OnboardingTestDb.dbClient("refresh", settings("a1", "azure_devops"));
    AtomicLong count = new AtomicLong(10);
    AtomicLong nanos = new AtomicLong();
    Ticker ticker = new Ticker() {
      @Override
      public long read() {
        return nanos.get();
      }
    };
    List<Runnable> refreshes = new ArrayList<>();
    ServerAlmDiscoveryProvider discovery = new ServerAlmDiscoveryProvider(dbClient, IDENTITY,
      List.of(provider("azure_devops", setting -> OptionalLong.of(count.get()))), ticker, refreshes::add);
    AlmDiscoveryStat first = new AlmDiscoveryStat("azure_devops", 10L);
    assertThat(discovery.discoverRepoCounts(OnboardingScope.INSTANCE)).containsExactly(first);
    count.set(20);

    // Moving one nanosecond past REFRESH_AFTER makes the entry due for refresh, yet the call still
    // returns 10 and queues exactly one task in refreshes.
    nanos.addAndGet(ServerAlmDiscoveryProvider.REFRESH_AFTER.toNanos() + 1);
    assertThat(discovery.discoverRepoCounts(OnboardingScope.INSTANCE)).containsExactly(first);
    assertThat(refreshes).hasSize(1);

    // Running the queued task by hand fetches the new count of 20, which the next call returns.
    refreshes.get(0).run();
    assertThat(discovery.discoverRepoCounts(OnboardingScope.INSTANCE)).containsExactly(new AlmDiscoveryStat("azure_devops", 20L));
  }
}
