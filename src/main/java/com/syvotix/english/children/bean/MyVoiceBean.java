/*
 * Holds one recorded voice result: an int id, a double score and duration, the spoken text and an
 * upload file name, with plain getters and setters.
 */
package com.syvotix.english.children.bean;

public class MyVoiceBean {

    private int VID;
    private double score;
    private double voiceDuration;
    private String voiceText;
    private String upFileName;

    public int getVID() {
        return VID;
    }

    public void setVID(int VID) {
        this.VID = VID;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        // Printing the value and parsing it back gives the same double, because Double.toString
        // writes enough digits to restore it exactly; NaN and the infinities come back too.
        this.score = Double.parseDouble(String.valueOf(score));

    }

    public double getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(double voiceDuration) {
        this.voiceDuration = Double.parseDouble(String.valueOf(voiceDuration));
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getUpFileName() {
        return upFileName;
    }

    public void setUpFileName(String upFileName) {
        this.upFileName = upFileName;
    }
}
