/*
 * Static helpers that style parts of a TextView's text with Android spans. The clickable variants
 * copy the full text into a SpannableStringBuilder and find the first occurrence of each target
 * substring. Over each one they attach the given ClickableSpan, an UnderlineNoColorSpan and a
 * ForegroundColorSpan. They then install LinkMovementMethod so taps reach the span.
 * setRequiredLabel only appends a mark and colors it, with no click handling.
 */
package app.firmware;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public final class SpanTextUtils{
    public static void setClickableText(TextView textView, String fullText, String clickText,
                                        int textColor, ClickableSpan... listeners){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        // clickText must occur in fullText, and only its first occurrence is styled.
        start = fullText.indexOf(clickText);
        final int end = start + clickText.length();
        builder.append(fullText);

        // The click span is optional; with no listeners the range still gets the
        // underline-removing span and the color.
        if(listeners.length>0){
            builder.setSpan(listeners[0], start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new UnderlineNoColorSpan(), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(textColor),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to a ClickableSpan, and the transparent
        // highlight hides the pressed-state background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * @param listeners 顺序：first, second
     */
    public static void setDualClickableText(TextView textView, String fullText,
                                            String firstText, String secondText, int textColor,
                                            ClickableSpan... listeners){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start, secondStart;
        start = fullText.indexOf(firstText);
        final int end = start + firstText.length();
        secondStart = fullText.indexOf(secondText);
        final int secondEnd = secondStart + secondText.length();

        builder.append(fullText);

        // Only the first two listeners are used, the first for firstText and the second for
        // secondText, so a non-empty array needs at least two entries.
        if(listeners.length>0){
            builder.setSpan(listeners[0], start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(listeners[1], secondStart, secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        builder.setSpan(new UnderlineNoColorSpan(), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineNoColorSpan(), secondStart, secondEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(textColor),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(textColor),
                secondStart, secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** Shows label followed by the required mark, only the mark drawn in markColor. */
    public static void setRequiredLabel(TextView textView, String label, String mark, int markColor){
        // The mark span starts at label.length(), so label "Name" with mark "*" colors only index
        // 4.
        SpannableStringBuilder builder = new SpannableStringBuilder(label).append(mark);
        builder.setSpan(new ForegroundColorSpan(markColor), label.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Span that turns the underline off and paints text in the paint's link color.
     */
    public static final class UnderlineNoColorSpan extends UnderlineSpan {
        @Override
        public final void updateDrawState(TextPaint tp) {
            tp.setColor(tp.linkColor);
            tp.setUnderlineText(false);
        }
    }
}
