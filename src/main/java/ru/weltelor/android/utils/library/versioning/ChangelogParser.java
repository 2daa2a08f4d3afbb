/*
 * Reads a changelog XML resource once, in the constructor, turning each version element into a
 * ChangelogEntry. getChangesText later formats the entries whose codes fall in a range. Text
 * events inside a version are collapsed to single spaces and appended one per line. An XML or IO
 * error is printed and ends the loop, keeping the entries already read.
 */
package ru.weltelor.android.utils.library.versioning;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ChangelogParser {
    @SuppressWarnings("FieldCanBeLocal")
    private List<ChangelogEntry> entries = new ArrayList<>();

    public ChangelogParser(XmlResourceParser xml) {
        String name = "";
        String text = "";
        try {
            int code = 0;
            boolean inVersion = false;
            String tag;

            // The walk starts at the parser's current event and advances with next() at the bottom
            // of each pass, so every event up to END_DOCUMENT is visited once.
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlPullParser.START_TAG && xml.getName().equals("version")) {
                    // A missing code attribute gives 0, and a missing name attribute gives null.
                    code = xml.getAttributeIntValue(null, "code", 0);
                    name = xml.getAttributeValue(null, "name");
                    // text is reset at each version start, so one entry's lines never leak into
                    // the next.
                    text = "";
                    inVersion = true;
                } else if (xml.getEventType() == XmlPullParser.END_TAG && xml.getName().equals("version")) {
                    entries.add(new ChangelogEntry(this, code, name, text));
                    inVersion = false;
                } else if (xml.getEventType() == XmlPullParser.TEXT && inVersion) {
                    tag = xml.getText();

                    // Runs of whitespace become one space and the result is trimmed; e.g. "
                    // Fixed\n   crash " is stored as "Fixed crash\n". A whitespace-only text event
                    // still adds an empty line.
                    tag = tag.replaceAll("[\\r\\n\\s\\t]+", " ").trim();
                    text += tag + "\n";
                }
                xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected boolean building = false;
    protected StringBuilder buffer = null;

    public final String getChangesText(int from, int to) {
        // A new buffer is made on each call, so results do not accumulate across calls. building
        // is true only while the loop runs.
        buffer = new StringBuilder(5000);
        building = true;

        for (ChangelogEntry entry : entries) {
            // The range excludes from and includes to: with from 3 and to 5, codes 4 and 5 are
            // output and 3 is not. Entries appear in document order.
            if ((entry.code > from) && (entry.code <= to)) {
                buffer.append(String.format("В версии %s:\n%s\n\n", entry.name, entry.text));
            }
        }
        building = false;
        return buffer.toString();
    }
}
