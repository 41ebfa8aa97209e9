package org.melrovex.onboarding.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.OptionalLong;

import org.melrovex.onboarding.server.db.OnboardingRows;
import org.melrovex.onboarding.server.db.OnboardingSecretDecryptor;
import org.melrovex.onboarding.shared.port.AlmRepoCountProvider;

/**
 * {@link AlmRepoCountProvider} for Azure DevOps: the {@code count} of the Git repositories API of
 * the organization or collection at the setting's url, read with the setting's personal access
 * token. A network or parse failure is thrown, so that the discovery skips the setting.
 */
public class AzureDevOpsRepoCountProvider implements AlmRepoCountProvider {

  private static final Duration TIMEOUT = Duration.ofSeconds(10);

  private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
  private final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String supportedAlm() {
    return ServerOnboardingDataProvider.AZURE_ALM_ID;
  }

  @Override
  public OptionalLong fetchTotalCount(OnboardingRows.AlmSetting setting, OnboardingSecretDecryptor decryptor) {
    String token = decryptor.decrypt(setting.personalAccessToken());
    if (setting.url() == null || token == null) {
      return OptionalLong.empty();
    }
    // Basic authentication with an empty user and the token as the password.
    String credentials = Base64.getEncoder().encodeToString((":" + token).getBytes(StandardCharsets.UTF_8));
    HttpRequest request = HttpRequest.newBuilder(URI.create(setting.url() + "/_apis/git/repositories?api-version=7.1"))
      .timeout(TIMEOUT)
      .header("Authorization", "Basic " + credentials)
      .GET()
      .build();
    try {
      HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
      if (response.statusCode() != 200) {
        return OptionalLong.empty();
      }
      return OptionalLong.of(objectMapper.readTree(response.body()).path("count").asLong());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }
}
