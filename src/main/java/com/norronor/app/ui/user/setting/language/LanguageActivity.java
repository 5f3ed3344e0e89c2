/*
 * Lets the user pick an app language from a list and apply it. onCreate wires the row-tap and
 * confirm listeners, then fills the delegate's LanguageAdapter with the languages from Constants.
 * Tapping a row only moves the adapter's selectIndex, and the right-side action commits the
 * choice. Committing saves the selected index through LocalManageUtil, stores the selected item's
 * id under the accept-language preference key, clears the refresh configuration and relaunches
 * MainTabActivity.
 */
package com.norronor.app.ui.user.setting.language;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norronor.app.base.common.AppConstants;
import com.norronor.app.base.framework.BaseActivity;
import com.norronor.app.base.util.language.LocalManageUtil;
import com.norronor.app.common.Constants;
import com.norronor.app.ui.tab.MainTabActivity;
import com.norronor.app.util.SmartRefreshHelper;
import com.norronor.library_amap.common.OpenSdkConstants;
import com.norronor.util.YMSharedPreferenceManager;

import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener;
import library.common.util.IntentUtils;

public final class LanguageActivity extends BaseActivity<LanguageDelegate> {

    @Override
    public Class<LanguageDelegate> getDelegateClass() {
        return LanguageDelegate.class;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        setListeners();
        setListListeners();
        viewDelegate.getLanguageAdapter().setDataSource(Constants.INSTANCE.getLanguages(this));
    }

    private final void setListListeners() {
        viewDelegate.getViewBinding().list.addOnItemTouchListener(new SimpleRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view,position);
                // The selection is only staged in the adapter; nothing is saved until the
                // right-side action runs.
                viewDelegate.getLanguageAdapter().setSelectIndex(position);

            }
        });

    }

    private final void setListeners() {
        viewDelegate.setRightListener(view -> {
            AppConstants.INSTANCE.setNeedExitProcess(false);

            // The refresh configuration is cleared before the main screen is rebuilt with the new
            // language.
            SmartRefreshHelper.INSTANCE.clearSmartRefreshConfig();
            LocalManageUtil.saveSelectLanguage(this, viewDelegate.getLanguageAdapter().getSelectIndex());
            // The same selectIndex is saved and is also used to index the adapter's data, so it
            // must lie within the list loaded in onCreate. The adapter's starting index comes from
            // the previously saved language.
            YMSharedPreferenceManager.Companion.getInstance().putString(OpenSdkConstants.INSTANCE.getKEY_ACCEPT_LANGUAGE(),viewDelegate.getLanguageAdapter().getItem(viewDelegate.getLanguageAdapter().getSelectIndex()).getId());

            // Relaunches the main tab screen through IntentUtils' single-task helper so that it is
            // shown with the new settings.
            IntentUtils.startSingleTaskActivity(this, MainTabActivity.class);


        });


    }


    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {

        }

        /**
         * Launched for a result, so the caller gets its requestCode back in onActivityResult.
         */
        public final void start(Activity context, int requestCode) {

            context.startActivityForResult(new Intent(context, LanguageActivity.class), requestCode);
        }
    }

    public static final void start(Activity activity, int requestCode)
    {
        Companion.start(activity, requestCode);
    }
}
