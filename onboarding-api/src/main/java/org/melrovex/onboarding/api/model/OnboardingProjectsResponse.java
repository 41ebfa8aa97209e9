/*
 * Wraps one page of project rows: an OnboardingProjectsPage with the paging numbers and the list
 * of OnboardingProjectRow entries on that page. Bean validation requires both, cascades into the
 * page and into each row, so one row missing a required field fails the whole response. Equality
 * and hashing use the page and the list in order.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingProjectsResponse {

  private OnboardingProjectsPage page;

  /**
   * Defaults to an empty list; the constructor and setProjects store the given list reference
   * itself, so later changes to that list show through getProjects.
   */
  private List<@Valid OnboardingProjectRow> projects = new ArrayList<>();

  public OnboardingProjectsResponse() {
  }

  public OnboardingProjectsResponse(OnboardingProjectsPage page, List<@Valid OnboardingProjectRow> projects) {
    this.page = page;
    this.projects = projects;
  }

  @NotNull @Valid 
  @JsonProperty("page")
  public OnboardingProjectsPage getPage() {
    return page;
  }

  @JsonProperty("page")
  public void setPage(OnboardingProjectsPage page) {
    this.page = page;
  }

  @NotNull @Valid 
  @JsonProperty("projects")
  public List<@Valid OnboardingProjectRow> getProjects() {
    return projects;
  }

  @JsonProperty("projects")
  public void setProjects(List<@Valid OnboardingProjectRow> projects) {
    this.projects = projects;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingProjectsResponse onboardingProjectsResponse = (OnboardingProjectsResponse) o;
    // List equality depends on order, so the same rows in a different order make two responses
    // unequal.
    return Objects.equals(this.page, onboardingProjectsResponse.page) &&
        Objects.equals(this.projects, onboardingProjectsResponse.projects);
  }

  @Override
  public int hashCode() {
    return Objects.hash(page, projects);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingProjectsResponse {\n");
    sb.append("    page: ").append(toIndentedString(page)).append("\n");
    sb.append("    projects: ").append(toIndentedString(projects)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(@Nullable Object o) {
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }
}
