/*
 * Stand-in for the GDT (Tencent) ad SDK: one loaded native ad. The stand-in loader never makes one.
 */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    int getAdPatternType();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    void onExposured(View view);

    void onClicked(View view);
}
