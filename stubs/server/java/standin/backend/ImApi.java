// Part of the backend stand-in (see Backend.java): the IM service behind the JMessage and JMRTC stand-ins (ImService.java documents the protocol).
package standin.backend;

public class ImApi {

    ImApi(Backend b) {
    }
}
