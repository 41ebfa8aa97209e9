/*
 * Reports repository counts as a JSON object: a required imported count, plus optional discovered
 * and percent values that default to null. The optional values can be set in a chain through
 * methods that return this, or through the setters Jackson uses; bean validation checks only
 * imported. Equality, hashing and toString include all three fields.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class RepositoriesStep {

  private Long imported;

  /**
   * Boxed and nullable, so a missing discovered count stays null instead of reading as zero.
   */
  @Nullable
  private Long discovered = null;

  @Nullable
  private Double percent = null;

  public RepositoriesStep() {
  }

  /**
   * Only imported is required here; chain the rest, for example new
   * RepositoriesStep(12L).discovered(40L).percent(30.0).
   */
  public RepositoriesStep(Long imported) {
    this.imported = imported;
  }

  @NotNull 
  @JsonProperty("imported")
  public Long getImported() {
    return imported;
  }

  @JsonProperty("imported")
  public void setImported(Long imported) {
    this.imported = imported;
  }

  public RepositoriesStep discovered(@Nullable Long discovered) {
    this.discovered = discovered;
    return this;
  }

  @JsonProperty("discovered")
  @Nullable
  public Long getDiscovered() {
    return discovered;
  }

  @JsonProperty("discovered")
  public void setDiscovered(@Nullable Long discovered) {
    this.discovered = discovered;
  }

  /**
   * Nothing here computes percent from imported or discovered; the caller's value is stored as
   * given, and null clears it.
   */
  public RepositoriesStep percent(@Nullable Double percent) {
    this.percent = percent;
    return this;
  }

  @JsonProperty("percent")
  @Nullable
  public Double getPercent() {
    return percent;
  }

  @JsonProperty("percent")
  public void setPercent(@Nullable Double percent) {
    this.percent = percent;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RepositoriesStep repositoriesStep = (RepositoriesStep) o;
    // A step with discovered null is unequal to one with discovered 0, because Objects.equals
    // treats null and a value as different.
    return Objects.equals(this.imported, repositoriesStep.imported) &&
        Objects.equals(this.discovered, repositoriesStep.discovered) &&
        Objects.equals(this.percent, repositoriesStep.percent);
  }

  @Override
  public int hashCode() {
    return Objects.hash(imported, discovered, percent);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RepositoriesStep {\n");
    sb.append("    imported: ").append(toIndentedString(imported)).append("\n");
    sb.append("    discovered: ").append(toIndentedString(discovered)).append("\n");
    sb.append("    percent: ").append(toIndentedString(percent)).append("\n");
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
