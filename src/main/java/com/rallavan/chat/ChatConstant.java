/*
 * Shared constants for the chat module: preference keys, storage paths, intent extra names, chat
 * and content type tags, message state codes and call and remote-measurement signal strings, plus
 * one helper that turns a call signal into display text. All fields are compile-time constants
 * except CHAT_PATH, which is computed when the class is first initialised. ChatSDK writes and
 * reads the LOGIN_* keys, and ChatService reads the account and password back and writes
 * SP_IM_ONLINE after each login attempt.
 */
package com.rallavan.chat;

import android.os.Environment;
import android.provider.BaseColumns;

public class ChatConstant {

    public static final String SP_FILE_NAME = "RALLAVAN_CHAT";
    /**
     * ChatSDK.startService saves account, password, nickname and avatar under these four keys each
     * time it passes its empty-credential check, and reConnection reads them back with
     * empty-string defaults.
     */
    public static final String LOGIN_JIDNAME = "LOGIN_JIDNAME";//用户JID
    public static final String LOGIN_JID_PWD = "LOGIN_JID_PWD";//用户密码
    public static final String LOGIN_NICKNAME = "LOGIN_NICKNAME";//用户昵称
    public static final String LOGIN_AVATAR = "LOGIN_AVATAR";//用户头像

    /**
     * Sharepreference 服务器信息
     */
    public static final String RING_NOTIFY = "RING_NOTIFY";//弹窗通知是否开启
    public static final String VIBRATION_NOTIFY = "VIBRATION_NOTIFY";//震动通知是否开启
    /**
     * ChatService stores the boolean login result here after each attempt, and false whenever the
     * login throws.
     */
    public static final String SP_IM_ONLINE    = "IM_ONLINE";                     // 用于设置 在线/离线
    public static final String SP_HAS_OPENFIRE = "HAS_OPENFIRE";                  //是否有openfire
    public static final String SP_XMPP_URL = "XMPP_URL";                  //xmpp服务器url
    public static final String SP_XMPP_PORT = "XMPP_PORT";                  //xmpp服务器端口
    public static final String SP_XMPP_SERVICE_NAME = "XMPP_SERVICE_NAME";                  //xmpp服务器名称

    public static final String SP_CMS_URL = "CMS_URL";                  //cms服务器url--直播
    public static final String SP_CMS_PORT = "CMS_PORT";                  //cms服务器端口--直播

    public static final String SP_WEBRTC_URL = "WEBRTC_URL";                  //webrtc服务器url
    public static final String SP_WEBRTC_PORT = "WEBRTC_PORT";                  //webrtc服务器端口

    public static final String SP_STUN_URL = "STUN_URL";                  //stun服务器url
    public static final String SP_STUN_PORT = "STUN_PORT";                  //stun服务器端口

    public static final String SP_FILE_READ_URL = "FILE_READ_URL";                  //文件服务器url读取文件
    public static final String SP_FILE_READ_PORT = "FILE_READ_PORT";                  //文件服务器端口读取文件

    public static final String SP_FILE_WRITE_URL = "FILE_WRITE_URL";                  //文件服务器url写入文件
    public static final String SP_FILE_WRITE_PORT = "FILE_WRITE_PORT";                  //文件服务器端口写入文件

    public static final String SP_XMPP_START = "SP_XMPP_START"; //是否开启服务
    public static final String SP_XMPP_START_URL = "SP_XMPP_START_URL"; //是否开启服务（动态修改地址）




    /**
     * Evaluated once during class initialisation from the external storage root, so later changes
     * to that root are not reflected in this value.
     */
    public static final String CHAT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CloundManager/chat";

    /**
     * These start with a slash and hold no base directory, so they are relative parts to be joined
     * onto a root; PATH_IMG_MINI nests inside PATH_IMG.
     */
    public static final String PATH_IMG = "/file/img";
    public static final String PATH_IMG_MINI = "/file/img/mini";
    public static final String PATH_VOICE = "/file/voice";


    //intent extra
    public static final String INTENT_EXTRA_CHAT_USER_NAME = "ChatUserName";
    /**
     * The values mix capitalisation styles (ChatUserId, chatMessageId), so sender and receiver
     * should both use these constants rather than retyping the text.
     */
    public static final String INTENT_EXTRA_CHAT_USER_ID = "ChatUserId";
    public static final String INTENT_EXTRA_CHAT_ID = "chatMessageId";
    public static final String INTENT_EXTRA_CHAT_TYPE = "ChatType";
    public static final String INTENT_EXTRA_CHAT_URL = "chatHeadUrl";
    public static final String INTENT_EXTRA_CHAT_MESSAGE = "chatMessage";
    public static final String INTENT_EXTRA_OTHER_JIDNAME = "otherJidName";


    public static final String OPENFIRE_RESOURCE_PART = "xubiwatch";

    public static final String IMAGE_ARGUMENT_KEY = "image";
    public static final String LOCAL_IMAGE_ARGUMENT_KEY = "local_image";//本地图片路径
    public static final String KEY_AVATAR = "user_icon";//图片路径

    public static final String TARGET_TYPE_GROUP = "group";
    public static final String TARGET_TYPE_BUDDY = "buddy";
    public static final String TARGET_TYPE_STRANGER = "stranger";//陌生人
    /**
     * Message columns and state codes; extending BaseColumns brings in the standard _ID and _COUNT
     * column names, and every field declared here is implicitly public static final.
     */
    public interface Message extends BaseColumns{
        int RECEIVE = 1;
        /**
         * Values repeat inside this group: SEND and SENDING are both 0, RECEIVE and SENDOK are
         * both 1, and TRUE/READ equal 1 as well, so a number only has meaning together with the
         * field it was read from.
         */
        int SEND = 0;
        /**
         * ChatService asks ChatMessageDao to move messages still in the sending state to SENDFAIL
         * after a successful login, while ChatSDK resends messages in the sending state after a
         * reconnect.
         */
        int SENDING = 0;//发送中
        int SENDOK = 1;//发送成功
        int SENDFAIL = 2;//发送失败
        int TRUE = 1;
        int FALSE = 0;
        int READ = 1;
        int UNREAD = 0;
        /**
         * Voice read state is kept as text, unlike the integer READ and UNREAD codes above.
         */
        String VOICE_READ = "read";//语音阅读
        String VOICE_UNREAD = "unRead";//语音阅读

        /**
         * Signal strings exchanged during calls; getStateMsg maps some of them to display text.
         */
        String CALL = "call";// 呼叫
        String CALL_BACK = "call_back";// 呼叫反馈
        String CALL_BACK_BACKSTAGE = "call_back_backstage";// 呼叫反馈 后台
        String VIDEO_VOICE = "video_voice";// 视频转语音
        String VIDEO_CANCEL = "video_cancel";// 取消通话
        String VIDEO_REFUSE = "video_refuse";//拒绝通话
        String VIDEO_COMPLETE = "video_complete"; // 通话结束
        String VIDEO_BUSY = "video_busy";//对方正忙
        String VIDEO_CALL = "video_call";//通话就绪
        String VIDEO_BACK = "video_back";//通话反馈
        String VIDEO_ERROR = "video_error";//拨方--------- 错误
        String VIDEO_CALLING = "video_calling";//通话中
        String VIDEO_OTHER_DEV = "other_dev_accept";//其他设备已接听

        String CALL_TYPE_VIDEO = "video";//视频通话
        String CALL_TYPE_VOICE = "voice";//语音通话
        String VOICE_CALL = "voice_call";//语音通话

        String REMOTE_MEASUREMENT="remote_measurement";//远程测量
        String REMOTE_BUSY="remote_busy";//发起远程测量：设备已开启测量
        String REMOTE_NO_DEVICE="remote_no_device";//发起远程测量 ：没有设备
        String REMOTE_CLOSE_MEA="remote_close_mea";//拨打方 等待里面 取消
        String REMOTE_CLOSE_REM="remote_close_rem";//设备方 弹窗取消
        String REMOTE_DATA_NO="remote_data_no";// 设备回执无数据
        String REMOTE_DATA_ERROR="remote_data_error";// 设备回执数据出错
        String REMOTE_CONN_BLE="remote_conn_ble";// 设备回执  蓝牙未连接
        String REMOTE_CONN_BLE_ERROR="remote_conn_ble_error";// 设备回执  蓝牙连接问题
        String REMOTE_NO_BLE="remote_no_ble";// 设备回执  未查询到蓝牙
        String REMOTE_NO_OPEN_BLE="remote_no_open_ble";// 设备回执  系统未开启蓝牙 权限
        String REMOTE_RECEIVED_REAL_ID="remote_rec_real_id";// 接收到 远程测量真正id

        String REMOTE_BLE_STATE="remote_ble_state";// 拨方 -- 反馈设备蓝牙状态


        String BLUETOOTH_NOT_NO="bluetooth_not_on";//蓝牙未开



        /**
         * Matches the signal exactly and case-sensitively. Nine signals have their own case;
         * VIDEO_REFUSE and VIDEO_CANCEL return the same text, and every other value, such as
         * CALL_BACK_BACKSTAGE, VIDEO_CALL or any REMOTE_* signal, takes the default text. A null
         * state throws NullPointerException, as any switch on a null String does. Being an
         * interface static method it is implicitly public and is called as Message.getStateMsg.
         */
        static String getStateMsg(String state) {
            String msg = "";
            switch (state) {
                case Message.CALL:
                    msg = "\u547c\u53eb";
                    break;
                case Message.VIDEO_VOICE:
                    msg = "\u89c6\u9891\u8f6c\u8bed\u97f3";
                    break;
                case Message.VIDEO_REFUSE:
                    msg = "\u53d6\u6d88\u901a\u8bdd";
                    break;
                case Message.VIDEO_COMPLETE:
                    msg = "\u901a\u8bdd\u7ed3\u675f";
                    break;
                case Message.VIDEO_CANCEL:
                    msg = "\u53d6\u6d88\u901a\u8bdd";
                    break;
                case Message.VIDEO_BUSY:
                    msg = "\u5bf9\u65b9\u5fd9\u7ebf";
                    break;
                case Message.VIDEO_ERROR:
                    msg = "\u53d1\u9001\u9519\u8bef";
                    break;
                case Message.CALL_BACK:
                    msg = "\u547c\u53eb\u53cd\u9988";
                    break;
                case Message.VIDEO_OTHER_DEV:
                    msg = "\u5176\u4ed6\u8bbe\u5907\u5df2\u63a5\u542c";
                    break;
                // Unmatched signals still get a label here instead of the initial empty value.
                default:
                    msg = "\u97f3\u89c6\u9891\u901a\u8bdd";
                    break;
            }
            return msg;
        }
    }

    /**
     * The chat and groupchat values match the XMPP message type names used by Smack.
     */
    public static final String CHAT_TYPE_CHAT = "chat";// 聊天
    public static final String CHAT_TYPE_GROUPCHAT = "groupchat";// 群聊
    public static final String CHAT_TYPE_PUSH="push";//推送消息

    /**
     * CONTENT_TYPE_VOICE has the same text as Message.CALL_TYPE_VOICE, so the field a string is
     * compared against decides what it means.
     */
    public static final String CONTENT_TYPE_PICTURE = "pic";//图片
    public static final String CONTENT_TYPE_VOICE = "voice";
    public static final String CONTENT_TYPE_WORDS = "words";
    public static final String CONTENT_TYPE_NOTICE = "notice";
    public static final String CONTENT_TYPE_MEETING = "meeting";//开会通知

    public static final int MSG_SEN_INS_MESSAGE = 0x0F; // 插入数据 发送消息
    public static final int MSG_SEN_UPT_MSG_OK= 0x10; // 更新数据 发送成功
    public static final int MSG_SEN_UPT_MSG_FAIL= 0x15; // 更新数据 发送失败
    public static final int MSG_SEN_UPT_MSG_READ= 0x1B; // 更新数据 发送 已读

    public static final int MSG_REC_INS_MESSAGE = 0x11; // 插入数据 收到消息
    public static final int MSG_REC_INS_NOTICE = 0x12; // 插入数据 收到消息
    public static final int MSG_REC_INS_PUSH= 0x13; // 插入数据 收到消息
    public static final int MSG_REC_PUSH= 0x14; // 插入数据 收到消息
    public static final int MSG_REC_CHAT= 0x15; // 一对一
    public static final int MSG_REC_GROUPCAHT= 0x16; // 群聊
    public static final int MSG_REC_INS_MEETING = 0x17; // 插入数据 开会通知

    /**
     * Same values as Message.RECEIVE and Message.SEND.
     */
    public static final int RECEIVE = 1;
    public static final int SEND = 0;

    /**
     * RECEIVE_NOTICE and RECEIVE_PUSH reuse 1 and 0, so these are only meaningful next to the
     * field they describe.
     */
    public static final int RECEIVE_NOTICE = 1;// 接收通知
    public static final int RECEIVE_PUSH = 0;// 接收推送消息
    public static final int RECEIVE_MEETING = 10;// 接收开会消息

    /**
     * Each message kind takes a pair in which the send code is even and the receive code is one
     * higher: text 2/3, picture 4/5, voice 6/7, video call 8/9.
     */
    public static final int RECEIVE_TEXT = 3;
    public static final int SEND_TEXT = 2;
    public static final int RECEIVE_PICTURE = 5;
    public static final int SEND_PICTURE = 4;
    public static final int SEND_VOICE = 6;
    public static final int RECEIVE_VOICE = 7;
    public static final int SEND_VIDEO_CALL = 8;//语音视频通讯
    public static final int RECEIVE_VIDEO_CALL = 9;//语音视频通讯
}
