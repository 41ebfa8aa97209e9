package org.melrovex.onboarding.host;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

// The discovered counts are cached by the context: each test has a fresh one, which no other test
// class shares (the property, a default value, only sets this class's contexts apart).
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.sql.init.mode=embedded")
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
class AlmDiscoveryTest {

  private static HttpServer azureDevOps;

  @Autowired
  private TestRestTemplate rest;
  @Autowired
  private JdbcTemplate jdbc;

  @BeforeAll
  static void startAzureDevOps() throws Exception {
    azureDevOps = AzureDevOpsStandIn.start(0, "token", Map.of("acme", List.of("api", "web", "docs")));
  }

  @AfterAll
  static void stopAzureDevOps() {
    azureDevOps.stop(0);
  }

  private void almSetting(String key, String token) {
    jdbc.update("insert into alm_settings (uuid, setting_key, alm_id, url, personal_access_token) values (?, ?, 'azure_devops', ?, ?)",
      key, key, "http://localhost:" + azureDevOps.getAddress().getPort() + "/acme", token);
  }

  private Object read(String url, String path) {
    return JsonPath.read(rest.withBasicAuth("admin", "admin").getForObject(url, String.class), path);
  }

  @Test
  void two_settings_of_one_organization_add_up() {
    almSetting("first", "token");
    almSetting("second", "token");

    assertThat(read("/onboarding/overview", "$.steps.repositories.discovered")).isEqualTo(6);
    assertThat(read("/onboarding/statistics", "$.discoveredTotal")).isEqualTo(6);
  }

  @Test
  void a_setting_with_a_wrong_token_discovers_nothing() {
    almSetting("wrong", "not-the-token");

    assertThat(read("/onboarding/overview", "$.steps.repositories.discovered")).isNull();
  }
}
