/*
 * A parcelable record of what opened a stock page; its only variant is a web page tab.
 */
package com.privovio.publicfeature.feature.common.model.manager.stock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface StockPageSource: Parcelable {
    @Parcelize
    data class WebPageTab(val tabIdentity: String): StockPageSource
}
