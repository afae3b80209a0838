// One health-analysis report of health_report_get_list (data.reports[]): its report and exam ids, title, exam date, status ("1" = ready to read) and whether it is of a life-care exam.
package unnamed;

import java.io.Serializable;

public final class HealthReportObject implements Serializable {
    public String reportId = "";
    public String examId = "";
    public String title = "";
    public String examDate = "";
    public String status = "";
    public boolean isLifecareExam;

    public HealthReportObject(JsonObject2 json) {
        this.reportId = json.optString("report_id", "");
        this.examId = json.optString("exam_id", "");
        this.title = json.optString("title", "");
        this.examDate = json.optString("exam_date", "");
        this.status = json.optString("status", "");
        this.isLifecareExam = DoctorJsonParser.isTrue(json.optString("is_lifecare_exam", ""));
    }
}
