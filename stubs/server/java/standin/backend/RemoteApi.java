// Part of the backend stand-in (see Backend.java): remote measurement: ambulatory blood-pressure schedules.
package standin.backend;

public class RemoteApi {

    RemoteApi(Backend b) {
    }
}
