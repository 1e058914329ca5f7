/*
 * Lists the custom notification kinds as a closed set, so a when over them can be exhaustive
 * without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.customnotification.data

/**
 * The two Stock objects are separate types, so a match must name them as ChipK.Stock or
 * SuperTrendK.Stock.
 */
sealed class CustomNotificationType {

    /**
     * 個股券商自訓模組
     */
    sealed class ChipK : CustomNotificationType() {

        /**
         * 通用券商自訓推波 - 全部
         */
        data object Inventory : ChipK()

        /**
         * 指定券商自訓推波 - 1-4+
         */
        data object Stock : ChipK()
    }

    /**
     * 超級趨勢自訓模組
     */
    sealed class SuperTrendK : CustomNotificationType() {

        /**
         * 個股自訓推波
         */
        data object Stock : SuperTrendK()
    }

    /**
     * ETF精選自訓模組
     */
    data object ETFChoice : CustomNotificationType()
}
