package com.privovio.publicfeature.datacenter.repository.stock.kchartsetting

/**
 * 股票 k 圖設定, 將需要長期存值的資料存入這邊
 */
interface StockKChartSettingRepository {
    /**
     * 更新成本線
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun updateCostLineNames(scopeKey: String, costLineNames: List<String>)

    /**
     * 取得成本線
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun getCostLineNames(scopeKey: String): List<String>

    /**
     * 更新 MA 背景類型
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun updateMaCountList(scopeKey: String, maCountList: List<Int>)

    /**
     * 取得 MA 背景類型
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun getMaCountList(scopeKey: String): List<Int>

    /**
     * 更新 MA 期間
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun updateMaPeriodList(scopeKey: String, maPeriodList: List<Int>)

    /**
     * 取得 MA 期間
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun getMaPeriodList(scopeKey: String): List<Int>

    /**
     * 更新 EMA 背景類型
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun updateEmaCountList(scopeKey: String, emaCountList: List<Int>)

    /**
     * 取得 EMA 背景類型
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun getEmaCountList(scopeKey: String): List<Int>

    /**
     * 更新 EMA 期間
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun updateEmaPeriodList(scopeKey: String, emaPeriodList: List<Int>)

    /**
     * 取得 EMA 期間
     * @param scopeKey 各個 Tab 的唯一辨識, 不要重複
     */
    suspend fun getEmaPeriodList(scopeKey: String): List<Int>
}
