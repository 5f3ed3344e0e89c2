package library.common.framework.ui.adapter.recyclerview;

/**
 * Tells a MultiTypeAdapter which view type an item takes and which layout a view type inflates.
 */
public interface MultiTypeSupport<T> {
    int getItemViewType(T item, int position);

    int getLayoutId(int viewType);
}
