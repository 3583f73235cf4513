// Part of the backend stand-in (see Backend.java): home screen: banners, tips, questionnaire, app version, server push.
package standin.backend;

public class HomeApi {

    HomeApi(Backend b) {
    }
}
