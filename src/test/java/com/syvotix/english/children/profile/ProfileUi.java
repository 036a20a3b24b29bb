package com.syvotix.english.children.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.Constants;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the profile screens. */
final class ProfileUi {
    private ProfileUi() {
    }

    /** Taps and lets the frame pass (a bound click ignores a second tap in the same frame). */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Picks a row of the option list in the last dialog shown. */
    static void pickOption(int row) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Taps the head image, takes a photo (camera) or picks one (album) and crops it (the camera's and crop screen's parts played here). */
    static void pickAvatar(Activity screen, int headId, boolean camera) throws IOException {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen, headId);
        View popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(camera ? R.id.item_popupwindows_camera : R.id.item_popupwindows_Photo));
        ShadowActivity shadow = shadowOf(screen);
        Intent source = shadow.getNextStartedActivityForResult().intent;
        if (camera) {
            Uri shot = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(Constants.CACHE_DIR, shot.getLastPathSegment()));
            shadow.receiveResult(source, Activity.RESULT_OK, null);
        } else {
            File photo = new File(screen.getFilesDir(), "photo.jpg");
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            shadow.receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The short class name of the activity the app started last, from any screen, or null. */
    static String next(Activity screen) {
        Intent i = shadowOf(screen.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
    }
}
