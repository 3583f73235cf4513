// Part of the backend stand-in (see Backend.java): health records with their files.
package standin.backend;

public class RecordApi {

    RecordApi(Backend b) {
    }
}
