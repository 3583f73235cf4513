// Part of the backend stand-in (see Backend.java): reports: abnormal reminders, alarms, health and doctor reports, sleep reports.
package standin.backend;

public class ReportApi {

    ReportApi(Backend b) {
    }
}
