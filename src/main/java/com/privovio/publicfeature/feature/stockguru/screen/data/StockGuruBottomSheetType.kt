package com.privovio.publicfeature.feature.stockguru.screen.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which stock guru the common bottom sheet shows; it travels in the sheet's arguments, so it is
 * parcelable.
 */
sealed class StockGuruBottomSheetType : Parcelable {

    /** 自訂分組的投顧老師 */
    @Parcelize
    data class CustomGroupStockGuru(val customGroupId: String) : StockGuruBottomSheetType()

    /** 個股的投顧老師 */
    @Parcelize
    data class TwStockGuru(val stockId: String) : StockGuruBottomSheetType()

    /** 庫存股的投顧老師 */
    @Parcelize
    data object InventoryStockGuru : StockGuruBottomSheetType()

    /** 搜尋頁帶問題進來的投顧老師 */
    @Parcelize
    data class SearchStockGuru(val searchPackage: SearchStockGuruPackage) : StockGuruBottomSheetType() {

        /**
         * @property questions 搜尋帶入的問題
         * @property targetQuestion 要先回答的問題
         */
        @Parcelize
        data class SearchStockGuruPackage(
            val questions: List<String>,
            val targetQuestion: String
        ) : Parcelable
    }

    /** 沒有內容 */
    @Parcelize
    data object None : StockGuruBottomSheetType()
}
