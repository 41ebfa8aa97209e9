/*
 * One point of a timeline as a JSON object: a date with an offset and two counts, imported and
 * scanned, all required by bean validation. Jackson maps the fields through the annotated
 * accessors, and equals, hashCode and toString cover all three.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.time.OffsetDateTime;
import java.util.Objects;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.lang.Nullable;

public class TimelinePoint {

  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
  private OffsetDateTime date;

  private Long imported;

  /**
   * imported and scanned are independent counts; nothing here requires scanned to be at most
   * imported.
   */
  private Long scanned;

  public TimelinePoint() {
  }

  public TimelinePoint(OffsetDateTime date, Long imported, Long scanned) {
    this.date = date;
    this.imported = imported;
    this.scanned = scanned;
  }

  @NotNull @Valid 
  @JsonProperty("date")
  public OffsetDateTime getDate() {
    return date;
  }

  @JsonProperty("date")
  public void setDate(OffsetDateTime date) {
    this.date = date;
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

  @NotNull 
  @JsonProperty("scanned")
  public Long getScanned() {
    return scanned;
  }

  @JsonProperty("scanned")
  public void setScanned(Long scanned) {
    this.scanned = scanned;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimelinePoint timelinePoint = (TimelinePoint) o;
    // OffsetDateTime.equals compares the local date-time and the offset, so 10:00+00:00 and
    // 11:00+01:00, the same instant, make two points unequal.
    return Objects.equals(this.date, timelinePoint.date) &&
        Objects.equals(this.imported, timelinePoint.imported) &&
        Objects.equals(this.scanned, timelinePoint.scanned);
  }

  @Override
  public int hashCode() {
    return Objects.hash(date, imported, scanned);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimelinePoint {\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    imported: ").append(toIndentedString(imported)).append("\n");
    sb.append("    scanned: ").append(toIndentedString(scanned)).append("\n");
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
