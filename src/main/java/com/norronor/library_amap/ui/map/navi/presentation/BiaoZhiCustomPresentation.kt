package com.norronor.library_amap.ui.map.navi.presentation

import android.view.Display
import androidx.appcompat.app.AppCompatActivity

/** The cast map for the BiaoZhi Plassen meter (fixed 480 dpi, see BaseLiveThread). */
class BiaoZhiCustomPresentation(context: AppCompatActivity, display: Display) : NaviPresentation(context, display)
