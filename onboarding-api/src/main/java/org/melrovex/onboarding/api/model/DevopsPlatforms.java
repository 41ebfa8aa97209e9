/*
 * Holds a total and a list of PlatformShare entries as a JSON object with the properties total and
 * shares, which Jackson reads and writes and bean validation checks. Validation requires both
 * properties and cascades into each share. Equality, hashing and toString cover both fields.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.lang.Nullable;

public class DevopsPlatforms {

  private Long total;

  /**
   * Starts as an empty list, so a default-constructed instance has no null list; the two-argument
   * constructor and setShares replace it with the caller's list reference, which may be null.
   */
  private List<@Valid PlatformShare> shares = new ArrayList<>();

  public DevopsPlatforms() {
  }

  public DevopsPlatforms(Long total, List<@Valid PlatformShare> shares) {
    this.total = total;
    this.shares = shares;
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

  @NotNull @Valid 
  @JsonProperty("shares")
  public List<@Valid PlatformShare> getShares() {
    return shares;
  }

  @JsonProperty("shares")
  public void setShares(List<@Valid PlatformShare> shares) {
    this.shares = shares;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DevopsPlatforms devopsPlatforms = (DevopsPlatforms) o;
    return Objects.equals(this.total, devopsPlatforms.total) &&
        Objects.equals(this.shares, devopsPlatforms.shares);
  }

  @Override
  public int hashCode() {
    return Objects.hash(total, shares);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DevopsPlatforms {\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    // The list's own toString puts each share on several lines, and toIndentedString shifts those
    // lines four more spaces right, so each share's fields sit under shares.
    sb.append("    shares: ").append(toIndentedString(shares)).append("\n");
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
