/*
 * Holds the onboarding statistics payload: an optional discovered total, a list of timeline points
 * and a devops platforms block, mapped to JSON by Jackson through the annotated getters and
 * setters. Values can be set by the constructor, by plain setters or by chained fluent methods
 * that return this. The validation annotations on the getters mark timeline and devopsPlatforms as
 * required and cascade into their contents, but nothing in this class enforces that by itself.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingStatisticsResponse {

  @Nullable
  private Long discoveredTotal = null;

  /**
   * Starts as an empty mutable list, but the constructor and setters can replace it with any list,
   * including null.
   */
  private List<@Valid TimelinePoint> timeline = new ArrayList<>();

  /**
   * Null after the no-arg constructor until it is set.
   */
  private DevopsPlatforms devopsPlatforms;

  public OnboardingStatisticsResponse() {
  }

  public OnboardingStatisticsResponse(List<@Valid TimelinePoint> timeline, DevopsPlatforms devopsPlatforms) {
    this.timeline = timeline;
    this.devopsPlatforms = devopsPlatforms;
  }

  public OnboardingStatisticsResponse discoveredTotal(@Nullable Long discoveredTotal) {
    this.discoveredTotal = discoveredTotal;
    return this;
  }

  /**
   * Get discoveredTotal
   * @return discoveredTotal
  */
  
  @JsonProperty("discoveredTotal")
  @Nullable
  public Long getDiscoveredTotal() {
    return discoveredTotal;
  }

  @JsonProperty("discoveredTotal")
  public void setDiscoveredTotal(@Nullable Long discoveredTotal) {
    this.discoveredTotal = discoveredTotal;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes to either one are shared.
   */
  public OnboardingStatisticsResponse timeline(List<@Valid TimelinePoint> timeline) {
    this.timeline = timeline;
    return this;
  }

  /**
   * Recreates the list if it was set to null; if an unmodifiable list was passed in earlier, add
   * throws UnsupportedOperationException.
   */
  public OnboardingStatisticsResponse addTimelineItem(TimelinePoint timelineItem) {
    if (this.timeline == null) {
      this.timeline = new ArrayList<>();
    }
    this.timeline.add(timelineItem);
    return this;
  }

  /**
   * Get timeline
   * @return timeline
  */
  @NotNull @Valid 
  @JsonProperty("timeline")
  public List<@Valid TimelinePoint> getTimeline() {
    return timeline;
  }

  @JsonProperty("timeline")
  public void setTimeline(List<@Valid TimelinePoint> timeline) {
    this.timeline = timeline;
  }

  public OnboardingStatisticsResponse devopsPlatforms(DevopsPlatforms devopsPlatforms) {
    this.devopsPlatforms = devopsPlatforms;
    return this;
  }

  /**
   * Get devopsPlatforms
   * @return devopsPlatforms
  */
  @NotNull @Valid 
  @JsonProperty("devopsPlatforms")
  public DevopsPlatforms getDevopsPlatforms() {
    return devopsPlatforms;
  }

  @JsonProperty("devopsPlatforms")
  public void setDevopsPlatforms(DevopsPlatforms devopsPlatforms) {
    this.devopsPlatforms = devopsPlatforms;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never equals this one; the field
    // comparisons that follow are null-safe.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingStatisticsResponse onboardingStatisticsResponse = (OnboardingStatisticsResponse) o;
    return Objects.equals(this.discoveredTotal, onboardingStatisticsResponse.discoveredTotal) &&
        Objects.equals(this.timeline, onboardingStatisticsResponse.timeline) &&
        Objects.equals(this.devopsPlatforms, onboardingStatisticsResponse.devopsPlatforms);
  }

  @Override
  public int hashCode() {
    return Objects.hash(discoveredTotal, timeline, devopsPlatforms);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingStatisticsResponse {\n");
    sb.append("    discoveredTotal: ").append(toIndentedString(discoveredTotal)).append("\n");
    sb.append("    timeline: ").append(toIndentedString(timeline)).append("\n");
    sb.append("    devopsPlatforms: ").append(toIndentedString(devopsPlatforms)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(@Nullable Object o) {
    // For example, a nested value that prints as "a\nb" becomes "a\n    b", so its later lines
    // line up under its field label.
    return o == null ? "null" : o.toString().replace("\n", "\n    ");
  }
}
