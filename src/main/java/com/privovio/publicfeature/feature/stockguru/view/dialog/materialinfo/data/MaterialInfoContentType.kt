package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data

import androidx.compose.runtime.Stable

/**
 * 資料內容類型
 */
sealed class MaterialInfoContentType {
    /**
     * 無資料
     */
    @Stable
    data object None : MaterialInfoContentType()

    /**
     * summaries 資料
     */
    @Stable
    data object Summaries : MaterialInfoContentType()

    /**
     * 第一次顯示資料內容
     */
    @Stable
    sealed class FirstTimeGuide : MaterialInfoContentType() {
        /**
         * 預設
         */
        @Stable
        data object Default : FirstTimeGuide()

        /**
         * 持股建議
         */
        @Stable
        data object HoldingsSuggestion : FirstTimeGuide()

        /**
         * 焦點股
         */
        @Stable
        data object FocalPoint : FirstTimeGuide()
    }
}
