/*
 * Stand-in for ENDownloadView, the loading indicator shipped inside GSYVideoPlayer (not served by
 * any registry here). The stand-in player never loads, so this is a plain view holding its place
 * in the player layouts.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
