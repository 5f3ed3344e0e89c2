/*
 * Drives page-number paging of a CommonAdapter through a SmartRefreshLayout. Pull-to-refresh and
 * load-more both call loadPage, which asks the loader for a page of PAGE_SIZE items, and the
 * caller reports back through onSuccess or onFail. loadingPage holds the page in flight and page
 * holds the last one that succeeded, so a failed load-more asks for the same page again. The
 * delegate shows the empty, error or content state and toasts failures.
 */
package library.common.framework.ui.adapter.page;

import com.norronor.app.base.api.PageResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import library.common.framework.ui.activity.view.AppDelegate;
import library.common.framework.ui.adapter.recyclerview.CommonAdapter;

/**
 * Pages a list by page number: the first page replaces the adapter's items, a next page appends
 * to them, and paging ends once all records (the response's total) are shown.
 */
public final class PageWrapper<T> {
    public static final int PAGE_SIZE = 20;

    private final AppDelegate delegate;
    private final CommonAdapter<T> adapter;
    private final SmartRefreshLayout refreshLayout;
    private final Function2<? super Integer, ? super Integer, Unit> loader;
    /**
     * The last page that loaded; it starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;
    private int loadingPage = 1;

    public PageWrapper(AppDelegate delegate, CommonAdapter<T> adapter, SmartRefreshLayout refreshLayout,
                       Function2<? super Integer, ? super Integer, Unit> loader) {
        this.delegate = delegate;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.loader = loader;
        refreshLayout.setOnRefreshListener(layout -> loadPage(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(false));
    }

    /** Loads the first page when refresh is true, else the page after the last one loaded. */
    public void loadPage(boolean refresh) {
        // A refresh asks for page 1; otherwise, with page 3 loaded, it asks for page 4.
        loadingPage = refresh ? 1 : page + 1;
        loader.invoke(loadingPage, PAGE_SIZE);
    }

    public boolean isFirstPage() {
        return loadingPage == 1;
    }

    public void onSuccess(PageResponse<T> response, String emptyText) {
        List<T> records = response == null ? null : response.getRecords();
        if (isFirstPage()) {
            adapter.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        adapter.appendData(records);
        adapter.notifyDataSetChanged();
        // Set only on success, so after page 4 fails the next load-more asks for 4 again.
        page = loadingPage;
        if (adapter.getRealItemCount() == 0) {
            if (emptyText == null) {
                delegate.showLoadEmpty();
            } else {
                delegate.showLoadEmpty(emptyText);
            }
        } else {
            delegate.hideLoadView();
        }
        int total = response == null ? 0 : response.getTotal();
        // Paging stops when a page comes back empty or the items shown reach the total. With a
        // total of 45, page 3 brings 5 items, 45 >= 45, and no more load-more is offered.
        if (records == null || records.isEmpty() || adapter.getRealItemCount() >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void onFail(String message) {
        if (isFirstPage()) {
            refreshLayout.finishRefresh();
            // A failed first page with nothing listed replaces the list with an error whose retry
            // reloads page 1; with items still listed, only a toast is shown.
            if (adapter.getRealItemCount() == 0) {
                delegate.showLoadError(message, v -> loadPage(true));
                return;
            }
        } else {
            refreshLayout.finishLoadMore();
        }
        delegate.showToast(message);
    }
}
