/*
 * Logs the same analytics event each time ViewPager2 reports a newly selected page.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.ext.logPocketRegularOrderOrderBookOrTrendSwitched

class PocketRegularOrderPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    /**
     * position is never read, so selecting any page logs an identical event.
     */
    override fun onPageSelected(position: Int) {
        analyticsAdapter.logPocketRegularOrderOrderBookOrTrendSwitched()
    }
}
