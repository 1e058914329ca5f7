package com.privovio.publicfeature.feature.club.view.club.common.data.stocktag

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket

/**
 * 文章股票標籤
 * @param id 股票代碼
 * @param name 股票名稱
 * @param guess 猜股價
 * @param market 市場別
 */
@Parcelize
@Stable
data class ForumStockTag(
    val id: String,
    val name: String,
    val guess: ForumStockTagGuessState,
    val market: ForumMarket,
) : Parcelable

/**
 * 根據市場別取對應字串
 * - emerging抓name
 * - taiwan抓name
 * - usa抓id
 */
fun ForumStockTag.getTextByMarket(): String {
    // No else branch, so a new ForumMarket value breaks compilation until mapped here.
    return when (market) {
        ForumMarket.EMERGING -> name
        ForumMarket.TW -> name
        ForumMarket.US -> id
    }
}
