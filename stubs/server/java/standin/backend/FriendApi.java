// Part of the backend stand-in (see Backend.java): friends, labels and friend requests.
package standin.backend;

public class FriendApi {

    FriendApi(Backend b) {
    }
}
