/*
 * Describes one project as a JSON row with four required values, set through the constructor, and
 * three optional ones, path, alm and lastScan, that default to null. The optional values can be
 * set in a chain through methods that return this, or through plain setters, which Jackson uses
 * when reading. Bean validation checks only the four required getters. Equality, hashing and
 * toString cover all seven fields.
 */
package org.melrovex.onboarding.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.springframework.lang.Nullable;

public class OnboardingProjectRow {

  private String key;

  private String name;

  /**
   * Jackson writes and reads both enum fields by their constant names, such as SCANNED or
   * NOT_SCANNED, unless the mapper is configured otherwise.
   */
  private ScanStatus scanStatus;

  private AnalysisMode analysisMode;

  @Nullable
  private String path = null;

  @Nullable
  private String alm = null;

  /**
   * Boxed Long, so null means no value instead of reading as zero.
   */
  @Nullable
  private Long lastScan = null;

  public OnboardingProjectRow() {
  }

  /**
   * Sets only the required fields; chain the optional ones, for example new
   * OnboardingProjectRow(key, name, ScanStatus.SCANNED, AnalysisMode.CI).path(p).lastScan(t).
   */
  public OnboardingProjectRow(String key, String name, ScanStatus scanStatus, AnalysisMode analysisMode) {
    this.key = key;
    this.name = name;
    this.scanStatus = scanStatus;
    this.analysisMode = analysisMode;
  }

  @NotNull 
  @JsonProperty("key")
  public String getKey() {
    return key;
  }

  @JsonProperty("key")
  public void setKey(String key) {
    this.key = key;
  }

  @NotNull 
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  @NotNull 
  @JsonProperty("scanStatus")
  public ScanStatus getScanStatus() {
    return scanStatus;
  }

  @JsonProperty("scanStatus")
  public void setScanStatus(ScanStatus scanStatus) {
    this.scanStatus = scanStatus;
  }

  @NotNull 
  @JsonProperty("analysisMode")
  public AnalysisMode getAnalysisMode() {
    return analysisMode;
  }

  @JsonProperty("analysisMode")
  public void setAnalysisMode(AnalysisMode analysisMode) {
    this.analysisMode = analysisMode;
  }

  /**
   * Returns this instead of void so calls can chain; passing null clears a path that was set
   * earlier.
   */
  public OnboardingProjectRow path(@Nullable String path) {
    this.path = path;
    return this;
  }

  @JsonProperty("path")
  @Nullable
  public String getPath() {
    return path;
  }

  @JsonProperty("path")
  public void setPath(@Nullable String path) {
    this.path = path;
  }

  public OnboardingProjectRow alm(@Nullable String alm) {
    this.alm = alm;
    return this;
  }

  @JsonProperty("alm")
  @Nullable
  public String getAlm() {
    return alm;
  }

  @JsonProperty("alm")
  public void setAlm(@Nullable String alm) {
    this.alm = alm;
  }

  public OnboardingProjectRow lastScan(@Nullable Long lastScan) {
    this.lastScan = lastScan;
    return this;
  }

  @JsonProperty("lastScan")
  @Nullable
  public Long getLastScan() {
    return lastScan;
  }

  @JsonProperty("lastScan")
  public void setLastScan(@Nullable Long lastScan) {
    this.lastScan = lastScan;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnboardingProjectRow onboardingProjectRow = (OnboardingProjectRow) o;
    // Every field counts here, the optional ones included, so two rows that differ only in whether
    // lastScan is null or set are unequal.
    return Objects.equals(this.key, onboardingProjectRow.key) &&
        Objects.equals(this.name, onboardingProjectRow.name) &&
        Objects.equals(this.scanStatus, onboardingProjectRow.scanStatus) &&
        Objects.equals(this.analysisMode, onboardingProjectRow.analysisMode) &&
        Objects.equals(this.path, onboardingProjectRow.path) &&
        Objects.equals(this.alm, onboardingProjectRow.alm) &&
        Objects.equals(this.lastScan, onboardingProjectRow.lastScan);
  }

  @Override
  public int hashCode() {
    // Must hash the same seven fields that equals compares, so that equal rows get equal hash
    // codes.
    return Objects.hash(key, name, scanStatus, analysisMode, path, alm, lastScan);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnboardingProjectRow {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    scanStatus: ").append(toIndentedString(scanStatus)).append("\n");
    sb.append("    analysisMode: ").append(toIndentedString(analysisMode)).append("\n");
    sb.append("    path: ").append(toIndentedString(path)).append("\n");
    sb.append("    alm: ").append(toIndentedString(alm)).append("\n");
    sb.append("    lastScan: ").append(toIndentedString(lastScan)).append("\n");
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
