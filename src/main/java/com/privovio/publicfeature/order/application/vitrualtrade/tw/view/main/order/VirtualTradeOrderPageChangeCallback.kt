/*
 * A ViewPager2 page change callback whose onPageSelected override is empty, so selecting a page
 * triggers nothing here.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import androidx.viewpager2.widget.ViewPager2

internal class VirtualTradeOrderPageChangeCallback internal constructor() : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
    }
}
