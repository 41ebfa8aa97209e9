/*
 * Groups the three onboarding step summaries (devops platforms, repositories and projects) into
 * one JSON object, with each nested step serialized under its own property name. Instances are
 * built either through the all-args constructor or through fluent methods that return this for
 * chaining. The validation annotations on the getters mark all three steps as required and cascade
 * validation into each one.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingSteps {

  /**
   * None of the three steps has a default, so each is null after the no-arg constructor until
   * assigned.
   */
  private DevopsPlatformsStep devopsPlatforms;

  private RepositoriesStep repositories;

  private ProjectsStep projects;

  public OnboardingSteps() {
  }

  /**
   * Stores the given references directly; null arguments are accepted here and are only caught by
   * bean validation, if it runs.
   */
  public OnboardingSteps(DevopsPlatformsStep devopsPlatforms, RepositoriesStep repositories, ProjectsStep projects) {
    this.devopsPlatforms = devopsPlatforms;
    this.repositories = repositories;
    this.projects = projects;
  }

  public OnboardingSteps devopsPlatforms(DevopsPlatformsStep devopsPlatforms) {
    this.devopsPlatforms = devopsPlatforms;
    return this;
  }

  /**
   * Get devopsPlatforms
   * @return devopsPlatforms
  */
  @NotNull @Valid 
  @JsonProperty("devopsPlatforms")
  public DevopsPlatformsStep getDevopsPlatforms() {
    return devopsPlatforms;
  }

  @JsonProperty("devopsPlatforms")
  public void setDevopsPlatforms(DevopsPlatformsStep devopsPlatforms) {
    this.devopsPlatforms = devopsPlatforms;
  }

  public OnboardingSteps repositories(RepositoriesStep repositories) {
    this.repositories = repositories;
    return this;
  }

  /**
   * Get repositories
   * @return repositories
  */
  @NotNull @Valid 
  @JsonProperty("repositories")
  public RepositoriesStep getRepositories() {
    return repositories;
  }

  @JsonProperty("repositories")
  public void setRepositories(RepositoriesStep repositories) {
    this.repositories = repositories;
  }

  public OnboardingSteps projects(ProjectsStep projects) {
    this.projects = projects;
    return this;
  }

  /**
   * Get projects
   * @return projects
  */
  @NotNull @Valid 
  @JsonProperty("projects")
  public ProjectsStep getProjects() {
    return projects;
  }

  @JsonProperty("projects")
  public void setProjects(ProjectsStep projects) {
    this.projects = projects;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class match keeps equality symmetric; each step is then compared through its own
    // equals, null-safe.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingSteps onboardingSteps = (OnboardingSteps) o;
    return Objects.equals(this.devopsPlatforms, onboardingSteps.devopsPlatforms) &&
        Objects.equals(this.repositories, onboardingSteps.repositories) &&
        Objects.equals(this.projects, onboardingSteps.projects);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal instances hash alike.
    return Objects.hash(devopsPlatforms, repositories, projects);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingSteps {\n");
    // toIndentedString indents a nested step's multi-line output so that it nests under this
    // label; a missing step prints as null.
    sb.append("    devopsPlatforms: ").append(toIndentedString(devopsPlatforms)).append("\n");
    sb.append("    repositories: ").append(toIndentedString(repositories)).append("\n");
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
