/*
 * Logs an analytics event whenever the order book / trend ViewPager2 settles on a page, whichever
 * page that is.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.ext.logPocketRegularOrderOrderBookOrTrendSwitched

/**
 * 五檔/走勢 頁面切換 callback，發送五檔/走勢切換的事件
 */
internal class PocketRegularOrderOrderBookTrendPageCallback : ViewPager2.OnPageChangeCallback() {
    /**
     * The position is ignored, so switching either way logs the same event.
     */
    override fun onPageSelected(position: Int) {
        analyticsAdapter.logPocketRegularOrderOrderBookOrTrendSwitched()
    }
}
