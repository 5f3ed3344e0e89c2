/*
 * Links each message category key to a title string resource and a list icon drawable, and
 * resolves a category key from incoming data to its constant by exact string match, giving null
 * for unknown or null keys.
 */
package com.norronor.app.model.enums;

import com.peugeotmotor.app.R;

import kotlin.jvm.internal.Intrinsics;

public enum MessageNotifyEnum {
    /**
     * Keys are compared verbatim, so "systen_notice" has to arrive in exactly that spelling for
     * MessageSystemNotify to be found.
     */
    MessageOrder("order", R.string.message_system_order, R.drawable.message_list_order), MessageSystemNotify("systen_notice", R.string.message_system_notify, R.drawable.message_list_system),
    MessageOfficeAction("official_activity", R.string.message_office_action, R.drawable.message_list_action), MessageAlarmNotify("alarm", R.string.message_alarm_notify, R.drawable.message_list_alarm),
    /**
     * Both tip-off constants share the same title resource and reuse the system icon, so desc and
     * icon do not identify a constant uniquely; only state does.
     */
    MessageTravelsTipOff("travels_tip_off", R.string.message_report_deal, R.drawable.message_list_system),
    MessagePersonTipOff("personal_tip_off", R.string.message_report_deal, R.drawable.message_list_system),
    MessageVehicleService("vehicle_service", R.string.message_vehicle_service, R.drawable.message_list_vehicle_service),
    /**
     * MessageChat stores 0 as its icon, a value Android never assigns as a resource id.
     */
    MessageChat("private_message",R.string.user_person_page_private_letter,0);

    public static final Companion Companion = new Companion();
    public static MessageNotifyEnum of(String state) { return Companion.of(state); }
    public final String state;
    public final int desc;
    public final int icon;

    MessageNotifyEnum(String state, int desc, int icon) {
        this.state = state;
        this.desc = desc;
        this.icon = icon;
    }

    public final int getDesc() {
        return desc;
    }

    public final int getIcon() {
        return icon;
    }

    public final String getState() {
        return state;
    }

    public static final class Companion {
        public Companion() {
        }

        public final MessageNotifyEnum of(String state) {
            for (MessageNotifyEnum notifyEnum : MessageNotifyEnum.values()) {
                if (Intrinsics.areEqual(notifyEnum.getState(), state)) {
                    return notifyEnum;
                }
            }
            return null;
        }
    }
}
