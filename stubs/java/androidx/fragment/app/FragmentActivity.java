/*
 * Stand-in for androidx.fragment's FragmentActivity, which com.blankj.utilcode's ActivityUtils
 * names in its code: without the class the JVM cannot load ActivityUtils at all. The served
 * androidx.fragment AAR cannot join the build: its androidx.core resources clash with the support
 * library's in aapt. The app itself uses android.support's FragmentActivity; nothing extends this.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
