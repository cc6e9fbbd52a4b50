/*
 * Appends text and, when a span is given, applies it to exactly the appended range; returns this
 * so calls chain.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class SpannableBuilder extends SpannableStringBuilder {

  public SpannableBuilder appendSpan( Object span, CharSequence text, int flags ) {
    append( text );
    if( span != null ) {
      int last = length();
      setSpan( span, last - text.length(), last, flags );
    }
    return this;
  }

}
