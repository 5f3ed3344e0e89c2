/*
 * Shows a bottom sheet with three actions (recommend, report and add to the blacklist) and a
 * cancel button. Each action button closes the sheet and then calls the matching method of
 * dialogListener if one is set; cancel only closes. The listener is read when a button is pressed,
 * so it may be set after show has returned, as long as that is before the tap.
 */
package com.norronor.app.ui.user.page.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.framework.BaseDialog;

public final class HomePageMoreDialog extends BaseDialog<HomePageMoreDelegate> {

    /**
     * While this is null, every button just closes the sheet.
     */
    public HomePageMoreDialog.CallBackListener dialogListener;

    public static final HomePageMoreDialog.Companion Companion = new HomePageMoreDialog.Companion();

    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static HomePageMoreDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {

        }

        public final HomePageMoreDialog show(FragmentActivity activity) {
            // A new instance is created on every call, under the fragment tag
            // "HomePageMoreDialog".
            HomePageMoreDialog dialog = new HomePageMoreDialog();
            dialog.show(activity.getSupportFragmentManager(), "HomePageMoreDialog");
            return dialog;
        }
    }

    @Override
    public Class<HomePageMoreDelegate> getDelegateClass() {
        return HomePageMoreDelegate.class;
    }

    @Override
    public boolean isNeedAnim() {
        return true;
    }

    public final HomePageMoreDialog.CallBackListener getDialogListener() {
        return dialogListener;
    }

    public final void setDialogListener(HomePageMoreDialog.CallBackListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The sheet is anchored to the bottom of the screen.
        setPercent(1f, 0f, Gravity.BOTTOM);
        //取消
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            dismissAllowingStateLoss();
        }, com.norronor.amap.R.id.tvCancel);
        //推荐
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            // The dismiss request is made before the callback, so the sheet closes whatever the
            // listener does.
            dismissAllowingStateLoss();
            // Read once into a local, so the null check and the call use the same listener.
            CallBackListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                dialogListenerLoca.onRecommend();
            }
        }, com.peugeotmotor.app.R.id.tvRecommend);
        //举报
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            dismissAllowingStateLoss();
            CallBackListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                dialogListenerLoca.onReport();
            }
        }, com.peugeotmotor.app.R.id.tvReport);
        //加入黑名单
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            dismissAllowingStateLoss();
            CallBackListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                dialogListenerLoca.onApplyBlack();
            }
        }, com.peugeotmotor.app.R.id.tvApplyBlack);
    }

    //回调接口
    public interface CallBackListener {
        void onRecommend();

        void onReport();

        void onApplyBlack();
    }
}
