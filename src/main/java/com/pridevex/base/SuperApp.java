/*
 * Publishes this Application and its application context through static getters. When
 * PhoneUtil.shouldInit approves the process, it installs the exception handler, file-only XLog
 * logging, dialog styling and activity tracking, in that order. onTerminate unloads dialogs and
 * then has AcLifeCallbacksImp finish every tracked activity. Both static getters return null until
 * onCreate has run, and in processes where shouldInit is false only those getters are set up.
 */
package com.pridevex.base;

import android.app.Application;
import android.content.Context;

import com.pridevex.base.common.AcLifeCallbacksImp;
import com.pridevex.base.utils.AppExceptionUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.xlog.ChrisBorderFormatter;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Module: 全局Application
 */
public class SuperApp extends Application {

    /**
     * Static and not final, so any code can reassign this authority string at runtime.
     */
    public static String APP_FILE_PROVIDER_AUTH = "com.rallavan.xubiwatch.fileprovider";

    protected static SuperApp INSTANCE;
    protected static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before init runs, because AcLifeCallbacksImp.init calls
        // SuperApp.getInstance() to register itself and would get null otherwise.
        INSTANCE = this;
        mContext = getApplicationContext();
        // When shouldInit returns false, logging, dialog settings and activity tracking stay
        // unconfigured, while getInstance and getContext still work.
        if (PhoneUtil.shouldInit(this)) {
            init();
        }
    }

    /**
     * 初始化第三方库
     */
    private void init() {
        // The exception handler is installed first, so it is already in place when the logging and
        // dialog setup below run.
        AppExceptionUtil.start();
        initXLog();
        initDialog();
        AcLifeCallbacksImp.getInstance().init(this);
    }

    /**
     * XLog输出日志的配置，日志只输出到文件
     */
    private void initXLog() {
        LogConfiguration config =
                new LogConfiguration.Builder()  //log输出配置
                        .logLevel(LogLevel.ALL)  //指定日志级别，低于该级别的日志将不会被打印
                        .tag("XLOG")  // 统一的全局日志标签，并非单条日志的，而是输出目标的
                        .st(2)  // 设置要显示的线程堆栈信息数量
                        .b()  //启用边框
                        .borderFormatter(new ChrisBorderFormatter())  //自定义边框
                        .build();
        Printer androidPrinter = new AndroidPrinter();
        // getExternalFilesDir(null) can return null when external storage is unavailable, and this
        // line then throws before any logging is set up.
        String dir = getExternalFilesDir(null).getAbsolutePath() + "/xlog/";
        // DateFileNameGenerator names each log file by date, so entries from one day share a file
        // inside the xlog directory.
        Printer filePrinter = new FilePrinter.Builder(dir)
                .fileNameGenerator(new DateFileNameGenerator())
                .build();
        // Only the file printer is passed in, so log output goes to the files and not to logcat.
        XLog.init(config,
                new Printer[]{filePrinter});
    }

    /**
     * 美化dialog
     */
    private void initDialog() {
        DialogSettings.init();//初始化（必须调用）
        DialogSettings.modalDialog = true;//是否启用模拟模态的操作
        DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;//对话框样式风格
        DialogSettings.theme = DialogSettings.THEME.DARK;//对话框明暗主题
        DialogSettings.tipTheme = DialogSettings.THEME.DARK;//提示框明暗主题
        DialogSettings.autoShowInputKeyboard = true;//自动弹出软键盘
        DialogSettings.DEBUGMODE = false;//调试模式，正式运行时，请勿开启调试模式
    }

    /**
     * 获取Application（不能延迟调用）
     */
    public static synchronized SuperApp getInstance() {
        // Returns null if called before onCreate has assigned INSTANCE.
        return INSTANCE;
    }

    /**
     * 获取一个全局的Context（不能延迟调用，并且由于Application全局只有一个，所以可以当作单例使用）
     */
    public static synchronized Context getContext() {
        // Holds the application context rather than an activity, so keeping it in a static field
        // does not pin any activity in memory.
        return mContext;
    }


    @Override
    public void onTerminate() {
        // On production devices Android does not call onTerminate, so this cleanup runs only in
        // emulated process environments.
        BaseDialog.unload();//在app退出时，调用此代码来释放dialog，否则可能会导致内存泄露
        AcLifeCallbacksImp.getInstance().onDestroy();
        super.onTerminate();
    }
}
