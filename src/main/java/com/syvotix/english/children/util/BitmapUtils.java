/*
 * Loads, downsamples, scales, saves and Base64-encodes bitmaps. Loading, saving and encoding catch
 * failures, print them, and return null or a path instead of throwing. saveBitmap falls back to
 * the app cache folder from App.sContext when CommonUtils.isStorage() reports false. The Base64
 * helpers pair up: getBitmapFromBase64 reads the output of either encoder, since the NO_WRAP
 * output is also valid DEFAULT input.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.syvotix.english.children.app.App;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ClassName BitmapUtils
 * Description Bitmap编码类
 *
 */


public class BitmapUtils {

    /**
     * Returns null when the Uri can't be read or decoded.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            Logger.d("目录为：" + uri);
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap getSmallBitmap(String filePath, int reqHeight, int reqWidth) {
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, so choosing the sample size costs no
        // pixel memory.
        options.inJustDecodeBounds = true;// 注意，设置为true，不能申请空间


        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;

        // Note the order is (height, width). For a 4000x3000 image with reqHeight 800 and reqWidth
        // 600: 3000/800 rounds to 4 and 4000/600 rounds to 7, and the smaller value 4 is used.
        // Rounding can land slightly under the request (3000/4 = 750).
        if (height > reqHeight || width > reqWidth) {
            int heightInsampleSize = Math.round((float) height / reqHeight);
            int widthInsampleSize = Math.round((float) width / reqWidth);
            inSampleSize = heightInsampleSize < widthInsampleSize ? heightInsampleSize : widthInsampleSize;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }


    public static Bitmap createScaledBitemap(String imagePath, int desWidth) {
        Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath);
        // Returns null when the file can't be decoded.
        if (tempBitmap == null) return null;
        return scaledBitmap(desWidth, tempBitmap);
    }

    public static Bitmap scaledBitmap(int desWidth, Bitmap tempBitmap) {
        // Height follows the width ratio and the int cast drops the fraction: 1200x800 scaled to a
        // width of 600 gives 600x400. A desWidth of 0 returns the input unchanged.
        float scale = (float) desWidth / tempBitmap.getWidth();
        if (desWidth == 0) return tempBitmap;
        return Bitmap.createScaledBitmap(tempBitmap, desWidth, (int) (tempBitmap.getHeight() * scale), true);
    }

    public static String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        File file;

        // When storage is unavailable, dirPath is ignored and the file goes into the cache folder
        // under the same name.
        if (CommonUtils.isStorage()) {
            File folder = new File(dirPath);
            if (!folder.exists()) folder.mkdirs();
            file = new File(folder, fileName);
        } else {
            File folder = new File(App.sContext.getCacheDir().toString());
            if (!folder.exists()) folder.mkdirs();
            file = new File(folder, fileName);
        }

        FileOutputStream out = null;
        try {
            // An existing file is overwritten. If opening fails, nothing is written, but the path
            // is still returned.
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null) {
            // Always writes JPEG at quality 100, whatever extension fileName has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    public static String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 创建一个字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap gives a null result.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static Bitmap getBitmapFromBase64(String sign) {
        // Malformed Base64 makes decode throw, and bytes that are not an image make
        // decodeByteArray return null.
        byte[] signByte = Base64.decode(sign, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(signByte, 0, signByte.length);
    }

}
