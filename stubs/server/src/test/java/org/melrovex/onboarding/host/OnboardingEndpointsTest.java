package org.melrovex.onboarding.host;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OnboardingEndpointsTest {

  @Autowired
  private TestRestTemplate rest;
  @Autowired
  private JdbcTemplate jdbc;

  @BeforeEach
  void insertRows() {
    for (String table : List.of("analysis_properties", "analyses", "project_branches", "project_alm_bindings", "alm_settings", "projects")) {
      jdbc.update("delete from " + table);
    }
    jdbc.update("insert into alm_settings (uuid, setting_key, alm_id) values ('s1', 'azure', 'azure_devops'), ('s2', 'gh', 'github')");
    project("p1", "alpha", "Alpha", "2026-01-10", "s1", "2026-02-05", "Jenkins");
    project("p2", "beta", "Beta", "2026-02-20", "s2", "2026-03-03", "undetected");
    project("p3", "gamma", "Gamma", "2026-03-15", null, null, null);
    project("p4", "alpine", "Alpine", "2026-03-20", null, "2026-04-02", "Jenkins");
    project("p5", "alps", "Alps", "2026-04-01", "s1", null, null);
  }

  private void project(String uuid, String key, String name, String createdOn, String almSetting, String analysedOn, String detectedCi) {
    jdbc.update("insert into projects values (?, ?, ?, false, ?)", uuid, key, name, millis(createdOn));
    jdbc.update("insert into project_branches values (?, ?, true)", "b" + uuid, uuid);
    if (almSetting != null) {
      jdbc.update("insert into project_alm_bindings values (?, ?, ?, 'team')", uuid, almSetting, key);
    }
    if (analysedOn != null) {
      jdbc.update("insert into analyses values (?, ?, ?, ?, true)", "a" + uuid, "b" + uuid, millis(analysedOn), millis(analysedOn));
      jdbc.update("insert into analysis_properties values (?, 'sonar.analysis.detectedci', ?)", "a" + uuid, detectedCi);
    }
  }

  private static long millis(String date) {
    return Instant.parse(date + "T00:00:00Z").toEpochMilli();
  }

  private ResponseEntity<String> getAsAdmin(String url) {
    return rest.withBasicAuth("admin", "admin").getForEntity(url, String.class);
  }

  private void assertAnswer(String url, String expectedJson) throws Exception {
    ResponseEntity<String> response = getAsAdmin(url);
    assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
    JSONAssert.assertEquals(expectedJson.replace('\'', '"'), response.getBody(), true);
  }

  @Test
  void overview_gives_the_progress_and_the_steps() throws Exception {
    // 3 of 3 imported repositories, 3 of 5 projects analysed: (100 + 60) / 2.
    assertAnswer("/onboarding/overview", """
      {'progress': 80.0, 'steps': {
        'devopsPlatforms': {'configured': 2},
        'repositories': {'imported': 3, 'discovered': null, 'percent': null},
        'projects': {'analyzed': 3, 'notScanned': 2, 'notImported': null, 'total': null, 'percent': null}}}""");
  }

  @Test
  void projects_are_filtered_searched_and_paged() throws Exception {
    assertAnswer("/onboarding/projects?q=ALP&scanStatus=SCANNED&pageIndex=2&pageSize=1", """
      {'page': {'pageIndex': 2, 'pageSize': 1, 'total': 2},
       'projects': [{'key': 'alpine', 'name': 'Alpine', 'path': 'alpine', 'alm': null, 'scanStatus': 'SCANNED',
         'analysisMode': 'CI', 'lastScan': %d}]}""".formatted(millis("2026-04-02")));
  }

  @Test
  void statistics_give_monthly_cumulative_points_in_the_window_and_the_platform_shares() throws Exception {
    assertAnswer("/onboarding/statistics?startDate=2026-02-01T00:00:00Z&endDate=2026-03-31T00:00:00Z", """
      {'discoveredTotal': null,
       'timeline': [
         {'date': '2026-02-01T00:00:00Z', 'imported': 2, 'scanned': 1},
         {'date': '2026-03-01T00:00:00Z', 'imported': 4, 'scanned': 2}],
       'devopsPlatforms': {'total': 5, 'shares': [
         {'platform': 'azure_devops', 'count': 2, 'percent': 40.0},
         {'platform': 'github', 'count': 1, 'percent': 20.0},
         {'platform': 'NOT_BOUND', 'count': 2, 'percent': 40.0}]}}""");
  }

  @Test
  void anonymous_callers_get_401_and_plain_users_403() {
    assertThat(rest.getForEntity("/onboarding/overview", String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    assertThat(rest.withBasicAuth("user", "user").getForEntity("/onboarding/overview", String.class).getStatusCode())
      .isEqualTo(HttpStatus.FORBIDDEN);
  }

  @Test
  void a_page_size_of_zero_is_a_bad_request() {
    assertThat(getAsAdmin("/onboarding/projects?pageSize=0").getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
  }
}
