// Part of the backend stand-in (see Backend.java): measurement history and statistics.
package standin.backend;

public class HistoryApi {

    HistoryApi(Backend b) {
    }
}
