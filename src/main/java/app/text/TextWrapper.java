/*
 * Splits text into lines no wider than a width measured with a TextPaint, breaking at newlines and
 * at spaces or tabs and dropping the one whitespace character at each such break. The result is
 * null when any line holds a word too wide to fit, and empty for null text.
 */
package app.text;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public final class TextWrapper {

  private static final char SPACE = ' ';
  private static final char TAB = '\t';
  private static final char NEW_LINE = '\n';

  private TextWrapper() {
  }

  private static int findLastSpace( String text, int start, int end ) {
    for( int i = end - 1; i >= start; i-- ) {
      char ch = text.charAt( i );
      if( ch == SPACE || ch == TAB ) {
        return i;
      }
    }
    return -1;
  }

  public static List wrap( String text, TextPaint paint, float width ) {
    List result;
    if( text != null ) {
      result = new ArrayList();
      String[] lines = text.split( "" + NEW_LINE );
      for( String line : lines ) {
        List wrapped = wrapLine( line, paint, width );
        if( wrapped == null ) {
          return null;
        }
        result.addAll( wrapped );
      }
    } else {
      result = new ArrayList( 0 );
    }
    return result;
  }

  private static List wrapLine( String line, TextPaint paint, float width ) {
    ArrayList result = new ArrayList();
    int index = 0;
    int length = line.length();
    boolean done = false;
    boolean fail = false;
    while( !done ) {
      int nextStart = index + paint.breakText( line, index, length, true, width, null );
      if( nextStart >= length ) {
        result.add( line.substring( index, length ) );
        done = true;
      } else {
        // breakText gives how many characters from index fit; e.g. "ab cd" with room for 4 gives
        // nextStart 4 and the last space is at 2, so "ab" is added and wrapping resumes at 3 with
        // "cd".
        int nextBreak = findLastSpace( line, index, nextStart );
        if( nextBreak < 0 ) {
          done = true;
          fail = true;
        } else {
          result.add( line.substring( index, nextBreak ) );
          index = nextBreak + 1;
          done = index >= length;
        }
      }
    }
    return fail ? null : result;
  }

}
