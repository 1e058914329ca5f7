/*
 * Models strategy settings as a sealed class, so a `when` over them can be exhaustive; the Dtno
 * case pairs a strategy table id and its parameter string with the custom input columns to show.
 */
package com.privovio.publicfeature.datacenter.repository.selectstock.data

/**
 * 策略設定
 */
sealed class RepoSelectStockStrategySetting {
    /**
     * Nullable in every subtype, so callers must handle a missing name.
     */
    abstract val strategyName: String?

    data class Dtno(
        override val strategyName: String?,

        /**
         * 策略表Id
         *
         * 預設策略參數：其值對應參數0編號
         */
        val id: Long,

        /**
         * 特有參數
         *
         * 預設策略參數：其值對應參數1編號
         */
        val parameter: String,

        /**
         * 自訂輸入框的欄位的顯示方式。（若為空表示沒有新的輸入框，目前客戶端只處理有新增輸入框）
         */
        val customColumns: List<RepoSelectStockStrategyCustomDtnoColumn>
    ) : RepoSelectStockStrategySetting()
}
