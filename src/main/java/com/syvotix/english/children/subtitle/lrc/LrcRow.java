package com.syvotix.english.children.subtitle.lrc;

/**
 * One lyric line: its start time in ms, that time as text, the line and how long it lasts (ms).
 */
public class LrcRow {
    private String timeStr;
    private int time;
    private String content;
    private int totalTime;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
