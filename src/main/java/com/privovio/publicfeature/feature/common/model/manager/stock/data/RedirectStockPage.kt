/*
 * Lists the stock screens a redirect can open, as parcelable singleton values.
 */
package com.privovio.publicfeature.feature.common.model.manager.stock.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a `when` over it needs no else branch.
 */
sealed class RedirectStockPage : Parcelable {

    /**
     * 即時盤
     */
    @Parcelize
    data object Realtime : RedirectStockPage()

    /**
     * 券商報告頁
     */
    @Parcelize
    data object BrokerReport : RedirectStockPage()

    /**
     * KOL的觀點
     */
    @Parcelize
    data object KolOpinion : RedirectStockPage()
}
