// Stand-in for the ad SDK's report entity: the report type and data set before an event report.
package com.anythink.core.common.model;

public class AdEntity {

    public int reportType;
    public String reportData;

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    @Override
    public String toString() {
        return "AdEntity{reportType=" + reportType + ", reportData=" + reportData + "}";
    }
}
