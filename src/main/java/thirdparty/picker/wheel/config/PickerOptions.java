package thirdparty.picker.wheel.config;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import thirdparty.picker.wheel.listener.OptionsSelectListener;

/**
 * Settings of an options picker, set field by field before the picker is built.
 */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;

    public final int type;
    public Context mContext;
    public OptionsSelectListener optionsSelectListener;
    /** Text of the confirm and cancel buttons. */
    public String btText;
    public String btCancelText;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.GRAY;
    /** Button text size, in sp. */
    public int textSize = 17;
    public int bgColorWheel = Color.WHITE;
    public int titleBackgroundColorTxt = Color.WHITE;
    /** Colour of the items other than the chosen one. */
    public int textColorCenter = Color.GRAY;
    /** Colour of the chosen item. */
    public int colorCenterTextColor = Color.BLACK;
    /** Size of the chosen item, in sp. */
    public int centerTextFontSize = 18;
    public int colorDividerColor = Color.LTGRAY;
    public float lineSpacingMultiplier = 1.6f;
    /** Whether a tap outside the wheels closes the picker. */
    public boolean isCancelable = true;
    /** The view the picker is laid over. */
    public ViewGroup pickView;

    public PickerOptions(int type) {
        this.type = type;
    }
}
