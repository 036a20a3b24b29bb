/*
 * Turns each subtitle into one row of its English text and, unless both texts are blank, a second
 * row of its Chinese text. Both rows share the start time and the end-minus-start duration.
 * LrcView treats two neighbouring rows with equal times as one pair to highlight together.
 */
package com.syvotix.english.children.subtitle.lrc;

import com.syvotix.english.children.subtitle.srt.SubtitlesModel;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SrtList2LrcList {
    public static List<LrcRow> parse(List<SubtitlesModel> subtitles) {
        List<LrcRow> found = new ArrayList<>();
        for (int i = 0; i < subtitles.size(); i++) {
            SubtitlesModel srt = subtitles.get(i);
            int time = srt.start;
            String e = srt.contextE;
            String c = srt.contextC;
            String timeStr = TimeUtils.ms2mmssSS(time);
            int totalTime = srt.end - srt.start;//算出总时间
            LrcRow row = new LrcRow();
            row.setTimeStr(timeStr);//时间
            row.setTime(time);//起始时间
            row.setContent((e == null ? "" : e));//歌词---->英文

            row.setTotalTime(totalTime);//算出的此句的总时间
            // The English row is always added, with an empty string for null.
            found.add(row);

            //如果中英文内容都为空，则不需要添加了
            if (e == null && c == null || ("".equals(e) && "".equals(c)) ||
                    e == null && "".equals(c) ||
                    "".equals(e) && c == null ||
                    e == null && " ".equals(c) ||
                    " ".equals(e) && c == null ||
                    "".equals(e) && " ".equals(c) ||
                    " ".equals(e) && "".equals(c)) {
                // The listed null, empty and single-space combinations add no second row: e null
                // with c "" skips, while e "a" with c null adds a second row of "".
                continue;
            }
            row = new LrcRow();
            row.setTimeStr(timeStr);//时间
            row.setTime(time);
            row.setContent((c == null ? "" : c));//歌词---->中文
            row.setTotalTime(totalTime);//算出的此句的总时间
            found.add(row);
        }
        return found;
    }
}
