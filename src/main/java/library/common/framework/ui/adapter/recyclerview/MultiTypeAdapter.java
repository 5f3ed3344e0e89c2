/*
 * Lets one list show rows of several layouts: each position's item is mapped to a view type, and
 * each view type to the layout id that the base adapter inflates, both through the
 * MultiTypeSupport.
 */
package library.common.framework.ui.adapter.recyclerview;

import android.content.Context;

/**
 * A CommonAdapter whose rows take several layouts, chosen by its MultiTypeSupport.
 */
public abstract class MultiTypeAdapter<T> extends CommonAdapter<T> {
    protected MultiTypeSupport<T> multiTypeSupport;

    public MultiTypeAdapter(Context context) {
        this(context, null);
    }

    public MultiTypeAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        super(context, 0);
        this.multiTypeSupport = multiTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a support, every row is view type 0.
        return multiTypeSupport == null ? 0 : multiTypeSupport.getItemViewType(getItem(position), position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return multiTypeSupport.getLayoutId(viewType);
    }
}
