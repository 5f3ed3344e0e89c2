/*
 * Builds a bottom picker of up to three dependent columns as plain views added to pickView, with
 * no dialog or window of its own. setItems stores the lists and resets the choice. show builds the
 * overlay with one scrollable column per non-null level and fills the columns through refill. Each
 * item tap updates chosen and redraws that column and the ones after it. Confirm removes the
 * overlay and reports chosen to the listener. Whether the overlay sits in a parent is the showing
 * state.
 */
package thirdparty.picker.wheel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import thirdparty.picker.wheel.config.PickerOptions;

/**
 * A picker of one to three linked lists laid over PickerOptions.pickView, at the bottom: the first
 * list, the second list for the first choice, the third for the first two. A tap picks an item;
 * the confirm button reports the chosen indexes to the OptionsSelectListener and closes it; cancel
 * (or a tap outside, when cancelable) closes it with no report.
 * Items show getPickerViewText() or getName() when they have one, otherwise toString().
 */
public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    /**
     * Index picked on each wheel; an unused wheel stays 0, which is what the listener receives for
     * it.
     */
    private final int[] chosen = new int[3];
    /**
     * Item containers of the columns built by the last show; null for wheels never built.
     */
    private final LinearLayout[] wheels = new LinearLayout[3];
    private FrameLayout overlay;
    private TextView confirm;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setItems(options1Items, null, null);
    }

    public void setItems(List<T> options1Items, List<List<T>> options2Items,
                         List<List<List<T>>> options3Items) {
        // A null first list is kept as an empty list so later size checks need no null test.
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        chosen[0] = 0;
        chosen[1] = 0;
        chosen[2] = 0;
        // While the picker is shown, the columns are redrawn at once with the new lists; otherwise
        // show fills them later.
        if (overlay != null) {
            refill(0);
        }
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show() {
        // A second show while already showing, or one with no host view, does nothing.
        if (isShowing() || options.pickView == null) {
            return;
        }
        Context context = options.mContext != null ? options.mContext : options.pickView.getContext();
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        // Taps that reach the scrim outside the panel close the picker only when it is cancelable.
        overlay.setOnClickListener(v -> {
            if (options.isCancelable) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColorWheel);
        // Making the panel clickable keeps taps on it from falling through to the scrim and
        // closing the picker.
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBackgroundColorTxt);
        TextView cancel = button(context, options.btCancelText != null ? options.btCancelText : "Cancel",
                options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        confirm = button(context, options.btText != null ? options.btText : "Confirm", options.textColorConfirm);
        confirm.setOnClickListener(v -> {
            // The picker closes before reporting, and nothing is reported when the first list is
            // empty. chosen stays valid after dismiss, since only the overlay is dropped.
            dismiss();
            if (options.optionsSelectListener != null && !items1.isEmpty()) {
                options.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], confirm);
            }
        });
        bar.addView(cancel);
        View gap = new View(context);
        // The weighted gap takes the spare width, pushing cancel to the left edge and confirm to
        // the right.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        panel.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(options.colorDividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // The column count follows the deepest non-null level: a third list gives three columns
        // even if some of its entries are missing, and those columns then show empty.
        int count = items3 != null ? 3 : items2 != null ? 2 : 1;
        // Each column is 220 dp tall, converted to pixels for this screen.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220,
                context.getResources().getDisplayMetrics()));
        for (int i = 0; i < count; i++) {
            ScrollView scroll = new ScrollView(context);
            wheels[i] = new LinearLayout(context);
            wheels[i].setOrientation(LinearLayout.VERTICAL);
            scroll.addView(wheels[i]);
            columns.addView(scroll, new LinearLayout.LayoutParams(0, height, 1));
        }
        panel.addView(columns);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(panel, params);
        options.pickView.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refill(0);
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        // Clearing overlay makes isShowing false and lets setItems skip redrawing.
        overlay = null;
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSize);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        return view;
    }

    /**
     * Returns the list for a wheel given the choices on the wheels before it, or an empty list
     * when a level, index or entry is missing. For example, with chosen {1, 2}, wheel 2 shows
     * items3[1][2].
     */
    private List<T> itemsOf(int wheel) {
        if (wheel == 0) {
            return items1;
        }
        if (wheel == 1 && items2 != null && chosen[0] < items2.size() && items2.get(chosen[0]) != null) {
            return items2.get(chosen[0]);
        }
        if (wheel == 2 && items3 != null && chosen[0] < items3.size() && items3.get(chosen[0]) != null
                && chosen[1] < items3.get(chosen[0]).size() && items3.get(chosen[0]).get(chosen[1]) != null) {
            return items3.get(chosen[0]).get(chosen[1]);
        }
        return Collections.emptyList();
    }

    /** Redraws wheel `from` and the wheels after it, whose items depend on it. */
    private void refill(int from) {
        for (int wheel = from; wheel < wheels.length; wheel++) {
            LinearLayout column = wheels[wheel];
            if (column == null) {
                continue;
            }
            column.removeAllViews();
            List<T> items = itemsOf(wheel);
            // A choice past the end of the new list, for example after the parent choice changed,
            // falls back to the first item.
            if (chosen[wheel] >= items.size()) {
                chosen[wheel] = 0;
            }
            for (int i = 0; i < items.size(); i++) {
                TextView item = new TextView(column.getContext());
                item.setText(textOf(items.get(i)));
                item.setGravity(Gravity.CENTER);
                item.setLineSpacing(0, options.lineSpacingMultiplier);
                int pad = Math.round(8 * column.getContext().getResources().getDisplayMetrics().density);
                item.setPadding(pad, pad, pad, pad);
                boolean isChosen = i == chosen[wheel];
                item.setTextColor(isChosen ? options.colorCenterTextColor : options.textColorCenter);
                // Items other than the chosen one are drawn 3 sp smaller, never under 1 sp: 18 sp
                // for the chosen item gives 15 sp for the rest.
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, isChosen ? options.centerTextFontSize
                        : Math.max(options.centerTextFontSize - 3, 1));
                final int wheelIndex = wheel;
                final int index = i;
                item.setOnClickListener(v -> {
                    chosen[wheelIndex] = index;
                    // Later wheels depend on this choice, so they restart at their first item
                    // before being redrawn.
                    for (int next = wheelIndex + 1; next < chosen.length; next++) {
                        chosen[next] = 0;
                    }
                    refill(wheelIndex);
                });
                column.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        // Looks up public no-argument accessors by name. A missing accessor, a failing call or a
        // null result moves on to the next name, and toString is the last resort.
        for (String name : new String[]{"getPickerViewText", "getName"}) {
            try {
                Method method = item.getClass().getMethod(name);
                Object text = method.invoke(item);
                if (text != null) {
                    return text.toString();
                }
            } catch (ReflectiveOperationException ignored) {
                // no such accessor; try the next
            }
        }
        return item.toString();
    }
}
