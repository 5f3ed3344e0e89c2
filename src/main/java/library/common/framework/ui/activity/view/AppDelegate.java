package library.common.framework.ui.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.load.BaseLoadHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import library.common.framework.ui.adapter.page.PageWrapper;
import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.widget.ToastHelper;

/**
 * The view half of a screen: it inflates getContentLayoutId() into its content, binds listeners by
 * view id, and shows toasts, progress, the loading, empty and error states, and pages of a list.
 * Its activity, fragment or dialog creates it and calls the initWidget and onShow hooks.
 */
public abstract class AppDelegate {
    /** The activity that shows this delegate. */
    public FragmentActivity activity;

    private Fragment fragment;

    private ViewGroup rootView;

    private FrameLayout content;

    private View layout;

    private Object viewBindingObj;

    private BaseLoadHelper loadHelper;

    private Dialog progressDialog;

    private PageWrapper<?> pageWrapper;

    private final SparseArray<View> views = new SparseArray<>();

    public abstract int getContentLayoutId();

    /**
     * Inflates the layout into the content; the host then shows getRootView().
     */
    public void create(FragmentActivity activity, Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        this.activity = activity;
        this.fragment = fragment;
        content = new FrameLayout(activity);
        inflater.inflate(getContentLayoutId(), content, true);
        layout = content.getChildAt(0);
        rootView = createRootView(content);
    }

    /** The view the host shows; a delegate with a title bar puts the bar above the content. */
    protected ViewGroup createRootView(FrameLayout content) {
        return content;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ViewGroup getContent() {
        return content;
    }

    public Object getViewBindingObj() {
        return viewBindingObj;
    }

    public void setViewBindingObj(Object viewBindingObj) {
        this.viewBindingObj = viewBindingObj;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        return (T) activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFragment() {
        return (T) fragment;
    }

    public void initWidget() {
    }

    /** Called by an activity host with its intent. */
    public void initWidget(Intent intent) {
        initWidget();
    }

    /** Called by a fragment host with its arguments. */
    public void initWidget(Bundle bundle) {
        initWidget();
    }

    /** Called each time the page comes into view. */
    public void onShow() {
    }

    public void onDestroy() {
        hideProgress();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(@StringRes int resId, Object... args) {
        return activity.getString(resId, args);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            if (view == null && layout != null) view = layout.findViewById(id); // the layout is out of the window while a load state shows
            views.put(id, view);
        }
        return (T) view;
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void showToast(String message) {
        ToastHelper.showToast(activity, message);
    }

    public void showSnackbar(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Shows a modal progress indicator with the message, if any, below it. */
    public void showProgress(String message) {
        hideProgress();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(activity));
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(activity);
            text.setTextColor(0xFFFFFFFF);
            text.setText(message);
            box.addView(text);
        }
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(box);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** As showProgress(message), closable with back when cancelable. */
    public void showProgress(String message, boolean cancelable) {
        showProgress(message);
        progressDialog.setCancelable(cancelable);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public BaseLoadHelper getLoadViewHelper(View view) {
        return new BaseLoadHelper(view, activity);
    }

    public BaseLoadHelper getLoadHelper() {
        if (loadHelper == null) {
            loadHelper = getLoadViewHelper(content.getChildAt(0));
        }
        return loadHelper;
    }

    public void showLoadView() {
        getLoadHelper().showLoading();
    }

    public void hideLoadView() {
        getLoadHelper().restore();
    }

    public void showLoadEmpty() {
        showLoadEmpty(null);
    }

    public void showLoadEmpty(String message) {
        getLoadHelper().showEmpty(message);
    }

    public void showLoadError(String message, View.OnClickListener retry) {
        getLoadHelper().showError(message, retry);
    }

    /** Pads a custom title bar by the status bar's height. */
    public void fitCustomTitle(View titleView) {
        titleView.setPadding(titleView.getPaddingLeft(), getLoadHelper().getStatusBarHeight(),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    /** Dark status bar icons, for a light page. */
    public void setDarkMode(Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(true);
    }

    /** Light status bar icons, for a dark page. */
    public void setLightMode(Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }

    /**
     * Pages the adapter's list: loader gets the page number and size to fetch, and
     * onPageSuccess/onPageFail report its result.
     */
    public <T> PageWrapper<T> createPage(CommonAdapter<T> adapter, SmartRefreshLayout refreshLayout,
                                         Function2<? super Integer, ? super Integer, Unit> loader, boolean autoLoad) {
        PageWrapper<T> wrapper = new PageWrapper<>(this, adapter, refreshLayout, loader);
        pageWrapper = wrapper;
        if (autoLoad) {
            wrapper.loadPage(true);
        }
        return wrapper;
    }

    public <T> void onPageSuccess(PageResponse<T> response) {
        onPageSuccess(response, null);
    }

    @SuppressWarnings("unchecked")
    public <T> void onPageSuccess(PageResponse<T> response, String emptyText) {
        if (pageWrapper != null) {
            ((PageWrapper<T>) pageWrapper).onSuccess(response, emptyText);
        }
    }

    public void onPageFail(String message) {
        if (pageWrapper != null) {
            pageWrapper.onFail(message);
        }
    }
}
