// Part of the backend stand-in (see Backend.java): measuring: readings uploaded per device type, latest values, live sleep-blanket and watch data.
package standin.backend;

public class MeasureApi {

    MeasureApi(Backend b) {
    }
}
