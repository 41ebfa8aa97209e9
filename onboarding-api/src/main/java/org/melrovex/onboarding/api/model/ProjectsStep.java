/*
 * Carries the project counts for the onboarding projects step. analyzed and notScanned are
 * required and set by the two-argument constructor, while notImported, total and percent are
 * optional and default to null. Each value has a Jackson-mapped getter and setter plus a fluent
 * method returning this for chaining. equals, hashCode and toString all cover the same five
 * fields.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class ProjectsStep {

  private Long analyzed;

  private Long notScanned;

  /**
   * Optional counts start as null rather than zero, so an unset count and a zero count stay
   * distinct.
   */
  @Nullable
  private Long notImported = null;

  @Nullable
  private Long total = null;

  /**
   * Stored as given; nothing here derives it from the counts or checks its range.
   */
  @Nullable
  private Double percent = null;

  public ProjectsStep() {
  }

  /**
   * Sets only the two required counts; the optional fields keep their null defaults.
   */
  public ProjectsStep(Long analyzed, Long notScanned) {
    this.analyzed = analyzed;
    this.notScanned = notScanned;
  }

  public ProjectsStep analyzed(Long analyzed) {
    this.analyzed = analyzed;
    return this;
  }

  /**
   * Get analyzed
   * @return analyzed
  */
  @NotNull 
  @JsonProperty("analyzed")
  public Long getAnalyzed() {
    return analyzed;
  }

  @JsonProperty("analyzed")
  public void setAnalyzed(Long analyzed) {
    this.analyzed = analyzed;
  }

  public ProjectsStep notScanned(Long notScanned) {
    this.notScanned = notScanned;
    return this;
  }

  /**
   * Get notScanned
   * @return notScanned
  */
  @NotNull 
  @JsonProperty("notScanned")
  public Long getNotScanned() {
    return notScanned;
  }

  @JsonProperty("notScanned")
  public void setNotScanned(Long notScanned) {
    this.notScanned = notScanned;
  }

  public ProjectsStep notImported(@Nullable Long notImported) {
    this.notImported = notImported;
    return this;
  }

  /**
   * Get notImported
   * @return notImported
  */
  
  @JsonProperty("notImported")
  @Nullable
  public Long getNotImported() {
    return notImported;
  }

  @JsonProperty("notImported")
  public void setNotImported(@Nullable Long notImported) {
    this.notImported = notImported;
  }

  public ProjectsStep total(@Nullable Long total) {
    this.total = total;
    return this;
  }

  /**
   * Get total
   * @return total
  */
  
  @JsonProperty("total")
  @Nullable
  public Long getTotal() {
    return total;
  }

  @JsonProperty("total")
  public void setTotal(@Nullable Long total) {
    this.total = total;
  }

  public ProjectsStep percent(@Nullable Double percent) {
    this.percent = percent;
    return this;
  }

  /**
   * Get percent
   * @return percent
  */
  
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
    ProjectsStep projectsStep = (ProjectsStep) o;
    // Comparisons go through Objects.equals, so the Double.equals rules apply to percent: NaN
    // equals NaN, while 0.0 and -0.0 differ.
    return Objects.equals(this.analyzed, projectsStep.analyzed) &&
        Objects.equals(this.notScanned, projectsStep.notScanned) &&
        Objects.equals(this.notImported, projectsStep.notImported) &&
        Objects.equals(this.total, projectsStep.total) &&
        Objects.equals(this.percent, projectsStep.percent);
  }

  @Override
  public int hashCode() {
    // Built from the same five fields as equals, so equal instances produce equal hashes.
    return Objects.hash(analyzed, notScanned, notImported, total, percent);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProjectsStep {\n");
    sb.append("    analyzed: ").append(toIndentedString(analyzed)).append("\n");
    sb.append("    notScanned: ").append(toIndentedString(notScanned)).append("\n");
    sb.append("    notImported: ").append(toIndentedString(notImported)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    percent: ").append(toIndentedString(percent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(@Nullable Object o) {
    // Values here are numbers or null, so no newline is actually replaced; a null field prints as
    // the word null.
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }
}
