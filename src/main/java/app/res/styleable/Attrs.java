package app.res.styleable;

import com.peugeotmotor.app.R;

/**
 * The attributes of the app's custom views, by view: the styleable array and the index of each
 * attribute in it, as declared in res/values/attrs_media.xml.
 */
public final class Attrs {
    public static final int[] ExpandTextView = R.styleable.ExpandTextView;
    public static final int ExpandTextView_expand_text_color = R.styleable.ExpandTextView_expand_text_color;
    public static final int ExpandTextView_expand_text = R.styleable.ExpandTextView_expand_text;
    public static final int ExpandTextView_expand_enable = R.styleable.ExpandTextView_expand_enable;
    public static final int ExpandTextView_max_lines = R.styleable.ExpandTextView_max_lines;
    public static final int ExpandTextView_show_expand = R.styleable.ExpandTextView_show_expand;

    private Attrs() {
    }
}
