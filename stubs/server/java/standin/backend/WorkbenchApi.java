// Part of the backend stand-in (see Backend.java): the doctor's patient management and workbench.
package standin.backend;

public class WorkbenchApi {

    WorkbenchApi(Backend b) {
    }
}
