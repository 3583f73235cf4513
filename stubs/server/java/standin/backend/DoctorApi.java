// Part of the backend stand-in (see Backend.java): doctors, custody, doctor registration, medical teams and groups.
package standin.backend;

public class DoctorApi {

    DoctorApi(Backend b) {
    }
}
