/*
 * A TextView whose three constructors each apply the typeface that FontCache.load returns for the
 * thin-weight font asset.
 */
package de.telvaro.smartwatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaThinTextView extends TextView {

    public HelveticaThinTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public HelveticaThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public HelveticaThinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        // This is called after super, so the thin font overrides any typeface set by layout
        // attributes or a style.
        setTypeface(app.ui.fonts.FontCache.load(getContext(),"fonts/HelveticaNeue-Thin.ttf"));
    }

}
