/*
 * Stand-in for BackgroundLibrary (layout attribute background library): installs a layout
 * inflater factory that only does standard inflation. In an AppCompatActivity it hands each view
 * to AppCompat's delegate so AppCompat widgets are still used; otherwise the inflater's default
 * applies.
 */
package com.noober.background;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class BackgroundLibrary {

    public static LayoutInflater inject(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater.getFactory2() == null) {
            inflater.setFactory2(new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                    if (context instanceof AppCompatActivity) {
                        return ((AppCompatActivity) context).getDelegate().createView(parent, name, ctx, attrs);
                    }
                    return null;
                }

                @Override
                public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                    return onCreateView(null, name, ctx, attrs);
                }
            });
        }
        return inflater;
    }
}
