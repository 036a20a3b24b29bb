/*
 * Stand-in for androidx.core's FileProvider, which com.blankj.utilcode names (UriUtils.file2Uri,
 * UtilsFileProvider): androidx's FileProvider is the support library's one under its new package
 * name, so this one is the app's android.support FileProvider, with all of its behaviour.
 */
package androidx.core.content;

public class FileProvider extends android.support.v4.content.FileProvider {
}
