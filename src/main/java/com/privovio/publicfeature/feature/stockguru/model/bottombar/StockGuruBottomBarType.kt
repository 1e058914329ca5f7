/*
 * Describes, as a closed set of variants, what the stock guru bottom bar shows. Callers can branch
 * over every case with an exhaustive when. Each variant carries the data or fixed layout values
 * needed to draw that case.
 */
package com.privovio.publicfeature.feature.stockguru.model.bottombar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus

sealed class StockGuruBottomBarType {

    /**
     * 庫存相關的 bottom bar
     * **/
    data class InventoryStockGuruBottomBar(
        val appAuthorization: AppAuthorization,
        val holdingsSuggestionsFetchStatus: HoldingsSuggestionsStatus.FetchStatus,
        val remainingTimeInSecond: Long
    ) : StockGuruBottomBarType()

    /**
     * 切換是否顯示重要資訊的按鈕
     */
    data class MaterialInfoSwitchButtons(
        val isShowImportantInfo: Boolean
    ) : StockGuruBottomBarType()

    /**
     * Each subtype fixes its button layout in its constructor arguments. A new preset is added as
     * another object here, not by passing sizes at the call site.
     */
    sealed class MainTopicButtons(
        val buttonTextMaxLine: Int,
        val roundedCornerShapeSize: Dp,
        val buttonWidth: Dp,
        val buttonHeight: Dp,
        val isNeedGradient: Boolean,
        val isNeedExtraQuestionButton: Boolean
    ) : StockGuruBottomBarType() {

        /**
         * Up to three text lines fit on a 160 by 90 dp button, with no gradient and no extra
         * question button.
         */
        data object RecommendStockGuruMainTopicButtons : MainTopicButtons(
            buttonTextMaxLine = 3,
            roundedCornerShapeSize = 12.dp,
            buttonWidth = 160.dp,
            buttonHeight = 90.dp,
            isNeedGradient = false,
            isNeedExtraQuestionButton = false
        )
    }

    /**
     * 不顯示 bottom bar 內容時的 type
     */
    data object None : StockGuruBottomBarType()
}
