/*
 * A Glide transformation that cuts an image to the outline of a drawable resource. It centre-crops
 * the source to the drawable's aspect ratio and paints the drawable onto a new ARGB bitmap. It
 * then draws the crop over it with SRC_IN, so only pixels inside the shape remain. getId includes
 * the resource id, so each shape is cached separately.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CustomShapeTransformation extends BitmapTransformation {

    private Context mContext;
    private Paint mPaint;
    private int mShapeRes;

    public CustomShapeTransformation(Context context, int shapeRes) {
        super(context);
        this.mContext = context;
        this.mShapeRes = shapeRes;

        mPaint = new Paint();
        // SRC_IN keeps the source's colour only where the shape already on the canvas is opaque,
        // using the shape's alpha as a mask.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // The drawable's minimum width and height set the target aspect ratio.
        Drawable ovalDrawable = ContextCompat.getDrawable(mContext, mShapeRes);

        float w = ovalDrawable.getMinimumWidth(), h = ovalDrawable.getMinimumHeight();
        int width, height;
        int w2 = toTransform.getWidth() ,h2 =  toTransform.getHeight();
        // Picks the largest size with the drawable's ratio that fits the source. Example: a 100x50
        // drawable (ratio 2) and a 400x300 image (ratio 1.33) take the else branch: width 400,
        // height 400*0.5 = 200.
        if(w / h <= (float) w2 / h2){
            width = (int)(h2 * (w / h));
            height = (int)h2;
        }else {
            width = (int)w2;
            height = (int)(w2 * (h / w));
        }

        // 从图片池里面取一个bitmap用来显示图片，这样就不用每次新建一个bitmap，避免内存浪费
        Bitmap bitmapOut = pool.get(width, height, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap
                .Config.ARGB_8888);

        // 居中裁剪图片到目标宽高
        Bitmap newBitmap = TransformationUtils.centerCrop(bitmapOut, toTransform, width, height);
        // 如果从图片池取出的图片没有被使用，那就把它放回图片池里
        if (bitmapOut != null && bitmapOut != newBitmap) {
            // centerCrop returned a different bitmap, so the pooled one is unused and goes back to
            // the pool, or is recycled if the pool refuses it.
            if (!pool.put(bitmapOut)) {
                bitmapOut.recycle();// 如果图片池没有回收成功，那只能回收了
            }
        }
        // A fresh bitmap, not a pooled one, receives the shape and then the crop.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 用一个canvas来接收这个新的椭圆图片
        Canvas canvas = new Canvas(result);
        // 把上面的椭圆图片画到canvas上
        // 设置画布的宽高，这句非常重要
        ovalDrawable.setBounds(0, 0, width, height);
        ovalDrawable.draw(canvas);
        // 把裁剪后的图片画到canvas上
        canvas.drawBitmap(newBitmap, 0,0, mPaint);
        return result;
    }

    @Override
    public String getId() {
        return "CustomShapeTransformation" + mShapeRes;
    }
}
