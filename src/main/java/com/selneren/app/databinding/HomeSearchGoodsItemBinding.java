/*
 * Holds typed references to the views of a goods item card, whose root is a CardView. The static
 * bind method searches an already inflated view tree for six child ids in a fixed order and casts
 * each match to its widget type. It then passes them, with the root, to the constructor, and the
 * instance only hands them out. The first id not found stops the search and is named in the thrown
 * exception, so later ids are never checked.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 商品布局
 */
public final class HomeSearchGoodsItemBinding implements ViewBinding {
    /**
     * The root cast from the view given to bind; getRoot returns this same object.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final LinearLayout guidePriceLayout;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView guidePrice;

    @NonNull
    public final TextView maxPrice;

    @NonNull
    public final TextView salesVolume;

    /**
     * Only stores references and runs no lookups or checks, so a caller using it directly must
     * supply the right views.
     */
    public HomeSearchGoodsItemBinding(@NonNull CardView rootView, @NonNull ImageView cover,
                                               @NonNull LinearLayout guidePriceLayout, @NonNull TextView goodsName,
                                               @NonNull TextView guidePrice, @NonNull TextView maxPrice,
                                               @NonNull TextView salesVolume) {
        this.rootView = rootView;
        this.cover = cover;
        this.guidePriceLayout = guidePriceLayout;
        this.goodsName = goodsName;
        this.guidePrice = guidePrice;
        this.maxPrice = maxPrice;
        this.salesVolume = salesVolume;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeSearchGoodsItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // missed, so the code after the block knows which view to report.
        missingId: {
            id = R.id.ivGoodsCover;
            ImageView cover = (ImageView) rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.llGuidePrice;
            LinearLayout guidePriceLayout = (LinearLayout) rootView.findViewById(id);
            if (guidePriceLayout == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView goodsName = (TextView) rootView.findViewById(id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.tvGuidePrice;
            TextView guidePrice = (TextView) rootView.findViewById(id);
            if (guidePrice == null) {
                break missingId;
            }

            id = R.id.tvMaxPrice;
            TextView maxPrice = (TextView) rootView.findViewById(id);
            if (maxPrice == null) {
                break missingId;
            }

            id = R.id.tvSalesVolume;
            TextView salesVolume = (TextView) rootView.findViewById(id);
            if (salesVolume == null) {
                break missingId;
            }

            // The root is cast only after all six children are found, so a root that is not a
            // CardView throws ClassCastException rather than the missing-view error.
            return new HomeSearchGoodsItemBinding((CardView) rootView, cover, guidePriceLayout,
                    goodsName, guidePrice, maxPrice, salesVolume);
        }
        // Example: if ivGoodsCover, llGuidePrice and tvGoodsName are found but tvGuidePrice is
        // not, id holds R.id.tvGuidePrice here and the message names it; tvMaxPrice and
        // tvSalesVolume are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
