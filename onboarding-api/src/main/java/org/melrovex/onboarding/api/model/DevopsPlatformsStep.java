/*
 * Carries one required number, configured, as a JSON object for Jackson and bean validation, with
 * equality, hashing and toString over that field.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class DevopsPlatformsStep {

  private Long configured;

  public DevopsPlatformsStep() {
  }

  public DevopsPlatformsStep(Long configured) {
    this.configured = configured;
  }

  @NotNull 
  @JsonProperty("configured")
  public Long getConfigured() {
    return configured;
  }

  @JsonProperty("configured")
  public void setConfigured(Long configured) {
    this.configured = configured;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals an
    // instance of this class, even when both hold the same value.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DevopsPlatformsStep devopsPlatformsStep = (DevopsPlatformsStep) o;
    return Objects.equals(this.configured, devopsPlatformsStep.configured);
  }

  @Override
  public int hashCode() {
    return Objects.hash(configured);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DevopsPlatformsStep {\n");
    sb.append("    configured: ").append(toIndentedString(configured)).append("\n");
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
