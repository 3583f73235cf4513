// Stand-in for DialogV3 (not served by the Maven registry): the global settings the dialogs here read.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE { STYLE_MATERIAL }

    public enum THEME { LIGHT, DARK }

    /** Kept as set; the dialogs here do not queue behind each other. */
    public static boolean modalDialog;
    public static STYLE style;
    /** Default theme of MessageDialog and BottomMenu. */
    public static THEME theme;
    /** Theme of the wait dialog. */
    public static THEME tipTheme;
    /** A CustomDialog opens the soft keyboard for its focused input field. */
    public static boolean autoShowInputKeyboard;
    /** Logs every dialog shown. */
    public static boolean DEBUGMODE;

    static {
        init();
    }

    /** Puts every setting back to its default. */
    public static void init() {
        modalDialog = false;
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
        tipTheme = THEME.DARK;
        autoShowInputKeyboard = false;
        DEBUGMODE = false;
    }
}
