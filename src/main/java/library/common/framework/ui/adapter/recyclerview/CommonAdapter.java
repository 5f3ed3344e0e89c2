/*
 * Holds a RecyclerView's items in its own list and creates each row by inflating
 * getLayoutId(viewType) and binding it through the static bind(View) method of the class
 * getViewBindClass returns. Subclasses fill rows in onBindViewHolder. The append, remove and clear
 * methods change the list without notifying, so callers must call notifyDataSetChanged themselves,
 * as PageWrapper does. setDataSource copies the list and notifies.
 */
package library.common.framework.ui.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown one row each: the row's layout is inflated and bound with the binding
 * class that getViewBindClass gives, and onBindViewHolder fills it.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context mContext;
    protected final int layoutId;
    private List<T> dataSource = new ArrayList<>();

    public CommonAdapter(Context context, @LayoutRes int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract Class<? extends ViewBinding> getViewBindClass(int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull ViewHolder holder, int position);

    /**
     * Override to use a different layout per view type; by default every type uses the
     * constructor's layout.
     */
    protected int getLayoutId(int viewType) {
        return layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        try {
            // Calls the binding class's static bind on the inflated view. A class without
            // bind(View), or a bind that throws, ends in the IllegalStateException below.
            ViewBinding binding = (ViewBinding) getViewBindClass(viewType)
                    .getMethod("bind", View.class).invoke(null, view);
            return new ViewHolder(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + getViewBindClass(viewType), e);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Counts only the items in the list; PageWrapper uses it for its empty and end-of-data checks.
     */
    public int getRealItemCount() {
        return dataSource.size();
    }

    public T getItem(int position) {
        return dataSource.get(position);
    }

    public T getLastItem() {
        return dataSource.isEmpty() ? null : dataSource.get(dataSource.size() - 1);
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    /** Replaces the items and shows them. */
    public void setDataSource(List<T> dataSource) {
        // Copies the list so that later changes to the caller's list do not reach the adapter;
        // null gives an empty list.
        this.dataSource = dataSource == null ? new ArrayList<>() : new ArrayList<>(dataSource);
        notifyDataSetChanged();
    }

    public void appendData(T item) {
        dataSource.add(item);
    }

    public void appendData(List<T> items) {
        if (items != null) {
            dataSource.addAll(items);
        }
    }

    public void remove(T item) {
        // Removes only the first item equal to the given one, if there is any.
        dataSource.remove(item);
    }

    public void clear() {
        dataSource.clear();
    }
}
