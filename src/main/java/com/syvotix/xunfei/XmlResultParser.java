package com.syvotix.xunfei;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Parses the speech evaluator's XML result:
 * xml_result / read_xxx / rec_paper / read_chapter|read_sentence|read_word (total_score,
 * is_rejected, except_info, content) / sentence / word ... The first read_* element that carries
 * total_score gives the overall result; the sentences and words inside it are not needed.
 */
public class XmlResultParser {

    /**
     * The result, or null when xml is empty, malformed or has no scored read_* element.
     */
    public Result parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) return null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !parser.getName().startsWith("read_")) continue;
                String score = parser.getAttributeValue(null, "total_score");
                if (score == null) continue;
                Result result = new Result();
                result.category = parser.getName();
                result.content = parser.getAttributeValue(null, "content");
                result.total_score = Float.parseFloat(score.trim());
                result.is_rejected = Boolean.parseBoolean(parser.getAttributeValue(null, "is_rejected"));
                String except = parser.getAttributeValue(null, "except_info");
                // With no except_info the result counts as scored unless it was rejected.
                result.except_info = except != null ? except.trim() : result.is_rejected ? "1" : "0";
                return result;
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            return null;
        }
        return null;
    }
}
