/*
 * Fixes the banner's generic types to VehicleBannerBean data and a VehicleBannerAdapter, so code
 * using it needs no type arguments. The three constructors only pass their arguments to the base
 * class, for creation from code and from XML layouts.
 */
package com.norronor.app.ui.serve.home.vehicle.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.norronor.app.model.bean.VehicleBannerBean;
import com.youth.banner.Banner;

/**
 * The banner of vehicle pictures that VehicleBannerFacade drives.
 */
public class VehicleBanner extends Banner<VehicleBannerBean, VehicleBannerAdapter> {
    public VehicleBanner(Context context) {
        super(context);
    }

    public VehicleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
