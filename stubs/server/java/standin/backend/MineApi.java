// Part of the backend stand-in (see Backend.java): mine: profile, warning thresholds, reminders, feedback, VIP, uploads.
package standin.backend;

public class MineApi {

    MineApi(Backend b) {
    }
}
