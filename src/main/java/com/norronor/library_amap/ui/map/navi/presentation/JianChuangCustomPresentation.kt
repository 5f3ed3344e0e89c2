package com.norronor.library_amap.ui.map.navi.presentation

import android.view.Display
import androidx.appcompat.app.AppCompatActivity

/** The cast map for the JianChuang meter (drawn at twice its size, see BaseLiveThread). */
class JianChuangCustomPresentation(context: AppCompatActivity, display: Display) : NaviPresentation(context, display)
