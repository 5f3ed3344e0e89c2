/*
 * A screen whose views come from AttentionDelegate. This class only wires the back button and
 * provides a launch helper. Companion.start puts an AttentionStateEnum into the "state" extra and
 * starts the activity, and the static start forwards to it so Java callers can launch without
 * going through Companion.
 */
package com.norronor.app.ui.user.attention;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peugeotmotor.app.R;
import com.norronor.app.base.framework.BaseActivity;
import com.norronor.app.model.enums.AttentionStateEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AttentionActivity extends BaseActivity<AttentionDelegate> {
    public static final Companion Companion = new Companion(null);

    private final void setListeners() {
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AttentionActivity.setListeners$lambda_0(AttentionActivity.this, view);
            }
        }, R.id.vLeft);
    }

    public static final void setListeners$lambda_0(AttentionActivity attentionActivity, View view) {
        // Tapping the view with id vLeft closes the screen without setting a result.
        attentionActivity.finish();
    }

    public static final void start(Context context, AttentionStateEnum attentionStateEnum) {
        Companion.start(context, attentionStateEnum);
    }

    @Override
    public Class<AttentionDelegate> getDelegateClass() {
        return AttentionDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listeners are attached only after the base class has finished its own onCreate.
        setListeners();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, AttentionStateEnum attentionStateEnum) {
            Intent intent = new Intent(context, AttentionActivity.class);
            // Enums are Serializable, so the value travels as a Serializable extra under the key
            // "state".
            intent.putExtra("state", attentionStateEnum);
            context.startActivity(intent);
        }
    }
}
