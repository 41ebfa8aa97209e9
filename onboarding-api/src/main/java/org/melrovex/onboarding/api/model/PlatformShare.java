/*
 * One entry of a platform breakdown, held in DevopsPlatforms.shares: a platform name, a count and
 * a percent, all required and exchanged as JSON through the annotated accessors. Equality, hashing
 * and toString cover all three fields.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class PlatformShare {

  private String platform;

  /**
   * count and percent are set separately; nothing here derives one from the other or checks that
   * they agree with a total.
   */
  private Long count;

  /**
   * percent is compared with Double.equals, so values that differ only by rounding, such as 33.33
   * and 33.333, make different shares.
   */
  private Double percent;

  public PlatformShare() {
  }

  public PlatformShare(String platform, Long count, Double percent) {
    this.platform = platform;
    this.count = count;
    this.percent = percent;
  }

  @NotNull 
  @JsonProperty("platform")
  public String getPlatform() {
    return platform;
  }

  @JsonProperty("platform")
  public void setPlatform(String platform) {
    this.platform = platform;
  }

  @NotNull 
  @JsonProperty("count")
  public Long getCount() {
    return count;
  }

  @JsonProperty("count")
  public void setCount(Long count) {
    this.count = count;
  }

  @NotNull 
  @JsonProperty("percent")
  public Double getPercent() {
    return percent;
  }

  @JsonProperty("percent")
  public void setPercent(Double percent) {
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
    PlatformShare platformShare = (PlatformShare) o;
    // The name is compared with String.equals, which is case-sensitive, so shares for the same
    // platform spelled in a different case are unequal.
    return Objects.equals(this.platform, platformShare.platform) &&
        Objects.equals(this.count, platformShare.count) &&
        Objects.equals(this.percent, platformShare.percent);
  }

  @Override
  public int hashCode() {
    return Objects.hash(platform, count, percent);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlatformShare {\n");
    sb.append("    platform: ").append(toIndentedString(platform)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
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
