package de.telvaro.smartwatch.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import de.telvaro.smartwatch.R;

/**
 * View every complication extends. Besides drawing, it carries the item data the carousel, the
 * shop, the main screen and billing read: the slot type, title, description, the settings intent,
 * the store id (summary), the price (subtitle), the button label and whether it was bought
 * (active).
 */
public abstract class ComplicationView extends View
{
    /**
     * Alpha of a neighbour dimmed by {@link #onVisibilityChanged(boolean)}.
     */
    private static final float DIMMED_ALPHA = 0.5f;

    private int type;
    private String title;
    private String description;
    private Intent intent;
    private String summary;
    private String subtitle;
    private String label;
    private boolean active;

    public ComplicationView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Items with a settings screen show "Activate" unless the collection names another label.
        this.label = context.getString(R.string.crono_funcion_label_activate);
    }

    /**
     * Starts whatever the view animates.
     */
    public abstract void start();

    /**
     * Puts the view back into its initial state.
     */
    public abstract void reset();

    /**
     * Halts the view's animation. Views without an animation of their own have nothing to halt.
     */
    public void stop()
    {
    }

    /**
     * Redraws the view.
     *
     * @param force - whether the caller insists on the redraw
     */
    public void refresh(boolean force)
    {
        invalidate();
    }

    /**
     * Dims the view while it is out of focus and shows it fully again when it gets the focus.
     *
     * @param visible - true for the focused state
     */
    public void onVisibilityChanged(boolean visible)
    {
        setAlpha(visible ? 1.0f : DIMMED_ALPHA);
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Intent getIntent()
    {
        return this.intent;
    }

    public void setIntent(Intent intent)
    {
        this.intent = intent;
    }

    public boolean hasIntent()
    {
        return this.intent != null;
    }

    /**
     * @return the store id of the item, null for a free one
     */
    public String getSummary()
    {
        return this.summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public boolean hasSummary()
    {
        return this.summary != null;
    }

    /**
     * @return the price of the item, null until the store has told it
     */
    public String getSubtitle()
    {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * @return true once the item is bought
     */
    public boolean isActive()
    {
        return this.active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
