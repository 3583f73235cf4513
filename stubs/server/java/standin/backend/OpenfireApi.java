// Part of the backend stand-in (see Backend.java): the XMPP chat server's address and accounts.
package standin.backend;

public class OpenfireApi {

    OpenfireApi(Backend b) {
    }
}
