/*
 * Describes how a stock page is opened, with no value returned: ExtraData is the input, and being
 * Parcelable it can be carried in an Intent. Single opens one stock by id and name. Multiple
 * carries lists of stock ids and names plus an index among them, for swiping between stocks. Both
 * carry the same optional page id, redirect target and source, which are declared abstract on the
 * sealed parent so callers can read them without checking which variant they hold.
 */
package com.privovio.publicfeature.feature.common.model.manager.stock

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.common.model.manager.stock.data.RedirectStockPage
import kotlinx.parcelize.Parcelize

/**
 * Subclasses supply createIntent and parseResult, and the Unit output means the caller gets
 * nothing back.
 */
abstract class StockPageContract : ActivityResultContract<StockPageContract.ExtraData, Unit>() {

    /**
     * Being sealed, a when over ExtraData need only cover Single and Multiple.
     */
    sealed class ExtraData : Parcelable {
        /**
         * 單頁
         */
        @Parcelize
        data class Single(
            val stockId: String,
            val stockName: String,
            override val redirectStockPage: RedirectStockPage? = null,
            override val stockPageId: Int? = null,
            override val source: StockPageSource? = null,
        ) : ExtraData()

        /**
         * 多頁
         * @param index 首頁面往左滑或往右滑要顯示股票的索引位置
         * @param stockIds 被滑的股票歷史資料清單
         * @param stockNames 被滑的股票歷史名稱清單
         */
        @Parcelize
        data class Multiple(
            val stockIds: List<String>,
            val stockNames: List<String>,
            val index: Int,
            override val redirectStockPage: RedirectStockPage? = null,
            override val stockPageId: Int? = null,
            override val source: StockPageSource? = null,
        ) : ExtraData()

        /**
         * 個股頁面要跳轉到的頁面 id
         */
        abstract val stockPageId: Int?

        /**
         * Result Redirect StockPage
         */
        abstract val redirectStockPage: RedirectStockPage?

        /**
         * 來源
         */
        abstract val source: StockPageSource?
    }
}
