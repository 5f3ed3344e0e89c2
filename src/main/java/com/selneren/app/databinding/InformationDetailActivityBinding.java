/*
 * Binds a detail screen with a title, author name, time, view count and a WebView body under a
 * NestedScrollView root. bind looks them up in the order tvTime, tvTitle, tvUserName, tvViewCnt,
 * webView, taking ids from two R classes. It names the first one missing in a
 * NullPointerException.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

/**
 * 资讯详情布局
 */
public final class InformationDetailActivityBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Found under tvUserName from the fully qualified R class, not the imported one.
     */
    @NonNull
    public final TextView userName;

    /**
     * Read from the tvViewCnt id, whose name differs from this field's.
     */
    @NonNull
    public final TextView viewCount;

    /**
     * A platform android.webkit.WebView; the lookup result is cast to it.
     */
    @NonNull
    public final WebView webView;

    public InformationDetailActivityBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView time, @NonNull TextView title, @NonNull TextView userName,
            @NonNull TextView viewCount, @NonNull WebView webView) {
        this.rootView = rootView;
        this.time = time;
        this.title = title;
        this.userName = userName;
        this.viewCount = viewCount;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Unqualified R here is com.norronor.amap.R. tvUserName and tvViewCnt come from
            // com.peugeotmotor.app.R instead.
            id = R.id.tvTime;
            TextView time = (TextView) rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.tvUserName;
            TextView userName = (TextView) rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = com.peugeotmotor.app.R.id.tvViewCnt;
            TextView viewCount = (TextView) rootView.findViewById(id);
            if (viewCount == null) {
                break missingId;
            }

            // webView is checked last, so a layout missing only the web view still passes the four
            // text lookups before failing here.
            id = R.id.webView;
            WebView webView = (WebView) rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new InformationDetailActivityBinding((NestedScrollView) rootView, time, title,
                    userName, viewCount, webView);
        }
        // getResourceName turns whichever stored id missed, from either R class, into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
