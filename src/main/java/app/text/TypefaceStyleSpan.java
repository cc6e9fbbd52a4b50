/*
 * A span that draws and measures text in a given Typeface, faking any bold or italic that the
 * paint's current typeface has but the new one lacks.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceStyleSpan extends TypefaceSpan {

  private final Typeface typeface;

  public TypefaceStyleSpan( Typeface typeface ) {
    super( "" );
    this.typeface = typeface;
  }

  public TypefaceStyleSpan( String family, Typeface typeface ) {
    super( family );
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState( TextPaint ds ) {
    applyStyle( ds, typeface );
  }

  @Override
  public void updateMeasureState( TextPaint paint ) {
    applyStyle( paint, typeface );
  }

  private static void applyStyle( Paint paint, Typeface styleTypeface ) {
    Typeface typeface = paint.getTypeface();
    int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
    // E.g. a BOLD_ITALIC paint and an ITALIC typeface leave fake as BOLD, so only bold is faked.
    int fake = style & ~styleTypeface.getStyle();
    if( ( fake & Typeface.BOLD ) != 0 ) {
      paint.setFakeBoldText( true );
    }
    if( ( fake & Typeface.ITALIC ) != 0 ) {
      // A negative skew slants the text to the right like italics.
      paint.setTextSkewX( -0.25f );
    }
    paint.setTypeface( styleTypeface );
  }

}
