/*
 * Stand-in for RxPermissions (runtime permission helper): asks the platform for permissions
 * through a headless support fragment and emits the answers. Permissions already granted are
 * answered at once; the others wait for the system dialog's result.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Checks each permission and answers at once if all are granted; otherwise it adds or reuses the
 * tagged AskFragment, which asks for the missing ones and then re-checks every permission to
 * complete the emitter. An empty permission array gives an empty list here, so request emits true
 * and requestEach emits nothing. The RxPermissions library throws IllegalArgumentException for
 * empty input instead.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One Permission per requested permission. */
    public Observable<Permission> requestEach(String... permissions) {
        return ask(permissions).flatMapIterable(list -> list);
    }

    /** One Permission for all: granted only if all are, rationale if any denied one has it. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return ask(permissions).map(list -> {
            boolean granted = true;
            boolean rationale = false;
            StringBuilder names = new StringBuilder();
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                names.append(names.length() > 0 ? ", " : "").append(p.name);
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private Observable<List<Permission>> ask(String[] permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(answers(permissions));
                emitter.onComplete();
                return;
            }
            FragmentManager fm = mActivity.getSupportFragmentManager();
            AskFragment fragment = (AskFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new AskFragment();
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            fragment.ask(this, permissions, missing.toArray(new String[0]), emitter);
        });
    }

    List<Permission> answers(String[] permissions) {
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(p, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p)));
        }
        return list;
    }

    /** Headless fragment that receives the system dialog's answer. */
    public static class AskFragment extends Fragment {
        private int mNextCode = 1;
        private final SparseArray<Runnable> mPending = new SparseArray<>();

        void ask(RxPermissions owner, String[] all, String[] missing, ObservableEmitter<List<Permission>> emitter) {
            int code = mNextCode++ & 0xff;
            mPending.put(code, () -> {
                emitter.onNext(owner.answers(all));
                emitter.onComplete();
            });
            requestPermissions(missing, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Runnable answer = mPending.get(requestCode);
            mPending.remove(requestCode);
            if (answer != null) answer.run();
        }
    }
}
