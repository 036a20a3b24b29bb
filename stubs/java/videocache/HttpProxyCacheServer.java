/*
 * Stand-in for a video cache proxy: the app asks it for the URL to play a media URL from.
 * getProxyUrl returns a file:// URL of a cached copy under the app's cache dir
 * (cache/video-cache/<md5 of the URL>) when one exists, else the URL itself.
 */
package videocache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File mCacheDir;

    public HttpProxyCacheServer(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null) return null;
        File cached = new File(mCacheDir, md5(url));
        return cached.isFile() ? "file://" + cached.getAbsolutePath() : url;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
