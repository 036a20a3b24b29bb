package com.syvotix.english.children.subtitle.srt;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SRT subtitle files.
 */
public class SubtitleUtils {
    /** "00:01:02,500 --> 00:01:04,000" (a dot is accepted for the comma). */
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");
    private static final Pattern CJK = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * The subtitles of the SRT file at path, in file order: blocks of an index line, a time line
     * and text lines, separated by blank lines. A text line with Chinese characters goes to
     * contextC, any other to contextE (several lines of one kind are joined by a space). node is
     * the block's index, or its place in the file when the index is missing. Null when the file
     * cannot be read.
     */
    public static ArrayList<SubtitlesModel> getSrtListFromPath(String path) {
        if (path == null) return null;
        ArrayList<SubtitlesModel> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            SubtitlesModel model = null;
            String prev = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    model = new SubtitlesModel();
                    model.node = prev != null && prev.matches("\\d+") ? Integer.parseInt(prev) : list.size() + 1;
                    model.start = ms(m, 1);
                    model.end = ms(m, 5);
                    list.add(model);
                } else if (line.isEmpty()) {
                    model = null;
                } else if (model != null) {
                    if (CJK.matcher(line).find()) model.contextC = join(model.contextC, line);
                    else model.contextE = join(model.contextE, line);
                }
                prev = line;
            }
        } catch (IOException e) {
            return null;
        }
        return list;
    }

    private static int ms(Matcher m, int group) {
        String millis = (m.group(group + 3) + "00").substring(0, 3);
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(millis);
    }

    private static String join(String text, String line) {
        return text == null ? line : text + " " + line;
    }
}
