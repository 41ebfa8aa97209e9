package org.melrovex.onboarding.api.rest;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.time.OffsetDateTime;

import org.melrovex.onboarding.api.model.AnalysisMode;
import org.melrovex.onboarding.api.model.OnboardingOverviewResponse;
import org.melrovex.onboarding.api.model.OnboardingProjectsResponse;
import org.melrovex.onboarding.api.model.OnboardingStatisticsResponse;
import org.melrovex.onboarding.api.model.ScanStatus;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.lang.Nullable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Validated
public interface OnboardingApi {

    /**
     * These constants are the public URLs of the mappings below; changing one changes the endpoint
     * clients call.
     */
    String PATH_GET_ONBOARDING_OVERVIEW = "/onboarding/overview";
    /**
     * pageIndex starts at 1 and pageSize must be 1 to 500. Omitting them yields 1 and 100, so 0 or
     * 501 is rejected. scanStatus and analysisMode bind to enums: an unknown name fails conversion
     * instead of being treated as absent.
     */
    String PATH_GET_ONBOARDING_PROJECTS = "/onboarding/projects";
    /**
     * startDate and endDate must be full ISO date-times with an offset; a bare date does not
     * parse. Either may be omitted and arrive as null, and nothing here checks their order.
     */
    String PATH_GET_ONBOARDING_STATISTICS = "/onboarding/statistics";

    /**
     * GET /onboarding/overview : Get onboarding overview
     *
     * @param organizationKey Optional. The key of the organization for which the onboarding overview will be retrieved. (optional)
     */
    @RequestMapping(
        method = RequestMethod.GET,
        value = PATH_GET_ONBOARDING_OVERVIEW,
        produces = { "application/json" }
    )
    ResponseEntity<OnboardingOverviewResponse> getOnboardingOverview(
        @Valid @RequestParam(value = "organizationKey", required = false) @Nullable String organizationKey
    );


    /**
     * GET /onboarding/projects : List projects
     *
     * @param organizationKey Optional. The key of the organization whose projects will be listed. (optional)
     * @param q Optional. Keyword search. (optional)
     * @param scanStatus Optional. Filter on the scan status. (optional)
     * @param analysisMode Optional. Filter on the analysis mode. (optional)
     * @param pageIndex Optional. The page number to be retrieved. (optional, default to 1)
     * @param pageSize Optional. The number of projects to be retrieved per page. (optional, default to 100)
     */
    @RequestMapping(
        method = RequestMethod.GET,
        value = PATH_GET_ONBOARDING_PROJECTS,
        produces = { "application/json" }
    )
    ResponseEntity<OnboardingProjectsResponse> getOnboardingProjects(
        @Valid @RequestParam(value = "organizationKey", required = false) @Nullable String organizationKey,
        @Valid @RequestParam(value = "q", required = false) @Nullable String q,
        @Valid @RequestParam(value = "scanStatus", required = false) @Nullable ScanStatus scanStatus,
        @Valid @RequestParam(value = "analysisMode", required = false) @Nullable AnalysisMode analysisMode,
        @Min(1) @Valid @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
        @Min(1) @Max(500) @Valid @RequestParam(value = "pageSize", required = false, defaultValue = "100") Integer pageSize
    );


    /**
     * GET /onboarding/statistics : Get statistics
     *
     * @param organizationKey Optional. The key of the organization for which the onboarding statistics will be retrieved. (optional)
     * @param startDate Optional. The range start date, in ISO 8601 format. (optional)
     * @param endDate Optional. The range end date, in ISO 8601 format. (optional)
     */
    @RequestMapping(
        method = RequestMethod.GET,
        value = PATH_GET_ONBOARDING_STATISTICS,
        produces = { "application/json" }
    )
    ResponseEntity<OnboardingStatisticsResponse> getOnboardingStatistics(
        @Valid @RequestParam(value = "organizationKey", required = false) @Nullable String organizationKey,
        @Valid @RequestParam(value = "startDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @Nullable OffsetDateTime startDate,
        @Valid @RequestParam(value = "endDate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) @Nullable OffsetDateTime endDate
    );

}
