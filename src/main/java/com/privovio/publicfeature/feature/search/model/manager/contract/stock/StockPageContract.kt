package com.privovio.publicfeature.feature.search.model.manager.contract.stock

import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.feature.search.model.manager.contract.stock.data.RedirectStockPage

import kotlinx.parcelize.Parcelize

/**
 * 股版開啟指定頁面的contract
 *
 * 透過跳轉頁面的 contract，告訴 ActivityResultCaller 要跳的 contract
 */
abstract class StockPageContract : ActivityResultContract<StockPageContract.ExtraData, Unit>() {

    /**
     * 跳轉至股票頁面必備的資訊
     *
     * @property stockId 股票id
     * @property stockName 股票名稱
     * @property redirectStockPage 進入後要再轉往的股票頁面
     */
    @Parcelize
    data class ExtraData(
        val stockId: String,
        val stockName: String,
        val redirectStockPage: RedirectStockPage? = null
    ): Parcelable
}
