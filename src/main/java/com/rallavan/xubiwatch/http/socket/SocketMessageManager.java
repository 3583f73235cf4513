/*
 * Turns each text frame from the server socket into app-side effects: the frame is parsed as JSON,
 * its "msgType" picks a branch, and the optional "data" object supplies the values. Results leave
 * through the four public LiveData fields, UserDataSPUtil writes, an EventBus post, a reply on the
 * same socket, or a reload of PatientMessagePresenter. getInstance hands out one shared instance,
 * so every observer reads the same LiveData.
 */
package com.rallavan.xubiwatch.http.socket;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.rallavan.xubiwatch.code.doctor.workbench.presenter.PatientMessagePresenter;
import com.rallavan.xubiwatch.event.BloodPressureRealStatusEvent;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description: WebSocket 消息管理
 */

public class SocketMessageManager {
    /**
     * volatile lets a thread that sees a non-null reference in the unlocked check also see the
     * fully built object.
     */
    private static volatile SocketMessageManager manager;
    private final String Tag = SocketMessageManager.class.getSimpleName();
    /**
     * Branches below use postValue because socket callbacks run off the main thread, and postValue
     * hands the value to the main thread for observers.
     */
    public MutableLiveData<Integer> pendingReviewMessage = new MutableLiveData<>();
    public MutableLiveData<String> homeToEditQuestionnaire = new MutableLiveData<>();
    public MutableLiveData<Integer> userTypeMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> patientListChange = new MutableLiveData<>();

    private SocketMessageManager() {

    }

    public static SocketMessageManager getInstance() {
        if (manager == null) {
            synchronized (SocketMessageManager.class) {
                if (manager == null) {
                    manager = new SocketMessageManager();
                }
            }
        }
        return manager;
    }
    public void onMessage(okhttp3.WebSocket webSocket, String text) {
        Log.d(Tag, "收到消息" + text);
        try {
            JSONObject jObject = new JSONObject(text);
            // A frame without "msgType" is dropped silently, and text that is not a JSON object
            // throws and ends in the catch below.
            if (!jObject.has("msgType")){
                return;
            }
            int msgId=jObject.getInt("msgType");

            JSONObject jsonObject=null;

            // "data" is optional, so branches that read it check jsonObject for null first; cases
            // 5, 6 and 7 never read it.
            if(jObject.has("data")){
                jsonObject = jObject.getJSONObject("data");
            }

            switch (msgId) {
                case 1://待审核的消息
                    if(jsonObject!=null)
                    pendingReviewMessage.postValue(jsonObject.getInt("pendCnt"));
                    break;
                case 2:
                    if(jsonObject!=null)
                    homeToEditQuestionnaire.postValue(jsonObject.getString("msg"));
                    break;
                case 5:
                    webSocket.send("{\"command\":5,\"data\":" + UserDataSPUtil.getInstance().getString("SP_ID") + "}");
                    break;
                case 10001://更新血压测量传感器信息
                    if(jsonObject!=null){
                        int direction= jsonObject.getInt("direction");
                        // direction 0 stores "1" and any other value stores "2"; for example,
                        // direction 1 gives "2".
                        UserDataSPUtil.getInstance().put("SP_BP_LEFT_RIGHT",direction==0?"1":"2");
                        EventBus.getDefault().post(new BloodPressureRealStatusEvent(true));
                    }
                    break;
                case 10000://用户类型改变以后，切换列表
                    if(jsonObject!=null) {
                        int data = jsonObject.getInt("data");
                        // The same number is saved as a string, so 3 becomes "3", and is posted as
                        // an int.
                        UserDataSPUtil.getInstance().put("SP_TYPE", data+"");
                        userTypeMessage.postValue(data);
                    }
                    break;
                case 7://重新加载患者消息
                    // The presenter is torn down before initData(null, null) reloads it.
                    PatientMessagePresenter.getInstance().onDestroy();
                    PatientMessagePresenter.getInstance().initData(null,null);
                    break;
                case 6://新增和切换事件
                    // The value itself carries no data: the first event posts false and each later
                    // one posts the opposite of the current value.
                    if (patientListChange.getValue()==null){
                        patientListChange.postValue(false);
                    }else {
                        patientListChange.postValue(!patientListChange.getValue());
                    }
                    break;
                default:
                    Log.d(Tag, "未处理消息类型!");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
