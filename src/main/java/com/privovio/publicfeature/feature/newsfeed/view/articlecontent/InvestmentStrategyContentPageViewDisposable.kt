/*
 * Returned from a DisposableEffect block, it logs the page-viewed end time for the screen name
 * `to` when the effect leaves composition or restarts.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import androidx.compose.runtime.DisposableEffectResult

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPageViewedEndTime

class InvestmentStrategyContentPageViewDisposable(private val to: String) : DisposableEffectResult {
    override fun dispose() {
        analyticsAdapter.logPageViewedEndTime(to)
    }
}
