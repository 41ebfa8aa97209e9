/*
 * Pairs a progress number with a nested OnboardingSteps object as a JSON response body. Jackson
 * maps the two properties through the annotated accessors, and bean validation requires both and
 * cascades into steps. Equality, hashing and toString use both fields and delegate to
 * OnboardingSteps for the nested part.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingOverviewResponse {

  /**
   * Compared with Double.equals in equals, so 0.0 and -0.0 count as different and NaN equals NaN.
   */
  private Double progress;

  private OnboardingSteps steps;

  public OnboardingOverviewResponse() {
  }

  public OnboardingOverviewResponse(Double progress, OnboardingSteps steps) {
    this.progress = progress;
    this.steps = steps;
  }

  @NotNull 
  @JsonProperty("progress")
  public Double getProgress() {
    return progress;
  }

  @JsonProperty("progress")
  public void setProgress(Double progress) {
    this.progress = progress;
  }

  @NotNull @Valid 
  @JsonProperty("steps")
  public OnboardingSteps getSteps() {
    return steps;
  }

  @JsonProperty("steps")
  public void setSteps(OnboardingSteps steps) {
    this.steps = steps;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingOverviewResponse onboardingOverviewResponse = (OnboardingOverviewResponse) o;
    // steps is compared through OnboardingSteps.equals, so two responses match only if their
    // nested steps match by that class's rules.
    return Objects.equals(this.progress, onboardingOverviewResponse.progress) &&
        Objects.equals(this.steps, onboardingOverviewResponse.steps);
  }

  @Override
  public int hashCode() {
    return Objects.hash(progress, steps);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingOverviewResponse {\n");
    sb.append("    progress: ").append(toIndentedString(progress)).append("\n");
    sb.append("    steps: ").append(toIndentedString(steps)).append("\n");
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
