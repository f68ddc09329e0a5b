// Stand-in for the ad SDK's banner (not served here; an ad service is not rebuilt): a plain view
// that shows a placeholder banner where an ad would be once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(63, 81, 181));
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
