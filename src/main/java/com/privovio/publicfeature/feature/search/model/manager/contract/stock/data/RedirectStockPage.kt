package com.privovio.publicfeature.feature.search.model.manager.contract.stock.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 需要進入另外一個股票頁面的情況
 */
sealed class RedirectStockPage : Parcelable {
    /**
     * 進入法說會頁面
     */
    @Parcelize
    data object BrokerReport : RedirectStockPage()

    /**
     * 進入KOL觀點頁面
     */
    @Parcelize
    data object KolOpinion : RedirectStockPage()

    /**
     * 即時頁面
     */
    @Parcelize
    data object Realtime: RedirectStockPage()
}
