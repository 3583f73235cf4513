/*
 * Helpers for Android bitmaps: turning JPEG bytes into Base64 text and back, decoding image files
 * with a sample size chosen from a target box, center-cropping, stepping JPEG quality down to meet
 * a size limit, and resolving a content Uri to a file path. The path-based methods chain these
 * steps: getBitmap or ratio decode, then storeImage or compressAndGenImage write the result, and
 * the source file is deleted afterward only if asked. Every method is static; the lazily created
 * instance carries no fields of its own.
 */
package com.rallavan.chat.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 *
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    private static ImageUtil mImageUtil = null;

    private ImageUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ImageUtil getInstance() {
        if (mImageUtil == null) {
            mImageUtil = new ImageUtil();
        }

        return mImageUtil;
    }

    /**
     * 将图片内容转换为字符串
     *
     * @param bitmap
     * @return
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 still re-encodes to JPEG, so any alpha channel is lost in the string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();

        // DEFAULT inserts line breaks into long output, and convertStringToIcon decodes with the
        // same flag, which accepts them.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将字符串转换为图片
     *
     * @param string
     * @return
     */
    public static Bitmap convertStringToIcon(String string) {
        // 将字符串转换为Bitmap类型
        Bitmap bitmap = null;
        // Malformed Base64 throws and is caught here; bytes that are not an image make
        // decodeByteArray return null. Either way the caller gets null.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 根据文件路径获取图片
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888;
        // inSampleSize 1 keeps full resolution.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 根据bitmap对象直接写入指定目录
     *
     * @param bitmap
     * @param path
     * @return
     */
    public static boolean storeImage(Bitmap bitmap, String path) {
        // Stays false unless compress, flush and the first close all complete.
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Runs even after the close in the try; closing a FileOutputStream a second time has
            // no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 按比例缩放图片大小
     *
     * @param path             图片路径地址
     * @param targetImgWidth   目标图片宽度
     * @param targetImgHeight  目标图片高度
     */
    public static Bitmap ratio(String path, float targetImgWidth, float targetImgHeight) {
        int scale = 1;
        //看比例进行图片缩放选择
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap; the second pass
        // below decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        // Example: 4000x3000 with target 800x800 gives scale (int)(4000/800) = 5; the decoder
        // rounds this down to a power of two, 4, giving 1000x750. Square images match neither
        // branch and keep scale 1.
        if (w > h && w > targetImgWidth) { // 如果宽度大的话根据宽度固定大小缩放
            scale = (int) (options.outWidth / targetImgWidth);
        } else if (w < h && h > targetImgHeight) { // 如果高度高的话根据高度固定大小缩放
            scale = (int) (options.outHeight / targetImgHeight);
        }
        // Keeps inSampleSize at least 1 when the division yields zero or a negative value.
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按比例缩放图片大小
     *
     * @param normalBmp        Bitmap对象
     * @param targetImgWidth   宽度固定值
     * @param targetImgHeight  高度固定值
     *
     * @return           压缩后的Bitmap对象
     */
    public static Bitmap ratio(Bitmap normalBmp, float targetImgWidth, float targetImgHeight) {
        int scale = 1;
        //看比例进行图片缩放选择
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        normalBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
        // 如果图片超过1M就以50的质量重新压缩
        if ((bos.toByteArray().length / 1024) > 1024) {
            bos.reset();
            normalBmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(bis, null, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        if (w > h && w > targetImgWidth) { // 如果宽度大的话根据宽度固定大小缩放
            scale = (int) (options.outWidth / targetImgWidth);
        } else if (w < h && h > targetImgHeight) { // 如果高度高的话根据高度固定大小缩放
            scale = (int) (options.outHeight / targetImgHeight);
        }
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;

        // A fresh stream is needed because the bounds-only decode already consumed the first one.
        bis = new ByteArrayInputStream(bos.toByteArray());
        return BitmapFactory.decodeStream(bis, null, options);
    }


    /**
     * 按比例裁剪图片大小
     *
     * @param srcBmp        bitmap对象
     * @param targetWidth   目标图片宽度
     * @param targetHeight  目标图片高度
     *
     * @return           按比例裁剪后的Bitmap对象
     */
    public static Bitmap chatPictureRatio(Bitmap srcBmp, float targetWidth, float targetHeight) {
        float scale;
        int bmpHeight;
        int bmpWidth;
        bmpHeight = srcBmp.getHeight();
        bmpWidth = srcBmp.getWidth();

        // Returns the caller's own bitmap, not a copy.
        if (bmpWidth <= targetWidth && bmpHeight <= targetHeight) { // 宽高都不超过给定大小时直接返回原图
            return srcBmp;
        }

        // Example: 1000x2000 with target 200x200: width is shorter, so scale = 0.2 gives 200x400,
        // and imageCrop then takes rows 100 to 300 for a 200x200 result.
        if (targetWidth <= bmpWidth && targetHeight <= bmpHeight) { // 如果宽高都不小于给定大小，先缩放再裁剪,否则直接裁剪
            if (bmpWidth < bmpHeight) {
                scale = targetWidth / bmpWidth;
            } else {
                scale = targetHeight / bmpHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap resizedBitmap = Bitmap.createBitmap(srcBmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
            // With isRecycle true, only the scaled intermediate is recycled here, not srcBmp.
            return imageCrop(resizedBitmap, targetWidth, targetHeight, true);

        } else {
            // On this path srcBmp itself is handed to imageCrop with recycling on, so the caller's
            // bitmap can be recycled.
            return imageCrop(srcBmp, targetWidth, targetHeight, true);
        }
    }


    /**
     * 裁剪处理图
     * @param bitmap
     * @param pos1  裁剪宽度
     * @param pos2  裁剪高度
     * @param isRecycle  是否回收原图
     * @return
     */
    public static Bitmap imageCrop(Bitmap bitmap, float pos1, float pos2,boolean isRecycle) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int retX;
        int retY;
        int cropW;
        int cropH;
        // Wide images are cut to width pos1 at full height; square and tall images take the other
        // branch and are cut to height pos2, so only one of pos1 and pos2 is used per call.
        if (w > h) { // 宽图按宽度居中裁剪
            retX = (int) ((w - pos1) / 2);
            retY = 0;
            cropW = (int) pos1;
            cropH = h;
        } else { // 高图按高度居中裁剪
            retX = 0;
            retY = (int) ((h - pos2) / 2);
            cropW = w;
            cropH = (int) pos2;
        }

        // Example: w=300, h=200, pos1=400 gives retX = -50, clamped to 0; the next lines then
        // shrink the width from 400 to 300.
        retX = retX<0?0:retX;
        retY = retY<0?0:retY;

        int width = retX+cropW>w?w:cropW;
        int hight = retY+cropH>h?h:cropH;

        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, retX, retY, width, hight, null, false);
        // createBitmap can return the source when the region is the whole bitmap, so the equals
        // check keeps the returned bitmap from being recycled.
        if (isRecycle && !bitmap.equals(cropBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return cropBitmap;
    }

    /**
     * 压缩后保存源图
     * 压缩后为原图
     *
     * @param bitmap       原图Bitmap对象
     * @param srcPathName  保存路径
     * @param maxSize      限制质量压缩最大值
     */
    public static void compressAndGenImage(Bitmap bitmap, String srcPathName, int maxSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality goes 100, 90, down to 0, stopping once the output is at most maxSize KB; after
        // at most ten re-encodes it stops regardless, so the file can still exceed maxSize.
        while ((baos.toByteArray().length / 1024) > maxSize && options > 0) { // 大小不满足条件继续重复压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，把压缩后的数据存放到baos中
        }
        // 先创建路径对应的文件
        FileOutputStream fos = new FileOutputStream(srcPathName);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 源图压缩重命名
     * @param srcPath  待压缩原图路径
     * @param destPath 压缩后原图采纳路径
     * @param maxSize   最大限定尺寸
     * @param isDelete  是否删除源文件
     */
    public static void compressAndGenImage(String srcPath,String destPath,int maxSize,boolean isDelete) throws IOException{
        Bitmap bitmap = getBitmap(srcPath);
        compressAndGenImage(bitmap,destPath,maxSize);
        // Deletion is reached only if compression and writing did not throw; the result of delete
        // is ignored.
        if(isDelete){
            File file = new File(srcPath);
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 保存缩略图
     *
     * @param bitmap   资源图bitmap对象
     * @param thumbPathName       缩略图路径
     * @param targetWidth         按比例缩略图的宽度值
     * @param targetHeight        按比例缩略图的高度值
     *
     * @throws FileNotFoundException
     */
    public static void ratioAndGenThumb(Bitmap bitmap, String thumbPathName, float targetWidth, float targetHeight) throws FileNotFoundException {
        // 生成缩略图
        Bitmap bt = ratio(bitmap, targetWidth, targetHeight);
        // Any storeImage failure is turned into FileNotFoundException with the path as its
        // message, whatever the real cause.
        if (!storeImage(bt ,thumbPathName)) {
            throw new FileNotFoundException(thumbPathName);
        }
    }


    /**
     * 保存缩略图并修改源文件名称
     * @param srcPath
     * @param destPath
     * @param targetWidth
     * @param targetHeight
     * @param isDelete
     */
    public static void ratioAndGenThumb(String srcPath,String destPath,float targetWidth,float targetHeight,boolean isDelete){
        // Decodes straight from the file with a sample size, so a full-resolution bitmap is never
        // loaded.
        Bitmap bitmap = ratio(srcPath,targetWidth,targetHeight);
        // The source is deleted only when storeImage succeeds.
        boolean stored = storeImage(bitmap,destPath);
        if(isDelete && stored){
            File file = new File(srcPath);
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 根据Uri获取绝对路径
     *
     * @param context
     * @param pic_uri
     * @return
     */
    public static String getPathFromUri(Context context, Uri pic_uri) {
        String result = null;
        // The DATA column holds the file-system path of the media row.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(pic_uri, filePathColumn, null, null, null);
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Returns null when the column is absent or the query has no rows.
            if (column_index >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
