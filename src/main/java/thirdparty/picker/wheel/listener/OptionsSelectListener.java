package thirdparty.picker.wheel.listener;

import android.view.View;

/** Hears the confirmed choice of an options picker: the index on each wheel (0 when unused). */
public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
