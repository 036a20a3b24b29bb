package com.syvotix.xunfei;

/**
 * A speech evaluation result, as XmlResultParser reads it from the evaluator's XML: the overall
 * score (0 to 5) and except_info ("0" when the speech was heard and scored, an error code
 * otherwise).
 */
public class Result {
    /** Category of the evaluation: read_syllable, read_word, read_sentence or read_chapter. */
    public String category;
    /** The reference text that was evaluated. */
    public String content;
    public float total_score;
    /** True when the evaluator rejected the speech as not reading the text. */
    public boolean is_rejected;
    public String except_info;

    @Override
    public String toString() {
        return "[" + category + "] content=" + content + ", total_score=" + total_score
                + ", is_rejected=" + is_rejected + ", except_info=" + except_info;
    }
}
