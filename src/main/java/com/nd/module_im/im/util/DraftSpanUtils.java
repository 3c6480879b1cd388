/*
 * Converts a chat input between its spanned form and a draft string in which each mention is
 * written as a tag; toText writes the tags and toSpannable parses them back into new spans.
 */
package com.nd.module_im.im.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.module_im.im.widget.AtUserSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A chat input as draft text and back: each mention (AtUserSpan) is kept in the draft as
 * {@code <at uid="UID">@name</at>}.
 */
public final class DraftSpanUtils {

    /**
     * Group 1 is the uid and group 2 the shown text; the reluctant match stops at the nearest
     * closing tag, and DOTALL lets a name cross line breaks.
     */
    private static final Pattern AT = Pattern.compile("<at uid=\"([^\"]*)\">(.*?)</at>", Pattern.DOTALL);

    private DraftSpanUtils() {
    }

    public static String toText(Spanned text) {
        AtUserSpan[] spans = text.getSpans(0, text.length(), AtUserSpan.class);
        // Sorting by start lets one forward pass copy the text; a span starting inside one already
        // written is skipped, and its text is kept plain.
        Arrays.sort(spans, new Comparator<AtUserSpan>() {
            @Override
            public int compare(AtUserSpan a, AtUserSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        StringBuilder out = new StringBuilder();
        int last = 0;
        for (AtUserSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start < last) {
                continue;
            }
            // Example: "hi @Ann!" with a span over "@Ann" and uid 7 gives hi <at
            // uid="7">@Ann</at>!.
            out.append(text, last, start).append("<at uid=\"").append(span.uid).append("\">")
                    .append(text, start, end).append("</at>");
            last = end;
        }
        return out.append(text, last, text.length()).toString();
    }

    public static Spannable toSpannable(String draft) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher m = AT.matcher(draft);
        int last = 0;
        while (m.find()) {
            out.append(draft, last, m.start());
            int start = out.length();
            out.append(m.group(2));
            out.setSpan(new AtUserSpan(m.group(1)), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        return out.append(draft, last, draft.length());
    }
}
