/*
 * Wraps one RecyclerView item view and offers chainable setters, each of which finds a child by id
 * and applies one property to it. All id-based setters go through getView, which caches each
 * lookup in childViews, so repeated binds of the same holder search the layout once per id.
 * Callers write no casts, since getView's generic return type is inferred from the assigned
 * variable, and a wrong type only fails at that assignment.
 */
package com.syvotix.english.children.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    @SuppressWarnings("deprecation")
    @Deprecated
    public View convertView;
    /**
     * Cache from view id to found child; it lasts as long as the holder, so a recycled holder
     * reuses its earlier lookups.
     */
    public final SparseArray<View> childViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
        convertView=itemView;
    }


    /**
     * 设置TextView的值
     * @param resId
     * @param text
     * @return
     */
    public ViewHolder setText(int resId,CharSequence text){
        TextView textView = getView(resId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置TextView的值
     * @param resId
     * @param stringId
     * @return
     */
    public ViewHolder setText(int resId,@StringRes int stringId){
        TextView textView = getView(resId);
        textView.setText(stringId);
        return this;
    }

    /**
     * 设置ImageView的资源
     * @param resId
     * @param imageResId
     * @return
     */
    public ViewHolder setImageResource(int resId, @DrawableRes int imageResId){
        ImageView imageView = getView(resId);
        imageView.setImageResource(imageResId);
        return this;
    }

    /**
     * 设置背景颜色
     * @param resId
     * @param color
     * @return
     */
    public ViewHolder setBackgroundColor(int resId,int color){
        View view = getView(resId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景资源
     * @param resId
     * @param backgroundRes
     * @return
     */
    public ViewHolder setBackgroundRes(int resId, @DrawableRes int backgroundRes){
        View view = getView(resId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 设置字体颜色
     * @param resId
     * @param color
     * @return
     */
    public ViewHolder setTextColor(int resId, int color){
        TextView textView = getView(resId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * 设置图片资源
     * @param resId
     * @param drawable
     * @return
     */
    public ViewHolder setImageDrawable(int resId, Drawable drawable){
        ImageView view = getView(resId);
        view.setImageDrawable(drawable);
        return this;
    }
    /**
     * 设置图片
     * @param resId
     * @param bitmap
     * @return
     */
    public ViewHolder setImageBitmap(int resId, Bitmap bitmap){
        ImageView view = getView(resId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置透明度
     * @param resId
     * @param value
     * @return
     */
    public ViewHolder setAlpha(int resId,float value){
        // View.setAlpha exists from API 11; older systems get the same look from a zero-length
        // animation that setFillAfter holds at its end state.
        if (Build.VERSION.SDK_INT >= 11) {
            View view = getView(resId);
            view.setAlpha(value);
        } else {
            AlphaAnimation anim = new AlphaAnimation(value, value);
            anim.setDuration(0);
            anim.setFillAfter(true);
            View view = getView(resId);
            view.startAnimation(anim);
        }
        return this;
    }

    /**
     * 设置显示还是不显示或者占位
     * @param resId
     * @param visible
     * @return
     */
    public ViewHolder setVisibility(int resId,int visible){
        View view = getView(resId);
        view.setVisibility(visible);
        return this;
    }

    /**
     * 会将url或者email转换成可以跳转到浏览器或者邮箱进行邮箱
     * @param resId
     * @return
     */
    public ViewHolder linkify(int resId){
        TextView view = getView(resId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into clickable spans, so call this after setText.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolder setTypeface(int resId,Typeface typeface){
        TextView view = getView(resId);
        view.setTypeface(typeface);
        // OR-ing keeps the existing paint flags and only adds subpixel text positioning.
        view.setPaintFlags(view.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Applies one typeface to any number of TextViews; an empty resIds leaves everything
     * unchanged.
     */
    public ViewHolder setTypeface(Typeface typeface,int... resIds){
        for (int resId : resIds) {
            TextView view = getView(resId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    /**
     * 设置进度条的进度
     * @param resId
     * @param progress
     * @return
     */
    public ViewHolder setProgress(int resId,int progress){
        ProgressBar view = getView(resId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置进度条的进度
     * @param resId
     * @param progress
     * @param max
     * @return
     */
    public ViewHolder setProgress(int resId,int progress,int max){
        ProgressBar view = getView(resId);
        // Max is set before progress because ProgressBar clamps progress to the current max: going
        // from max 100 to max 200, setting progress 150 first would store 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }


    /**设置进度条的最大值
     * @param resId
     * @param max
     * @return
     */
    public ViewHolder setMax(int resId,int max){
        ProgressBar view = getView(resId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating(int resId, float rating){
        RatingBar view = getView(resId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRating(int resId, float rating, int max){
        RatingBar view = getView(resId);
        // Max is set before the rating so the rating is applied against the new max rather than
        // clamped to the old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }


    /**
     * 设置下拉框等的选择监听器
     * @param resId
     * @param listener
     * @return
     */
    public ViewHolder setOnItemSelectedClickListener(int resId, AdapterView.OnItemSelectedListener listener){
        // The raw AdapterView type lets any spinner or list-like view take the listener; a view of
        // another type fails here with ClassCastException.
        AdapterView view = getView(resId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    /**
     * 设置选择框的监听器
     * @param resId
     * @param listener
     * @return
     */
    public ViewHolder setOnCheckedChangeListener(int resId, CompoundButton.OnCheckedChangeListener listener){
        CompoundButton view = getView(resId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }


    /**
     * Takes the view directly, so it bypasses getView and the childViews cache.
     */
    public ViewHolder setOnCheckedChangeListener(CompoundButton view, CompoundButton.OnCheckedChangeListener listener){
        view.setOnCheckedChangeListener(listener);
        return this;
    }




    public ViewHolder setTag(int resId,Object tag){
        View view = getView(resId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTag(int resId,int key,Object tag) {
        View view = getView(resId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Only CompoundButton and CheckedTextView are handled; any other view type is left unchanged
     * without error.
     */
    public ViewHolder setChecked(int resId, boolean checked) {
        View view = getView(resId);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    public ViewHolder setAdapter(int resId, Adapter adapter) {
        AdapterView view = getView(resId);
        // Same raw AdapterView lookup as the selection listener; an id that is not an AdapterView
        // throws ClassCastException here.
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 通过viewId获取控件
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A cache hit returns at once. On a miss, findViewById searches convertView and the result
        // is stored, but a null result is stored too, so an id absent from the layout is searched
        // again on each call.
        View view = childViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            childViews.put(viewId, view);
        }
        // Unchecked cast: T is inferred from the caller, so a mismatched id throws
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    //设置点击事件
    public ViewHolder setOnClickListener(int resId,View.OnClickListener listener){
        final View v = getView(resId);
        v.setOnClickListener(listener);
        return this;
    }


    /**
     * Like the view-based setOnCheckedChangeListener, this skips the cache and works on any view,
     * even one outside this item.
     */
    public ViewHolder setOnClickListener(View view,View.OnClickListener listener){
        view.setOnClickListener(listener);
        return this;
    }
}
