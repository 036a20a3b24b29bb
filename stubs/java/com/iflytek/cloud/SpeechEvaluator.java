/*
 * Stand-in for the iFlytek speech SDK's SpeechEvaluator (spoken English evaluation service).
 * startEvaluating records 16 kHz mono 16-bit audio from the microphone (android.media.AudioRecord)
 * until stopEvaluating, or until "speech_timeout" ms; the amount recorded follows
 * SystemClock.uptimeMillis, so it is the time between start and stop. The audio is saved to
 * "ise_audio_path" (a WAV file when "audio_format" is "wav", raw PCM otherwise) and scored against
 * the reference text: speech is the 20 ms frames louder than silence, and the score (0 to 5)
 * is highest when the speech lasts about 0.45 s a word (0.45 to 0.9 s a word gives 5), falling
 * for less speech and for much more; under 0.1 s of speech is rejected with score 0. All
 * callbacks come on the main looper; the result is the XML built in resultXml.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    static final int RATE = 16000;
    private static final int FRAME = RATE / 50;
    private static final int SILENCE_RMS = 600;
    private static final int MS_PER_WORD = 450;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private Session mSession;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) evaluator.mMain.post(() -> listener.onInit(0));
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) mParams.remove(key);
        else mParams.put(key, value);
        return true;
    }

    /** params holds extra "key=value" pairs separated by commas, or null. Returns 0. */
    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        cancel();
        Map<String, String> all = new HashMap<>(mParams);
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) all.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        mSession = new Session(text == null ? "" : text, all, listener);
        Thread thread = new Thread(mSession, "evaluator");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    /** True from startEvaluating until stopEvaluating, cancel or the speech timeout. */
    public boolean isEvaluating() {
        return mSession != null && mSession.mStopAt < 0
                && (mSession.mTimeout <= 0 || SystemClock.uptimeMillis() < mSession.mStart + mSession.mTimeout);
    }

    /** Ends the recording; the result follows through onResult. */
    public void stopEvaluating() {
        if (mSession != null) mSession.stop();
    }

    /** Ends the recording with no result. */
    public void cancel() {
        if (mSession != null) {
            mSession.mCancelled = true;
            mSession.stop();
            mSession = null;
        }
    }

    /** Ends any evaluation and frees the evaluator; it is not used after this. */
    public boolean destroy() {
        cancel();
        return true;
    }

    private class Session implements Runnable {
        final String mText;
        final Map<String, String> mParams;
        final EvaluatorListener mListener;
        final long mStart = SystemClock.uptimeMillis();
        final long mTimeout;
        volatile long mStopAt = -1;
        volatile boolean mCancelled;

        Session(String text, Map<String, String> params, EvaluatorListener listener) {
            mText = text;
            mParams = params;
            mListener = listener;
            mTimeout = number(params.get("speech_timeout"));
        }

        synchronized void stop() {
            if (mStopAt < 0) mStopAt = SystemClock.uptimeMillis();
        }

        void post(Runnable r) {
            mMain.post(() -> {
                if (!mCancelled && mListener != null) r.run();
            });
        }

        @Override
        public void run() {
            long start = mStart;
            long timeout = mTimeout;
            AudioRecord rec;
            try {
                int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), RATE);
                rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                if (rec.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException();
                rec.startRecording();
            } catch (RuntimeException e) {
                finish();
                post(() -> mListener.onError(new SpeechError(20006, "录音失败")));
                return;
            }
            post(mListener::onBeginOfSpeech);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            short[] buf = new short[RATE / 10];
            long got = 0;
            boolean ended = false;
            while (!ended) {
                long now = SystemClock.uptimeMillis();
                long until = mStopAt >= 0 ? Math.min(mStopAt, now) : now;
                if (timeout > 0 && until >= start + timeout) {
                    until = start + timeout;
                    stop();
                }
                ended = mStopAt >= 0;
                long want = (until - start) * RATE / 1000;
                while (got < want) {
                    int len = (int) Math.min(buf.length, want - got);
                    Arrays.fill(buf, 0, len, (short) 0);
                    int n = rec.read(buf, 0, len);
                    if (n <= 0) {
                        ended = true;
                        break;
                    }
                    byte[] chunk = new byte[n * 2];
                    for (int i = 0; i < n; i++) {
                        chunk[2 * i] = (byte) buf[i];
                        chunk[2 * i + 1] = (byte) (buf[i] >> 8);
                    }
                    pcm.write(chunk, 0, chunk.length);
                    got += n;
                    int volume = (int) Math.min(30, rms(buf, 0, n) * 30 / 8000);
                    post(() -> mListener.onVolumeChanged(volume, chunk));
                }
                if (!ended) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        stop();
                    }
                }
            }
            rec.stop();
            rec.release();
            finish();
            if (mCancelled) return;
            byte[] audio = pcm.toByteArray();
            save(audio);
            String xml = resultXml(mText, mParams.get("category"), speechMs(audio));
            post(mListener::onEndOfSpeech);
            post(() -> mListener.onResult(new EvaluatorResult(xml), true));
        }

        private void finish() {
            stop();
            mMain.post(() -> {
                if (mSession == this) mSession = null;
            });
        }

        private void save(byte[] audio) {
            String path = mParams.get("ise_audio_path");
            if (path == null || path.isEmpty()) return;
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                if ("wav".equalsIgnoreCase(mParams.get("audio_format"))) out.write(wavHeader(audio.length));
                out.write(audio);
            } catch (IOException e) {
                // The score does not depend on the saved copy.
            }
        }
    }

    private static long number(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double rms(short[] s, int from, int n) {
        double sum = 0;
        for (int i = from; i < from + n; i++) sum += (double) s[i] * s[i];
        return n == 0 ? 0 : Math.sqrt(sum / n);
    }

    /** Milliseconds of speech: the 20 ms frames of little-endian 16-bit audio above silence. */
    static long speechMs(byte[] audio) {
        int samples = audio.length / 2;
        short[] s = new short[samples];
        for (int i = 0; i < samples; i++) s[i] = (short) ((audio[2 * i] & 0xff) | (audio[2 * i + 1] << 8));
        long frames = 0;
        for (int f = 0; f + FRAME <= samples; f += FRAME) {
            if (rms(s, f, FRAME) >= SILENCE_RMS) frames++;
        }
        return frames * 1000 * FRAME / RATE;
    }

    /**
     * The result XML for a reference text, its category ("read_word" or "read_sentence") and the
     * milliseconds of speech heard. One sentence element per non-empty line of the text once a
     * leading "[word]" or "[content]" header line is dropped; every sentence and word carries the
     * chapter's total_score.
     */
    static String resultXml(String text, String category, long speechMs) {
        List<String[]> lines = new ArrayList<>();
        StringBuilder chapter = new StringBuilder();
        int wordCount = 0;
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty() || (lines.isEmpty() && line.matches("\\[\\w+]"))) continue;
            List<String> words = new ArrayList<>();
            for (String w : line.split("[^A-Za-z0-9']+")) {
                if (!w.isEmpty()) words.add(w);
            }
            lines.add(new String[]{line, String.join(" ", words)});
            chapter.append(line).append(' ');
            wordCount += words.size();
        }
        boolean rejected = speechMs < 100 || wordCount == 0;
        double ratio = rejected ? 0 : speechMs / (double) (MS_PER_WORD * wordCount);
        double quality = ratio < 1 ? ratio : ratio <= 2 ? 1 : 2 / ratio;
        String score = String.format(Locale.US, "%.1f", rejected ? 0 : 5 * quality);
        String tag = "read_word".equals(category) ? "read_word" : "read_sentence";
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<xml_result>\n<")
                .append(tag).append(" lan=\"en\">\n<rec_paper>\n<read_chapter content=\"")
                .append(esc(chapter.toString().trim())).append("\" word_count=\"").append(wordCount)
                .append("\" total_score=\"").append(score).append("\" is_rejected=\"").append(rejected)
                .append("\" except_info=\"").append(rejected ? "1" : "0")
                .append("\" speech_ms=\"").append(speechMs).append("\">\n");
        int index = 0;
        for (int i = 0; i < lines.size(); i++) {
            String[] words = lines.get(i)[1].isEmpty() ? new String[0] : lines.get(i)[1].split(" ");
            x.append("<sentence index=\"").append(i).append("\" content=\"").append(esc(lines.get(i)[0]))
                    .append("\" word_count=\"").append(words.length).append("\" total_score=\"")
                    .append(score).append("\">\n");
            for (String w : words) {
                x.append("<word index=\"").append(index++).append("\" content=\"").append(esc(w))
                        .append("\" total_score=\"").append(score).append("\"/>\n");
            }
            x.append("</sentence>\n");
        }
        return x.append("</read_chapter>\n</rec_paper>\n</").append(tag).append(">\n</xml_result>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] wavHeader(int dataLength) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, 36 + dataLength, 4);
        put(h, 8, "WAVEfmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);
        le(h, 22, 1, 2);
        le(h, 24, RATE, 4);
        le(h, 28, RATE * 2, 4);
        le(h, 32, 2, 2);
        le(h, 34, 16, 2);
        put(h, 36, "data");
        le(h, 40, dataLength, 4);
        return h;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] b, int at, int v, int n) {
        for (int i = 0; i < n; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
