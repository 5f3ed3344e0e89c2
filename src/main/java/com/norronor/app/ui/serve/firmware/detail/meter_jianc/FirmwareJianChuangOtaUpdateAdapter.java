/*
 * Lists firmware items for OTA updates, each row showing the name and version plus a state button.
 * The button's label and enabled flag both come from the item's numeric state. FirmwareStateType
 * maps states 0 to 3 to constants and, through its Companion, to localized labels. Taps on the
 * button are not handled in this class: btnState is registered through holder.addOnClickListener
 * for whoever uses the adapter.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc;

import android.content.Context;
import android.widget.TextView;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.FirmwareJianchuangOtaUpdateItemBinding;
import com.norronor.app.api.responses.JianChuangOtaItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class FirmwareJianChuangOtaUpdateAdapter extends CommonAdapter<JianChuangOtaItem> {
    public FirmwareJianChuangOtaUpdateAdapter(Context context) {
        super(context, R.layout.firmware_jianchuang_ota_update_item);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Class<FirmwareJianchuangOtaUpdateItemBinding> getViewBindClass(int position) {
        return FirmwareJianchuangOtaUpdateItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FirmwareJianchuangOtaUpdateItemBinding viewBinding = (FirmwareJianchuangOtaUpdateItemBinding) holder.getViewBinding();
        JianChuangOtaItem item = getItem(position);
        // An item named Meter with version 1.2 shows as "Meter v1.2". A null name or version
        // appears as the text null, because of string concatenation.
        viewBinding.tvName.setText(item.getName() + " v" + item.getVersion());
        // Only an item that is ready to update can be tapped
        viewBinding.btnState.setEnabled(item.getState() == FirmwareStateType.PrepareState.getState());
        TextView btnState = viewBinding.btnState;
        FirmwareStateType.Companion companion = FirmwareStateType.Companion;
        Context mContext = this.mContext;
        Intrinsics.checkNotNullExpressionValue(mContext, "mContext");
        // The label follows the same state as the enabled flag, so only the prepare state gives an
        // enabled button. Every other state shows its own label on a disabled button.
        btnState.setText(companion.getNameByState(mContext, item.getState()));
        holder.addOnClickListener(R.id.btnState);
    }

    /**
     * Update states are carried as plain ints in JianChuangOtaItem, so code compares an item's int
     * against getState() rather than against the enum itself.
     */
    public enum FirmwareStateType {
        WaitState(0),
        PrepareState(1),
        UpdatingState(2),
        UpdatedState(3);

        public static final Companion Companion = new Companion(null);
        public final int state;

        FirmwareStateType(int state) {
            this.state = state;
        }

        public final int getState() {
            return state;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {

            }

            /**
             * Any state other than 0, 1 or 2 falls through to the finish label, so an unknown
             * value such as 7 reads as updated rather than failing.
             */
            public final String getNameByState(Context context, int state) {
                Intrinsics.checkNotNullParameter(context, "context");
                String string;
                String s;
                if (state == FirmwareStateType.WaitState.getState()) {
                    string = context.getString(R.string.serve_device_firmware_update_wait);
                    s = "{\n                      …it)\n                    }";
                } else if (state == FirmwareStateType.PrepareState.getState()) {
                    string = context.getString(R.string.serve_device_firmware_update_prepare);
                    s = "{\n                      …re)\n                    }";
                } else if (state == FirmwareStateType.UpdatingState.getState()) {
                    string = context.getString(R.string.serve_device_firmware_update_ing);
                    s = "{\n                      …ng)\n                    }";
                } else {
                    string = context.getString(R.string.serve_device_firmware_update_finish);
                    s = "{\n                      …sh)\n                    }";
                }
                // Throws if getString returned null, so callers get a non-null label.
                Intrinsics.checkNotNullExpressionValue(string, s);
                return string;
            }
        }
    }
}
