package library.common.framework.ui.adapter.recyclerview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A row with its view binding, and the ids of its child views whose taps are reported apart from
 * the row's (see SimpleRecyclerClickListener.onItemChildClick).
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding viewBinding;
    private final Set<Integer> childClickIds = new LinkedHashSet<>();

    public ViewHolder(ViewBinding viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }

    public ViewHolder addOnClickListener(@IdRes int viewId) {
        childClickIds.add(viewId);
        return this;
    }

    public Set<Integer> getChildClickIds() {
        return childClickIds;
    }

    public View getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }
}
