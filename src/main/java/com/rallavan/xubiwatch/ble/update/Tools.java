/*
 * Static helpers for firmware update work: hex formatting, conversion between ints holding one
 * unsigned byte and bytes, an 8-bit checksum, slicing data into packets, and reading a binary
 * file. Static fields hold firmware paths, data, versions and MTU for the whole process. The
 * screen helpers scale views against a 1080×2400 reference; getRealScreenRelatedInformation must
 * run first, since the coefficients start at 0.
 */
package com.rallavan.xubiwatch.ble.update;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavan.xubiwatch.ble.update.BleLib.BleConstant;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
    public static final String DEVICE_NAME = "deviceName";
    public static final String DEVICE_ADDRESS = "deviceAddress";
    public static int mtuMax;
    public static String bootFirmwareFilePath;
    public static String firmwareFilePath;
    public static int[] firmwareData;
    public static int[] bootFirmwareData;
    public static String bootFirmwareVer;
    public static String firmwareVer;
    public static String newBootFirmwareVer;
    public static String newFirmwareVer;
    /**
     * Starts as version 1.0.0 until changed.
     */
    public static String protocolVersion = BleConstant.PROTOCOL_VERSION_V1;
    /**
     * 字节类型转16进制字符串
     */
    public static String BytesTioHexs(byte[] eid) {
        // Each byte becomes two uppercase hex digits and a space, for example {0x0A, (byte)0xFF}
        // gives "0A FF ".
        String txt=new String();
        for (byte b : eid) {
            txt = String.format("%s%02X ", txt, b);
        }
        return txt;
    }
    /**
     * num must be positive; zero makes the modulo throw ArithmeticException.
     */
    public static String BytesTioHexs(byte[] eid,int num) {
        String txt=new String();
        int i=0;
        for (byte b : eid) {
            i++;
            txt = String.format("%s%02X ", txt, b);
            // With 5 bytes and num 2, the result is three rows: two full and one with a single
            // byte. Each row, the last included, ends with CRLF.
            if(i%num==0) //每num个字节换行
                txt = String.format("%s\r\n", txt);
        }
        if(i%num!=0)
            txt = String.format("%s\r\n", txt);
        return txt;
    }

    /**
     * Values above 0xFF print more than two digits, and negative ints print as eight hex digits.
     */
    public static String IntsTioHexs(int[] eid) {
        String txt=new String();
        for (int b : eid) {
            txt = String.format("%s%02X ", txt, b);
        }
        return txt;
    }
    /**
     * Keeps the low 8 bits, so 0x1FF becomes (byte)0xFF.
     */
    public static byte[] IntsToBytes(int[] ints) {
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i <ints.length; i++) {
            bytes[i] = (byte)(ints[i] & 0x000000FF);
        }
        return bytes;
    }
    /**
     * Masks to unsigned, so (byte)0x80 becomes 128, not -128.
     */
    public static int[] BytesToInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i <bytes.length; i++) {
            ints[i] = bytes[i] & 0x000000FF;
        }
        return ints;
    }

    /**
     * Sum modulo 256. For example, {0xF0, 0x20} gives 0x110, masked to 0x10; an empty array gives
     * 0.
     */
    public static int Checksum(int[] data) {
        int dataChecksum = 0,i;
        for(i=0;i<data.length;i++)
            dataChecksum = (dataChecksum+(int) data[i])&0xFF;
        return dataChecksum;
    }
    /**
     * Copies length elements starting at begin. A negative length throws
     * NegativeArraySizeException before the bounds check.
     */
    public static int[] memcpy(int[]desSou,int begin,int length){
        int[] targetArr=new int[length];
        // Null signals a slice that runs past the end of the source.
        if((begin+length)>desSou.length){
            return null; //copy的数据越界
        }
        for(int i=0;i<length;i++){
            targetArr[i]=desSou[i+begin];
        }
        return targetArr;
    }
    /**
     * Concatenates the first leng1 ints of desSou1 with length ints of desSou2 from begin. desSou1
     * is read before the null checks, so it must be non-null whenever leng1 > 0.
     */
    public static int[] memcpy(int[]desSou1,int leng1,int[]desSou2,int begin,int length) throws Exception {
        int[] targetArr=new int[leng1+length];
        int i;
        for(i=0;i<leng1;i++){
            targetArr[i] = desSou1[i];
        }
        if(desSou2==null &&desSou1==null){
            return null;
        }else if(desSou2==null &&desSou1!=null){
            // Returns desSou1 itself, whole, not trimmed to leng1.
            return desSou1;
        }else if((begin+length)>desSou2.length){
            throw new Exception("copy length error");//copy的数据越界
        }

        for(i=0; i<length; i++)
        {
            targetArr[leng1+i] = desSou2[i+begin];
        }
        return targetArr;
    }
    /**
     * Returns each file byte as an unsigned int, or null on an IOException.
     */
    public static int[] ReadBin(String path) {
        StringBuffer sb = new StringBuffer();
        try (FileInputStream fin = new FileInputStream(path)) {
            // A single read fills at most 2 MiB, and a read may return fewer bytes than the file
            // holds.
            byte[] b = new byte[2*1024*1024];
            // An empty file returns -1 here, and the array allocation then throws
            // NegativeArraySizeException, which the IOException handler does not catch.
            int dataLen = fin.read(b);
            int[] dataBuf = new int[dataLen];
            for (int i=0;i<dataLen;i++){
                dataBuf[i] = b[i] & 0x000000FF;
            }
            return dataBuf;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Toos",e.toString());
            return null;
        }
    }
    /**
     * Returns packet number nums, counted from 0, of up to oncebytess ints, or null once past the
     * end. With length 1000 and size 240, packet 4 starts at 960 and holds the last 40; packet 5
     * starts at 1200 and gives null.
     */
    public static int[] getPack(int[] serialData,int oncebytess, int nums) {
        int[] oncedata;
        int addrnums,everylenth;

        if(serialData==null){
            return null;
        }

        addrnums = oncebytess * nums;
        if (serialData.length > addrnums)
            everylenth = serialData.length - addrnums;
        else
            everylenth=0;
        if (everylenth == 0)
            return null;

        if (everylenth > oncebytess)
            everylenth = oncebytess;
        oncedata = Tools.memcpy(serialData, addrnums, everylenth);
        return oncedata;
    }

    /**
     * Needs at least 21 elements. Indexes 16 to 20 are decoded with the platform default charset.
     */
    public static String getVersion(int[] dataBuf){
        byte b[] = {(byte) dataBuf[16],(byte) dataBuf[17],(byte) dataBuf[18],(byte) dataBuf[19],(byte) dataBuf[20]};
        return new String(b);
    }



    /**
     * 获取屏幕的宽高
     */
    public static int displayWidth;
    public static int displayHeight;
    //坐标与默认同比缩放的系数
    public static float Width_coefficient;
    public static float Height_coefficient;


    /**
     * If the window service is missing, the previous values stay.
     */
    public static void getRealScreenRelatedInformation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            displayWidth = displayMetrics.widthPixels;
            displayHeight = displayMetrics.heightPixels;
            int densityDpi = displayMetrics.densityDpi;
            float density = displayMetrics.density;
            float scaledDensity = displayMetrics.scaledDensity;
            // Example: a 720×1600 screen gives 0.667 for both, and the branch below raises each to
            // about 0.933.
            Width_coefficient = displayWidth / 1080f;
            Height_coefficient = displayHeight / 2400f;
            if(displayWidth<=720){
                Width_coefficient=(float) (Width_coefficient*1.4);
                Height_coefficient=(float) (Height_coefficient*1.4);
            }
        }

    }

    /**
     * The parent must use RelativeLayout params. The view's current size is scaled, so the view
     * must already be laid out, since getWidth is 0 before layout; each further call scales again.
     */
    public static void setLayoutParams(Button btn) {
        RelativeLayout.LayoutParams layparams = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        layparams.width = (int) (btn.getWidth() * Width_coefficient);
        layparams.height = (int) (btn.getHeight() * Height_coefficient);
        btn.setLayoutParams(layparams);
        float tap = btn.getTextSize();
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tap * Height_coefficient);
    }

    public static void setLayoutParams(ListView list) {
        RelativeLayout.LayoutParams layparams = (RelativeLayout.LayoutParams) list.getLayoutParams();
        layparams.width = (int) (list.getWidth() * Width_coefficient);
        layparams.height = (int) (list.getHeight() * Height_coefficient);
        list.setLayoutParams(layparams);
    }

    /**
     * Only the text size is scaled; the bounds are left as they are.
     */
    public static void setLayoutParams(TextView text) {
        float tap = text.getTextSize();
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tap * Height_coefficient);
    }
    public  static String UnixToDate(int unix){
        String sd="";
        SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = String.valueOf(unix);
        // Appending "000" turns seconds into milliseconds, so 1 becomes 1000 ms. The result is
        // formatted in the default time zone.
        long lt = new Long(times+"000");
        Date date=new Date(lt);
        sd=sdf.format(date); // 时间戳转换
        return sd;
    }
}
