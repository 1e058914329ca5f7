/*
 * Lists the stock guru variants as parcelable singletons, so a chosen variant can be put into a
 * Bundle and restored.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when that covers all five objects needs no else branch.
 */
sealed class StockGuruType : Parcelable {

    @Parcelize
    data object StockGuru : StockGuruType()

    @Parcelize
    data object IndexGuru : StockGuruType()

    @Parcelize
    data object CustomGroupStockGuru : StockGuruType()

    @Parcelize
    data object RecommendStockGuru : StockGuruType()

    @Parcelize
    data object InventoryStockGuru : StockGuruType()

}
