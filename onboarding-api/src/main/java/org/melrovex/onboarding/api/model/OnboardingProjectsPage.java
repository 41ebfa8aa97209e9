/*
 * Describes one page of a listing as a JSON object: the page's index and size and a total count,
 * all required by bean validation. Jackson maps each field by the name given in @JsonProperty, and
 * equals, hashCode and toString cover all three.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingProjectsPage {

  private Integer pageIndex;

  private Integer pageSize;

  /**
   * total is a Long while pageIndex and pageSize are Integer, so the total can go past the int
   * range that bounds the page values.
   */
  private Long total;

  public OnboardingProjectsPage() {
  }

  public OnboardingProjectsPage(Integer pageIndex, Integer pageSize, Long total) {
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.total = total;
  }

  @NotNull 
  @JsonProperty("pageIndex")
  public Integer getPageIndex() {
    return pageIndex;
  }

  @JsonProperty("pageIndex")
  public void setPageIndex(Integer pageIndex) {
    this.pageIndex = pageIndex;
  }

  @NotNull 
  @JsonProperty("pageSize")
  public Integer getPageSize() {
    return pageSize;
  }

  @JsonProperty("pageSize")
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @NotNull 
  @JsonProperty("total")
  public Long getTotal() {
    return total;
  }

  @JsonProperty("total")
  public void setTotal(Long total) {
    this.total = total;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingProjectsPage onboardingProjectsPage = (OnboardingProjectsPage) o;
    // Objects.equals compares the boxed values by value, so one Integer 2 equals another Integer 2
    // even when they are separate objects outside the Integer cache.
    return Objects.equals(this.pageIndex, onboardingProjectsPage.pageIndex) &&
        Objects.equals(this.pageSize, onboardingProjectsPage.pageSize) &&
        Objects.equals(this.total, onboardingProjectsPage.total);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pageIndex, pageSize, total);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingProjectsPage {\n");
    sb.append("    pageIndex: ").append(toIndentedString(pageIndex)).append("\n");
    sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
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
