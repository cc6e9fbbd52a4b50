/*
 * Exercises text helpers under host graphics: a watcher that formats phone digits, a builder that
 * spans only appended text, a span that fakes styles a typeface lacks, and a word wrapper.
 * MonoPaint makes every character one width unit, so wrap widths count characters and fake bold
 * can be read back.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextFormattingTest {

    /** One width unit per character (host graphics measure nothing), and keeps fake bold, which host paints drop. */
    static class MonoPaint extends TextPaint {
        /**
         * Holds the last value given to setFakeBoldText, which the span test reads.
         */
        boolean fakeBold;

        @Override
        public void setFakeBoldText(boolean fakeBold) {
            this.fakeBold = fakeBold;
        }

        @Override
        public int breakText(CharSequence text, int start, int end, boolean forwards, float maxWidth, float[] measured) {
            // The width is truncated to whole characters, and the result never exceeds the
            // characters between start and end.
            return Math.min(end - start, (int) maxWidth);
        }
    }

    @Test
    public void phoneFormatterKeepsDigitsWithADashAndDeletesADigitForADash() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new PhoneNumberFormatter());
        field.setText("1");
        assertEquals("1", field.getText().toString());
        // Letters and spaces are dropped and a dash goes after the second digit: 12a3 4 becomes
        // 1234, then 12-34.
        field.setText("12a3 4");
        assertEquals("12-34", field.getText().toString());

        // backspace behind the dash removes the digit before it
        field.setSelection(3);
        // Deleting the dash at index 2 with the cursor at 3 counts as backspace, so the 2 goes and
        // 134 is re-dashed as 13-4.
        field.getText().delete(2, 3);
        assertEquals("13-4", field.getText().toString());

        // forward delete in front of the dash removes the digit after it
        field.setText("12-34");
        field.setSelection(2);
        // With the cursor at 2, the same deletion counts as forward delete, so the 3 goes and 124
        // becomes 12-4.
        field.getText().delete(2, 3);
        assertEquals("12-4", field.getText().toString());
    }

    @Test
    public void spannableBuilderSpansExactlyTheAppendedText() {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // A null span appends plain text without adding a span, which the single-span count below
        // confirms.
        SpannableBuilder text = new SpannableBuilder()
                .appendSpan(null, "plain ", 0)
                .appendSpan(bold, "bold", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertEquals("plain bold", text.toString());
        // The span covers only the appended bold, from offset 6, right after plain and its space,
        // to 10.
        assertEquals(6, text.getSpanStart(bold));
        assertEquals(10, text.getSpanEnd(bold));
        assertEquals(1, text.getSpans(0, text.length(), Object.class).length);
    }

    @Test
    public void typefaceSpanFakesOnlyTheStylesTheNewTypefaceLacks() {
        Typeface plain = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        MonoPaint paint = new MonoPaint();
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
        // The new typeface is plain while the paint had bold italic, so bold is faked and italic
        // is drawn with a -0.25 skew.
        new TypefaceStyleSpan(plain).updateDrawState(paint);
        assertSame(plain, paint.getTypeface());
        assertTrue(paint.fakeBold);
        assertEquals(-0.25f, paint.getTextSkewX(), 0);

        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        MonoPaint measure = new MonoPaint();
        measure.setTypeface(bold);
        // Bold is already in the new typeface, so neither fake bold nor skew is applied.
        new TypefaceStyleSpan("serif", bold).updateMeasureState(measure);
        assertFalse(measure.fakeBold);
        assertEquals(0f, measure.getTextSkewX(), 0);
    }

    @Test
    public void wrapperBreaksEachLineAtTheLastFittingSpace() {
        TextPaint paint = new MonoPaint();
        float width = 8;
        // At width 8, "one two" is 7 characters and fits, but adding " three" would not; the
        // newline puts four on its own line.
        assertEquals(List.of("one two", "three", "four"), TextWrapper.wrap("one two three\nfour", paint, width));
        // A tab is also a break point: "one", a tab and "two" make 7 characters, which is more
        // than 6.
        assertEquals(List.of("one", "two"), TextWrapper.wrap("one\ttwo", paint, 6));
        // unbreakable is 11 characters with no space, wider than 8, so the whole result is null
        // even though ok fit.
        assertNull(TextWrapper.wrap("ok\nunbreakable", paint, width));
        // Null input gives an empty list, not null.
        assertTrue(TextWrapper.wrap(null, paint, width).isEmpty());
    }
}
