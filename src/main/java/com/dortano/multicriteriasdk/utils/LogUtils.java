package com.dortano.multicriteriasdk.utils;

import android.util.Log;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用程序Log工具类，可以通过 {@link LogListener} 来替换默认的Log消息输出，
 * 设置后同时写入日志文件。
 */
public class LogUtils {

    public LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 替换默认的结果输出方式。
     *
     * <b>Note:</b> 设置后，通过 {@link #d(String, String)} 等方法输出的数据同时写入日志文件。
     */
    public interface LogListener extends NoProguard {

        /**
         * 输出 debug 消息。
         *
         * @param tag     用于标识调用源，如类名
         * @param message 具体的输出消息
         */
        void d(String tag, String message);

        /**
         * 输出 verbose 消息。
         *
         * @param tag     用于标识调用源，如类名
         * @param message 具体的输出消息
         */
        void v(String tag, String message);

        /**
         * 输出 info 消息。
         *
         * @param tag     用于标识调用源，如类名
         * @param message 具体的输出消息
         */
        void i(String tag, String message);

        /**
         * 输出 warn 消息。
         *
         * @param tag     用于标识调用源，如类名
         * @param message 具体的输出消息
         */
        void w(String tag, String message);

        /**
         * 输出 error 消息。
         *
         * @param tag     用于标识调用源，如类名
         * @param message 具体的输出消息
         */
        void e(String tag, String message);
    }

    public static String MYLOG_PATH_SDCARD_DIR;//log日志存放路径
    public static final String MYLOG_FILE_NANE = "Log.txt";//log日志名
    public static final SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static File fileDirs;
    public static File file;
    public static LogListener mLogListener = null;
    /** TAG */
    public static final String TAG = "multicriteria";
    /** 输出标记 */
    public static boolean isDebug = true;

    /**
     * 输出 debug 消息。
     *
     * @param message 输出消息
     */
    public static void d(String message) {
        d(TAG, message);
    }

    /**
     * 输出 verbose 消息。
     *
     * @param message 输出消息
     */
    public static void v(String message) {
        v(TAG, message);
    }

    /**
     * 输出 info 消息。
     *
     * @param message 输出消息
     */
    public static void i(String message) {
        i(TAG, message);
    }

    /**
     * 输出 warn 消息。
     *
     * @param message 输出消息
     */
    public static void w(String message) {
        w(TAG, message);
    }

    /**
     * 输出 error 消息。
     *
     * @param message 输出消息
     */
    public static void e(String message) {
        e(TAG, message);
    }

    /**
     * 输出 debug 消息。
     *
     * @param tag     用于标识调用源，如类名
     * @param message 输出消息
     */
    public static void d(String tag, String message) {
        if (mLogListener != null) {
            mLogListener.d(tag, message);
            writeLogtoFile("d",tag,message);
        } else {
            if (isDebug) {
                Log.d(tag, message);
            }
        }
    }

    /**
     * 输出 verbose 消息。
     *
     * @param tag     用于标识调用源，如类名
     * @param message 输出消息
     */
    public static void v(String tag, String message) {
        if (mLogListener != null) {
            mLogListener.v(tag, message);
            writeLogtoFile("v",tag,message);
        } else {
            if (isDebug) {
                Log.v(tag, message);
            }
        }
    }

    /**
     * 输出 warn 消息。
     *
     * @param tag     用于标识调用源，如类名
     * @param message 输出消息
     */
    public static void w(String tag, String message) {
        if (mLogListener != null) {
            mLogListener.w(tag, message);
            writeLogtoFile("w",tag,message);
        } else {
            if (isDebug) {
                Log.w(tag, message);
            }
        }
    }

    /**
     * 输出 info 消息。
     *
     * @param tag     用于标识调用源，如类名
     * @param message 输出消息
     */
    public static void i(String tag, String message) {
        if (mLogListener != null) {
            mLogListener.i(tag, message);
            writeLogtoFile("i",tag,message);
        } else {
            if (isDebug) {
                Log.i(tag, message);
            }
        }
    }

    /**
     * 输出 error 消息。
     *
     * @param tag     用于标识调用源，如类名
     * @param message 输出消息
     */
    public static void e(String tag, String message) {
        if (mLogListener != null) {
            mLogListener.e(tag, message);
            writeLogtoFile("e",tag,message);
        } else {
            if (isDebug) {
                Log.e(tag, message);
            }
        }
    }

    /**
     * 打开日志文件并写入日志
     **/
    public static void writeLogtoFile(String mylogtype, String tag, String text) {// 新建或打开日志文件
        try {
            if (MulticriteriaSDKManager.getApplication() == null){
                return;
            }
            MYLOG_PATH_SDCARD_DIR = MulticriteriaSDKManager.getApplication().getExternalCacheDir() + "/BleLog";// 日志文件在外部缓存目录中的路径
            Date nowtime = new Date();
            String needWriteFiel = myLogSdf.format(nowtime);
            String needWriteMessage = needWriteFiel + "    " + mylogtype
                    + "    " + tag + "    " + text;
            //设置日志目录
            if (fileDirs == null){
                fileDirs = new File(MYLOG_PATH_SDCARD_DIR);
            }
            if (!fileDirs.exists()){
                fileDirs.mkdirs();
            }
            if (file == null){
                file = new File(fileDirs, "Example_SDK_" + MYLOG_FILE_NANE);//设置日志文件
            }
            int fileSize = 0;
            if (file.exists()) {
                long fileS = file.length();
                //写入文件的最大值,超过次最大值就删除重写
                fileSize = (int) (fileS / 1024);
                if (fileSize >= 1024) {
                    file.delete();
                }
            }
            if (fileSize < 1025) {
                FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是否是追加模式
                BufferedReader bufReader = new BufferedReader(new FileReader(file));
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(needWriteMessage);
                bufWriter.newLine();
                bufWriter.close();
                filerWriter.close();
                bufReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
