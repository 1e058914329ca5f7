package com.privovio.publicfeature.focusindustry

/**
 * 市場焦點類股
 *
 * @property type 類型
 * @property index 類股代碼
 * @property timestamp 時間戳記
 * @property commKey 產業名稱
 * @property indexCompilationType 指數編製類型
 * @property changeRange 漲跌幅
 * @property transactionAmount 成交金額
 * @property column1 第一個欄位，根據不同 [FocusIndustryRank] 呈現不同資料
 * @property column2 第二個欄位，根據不同 [FocusIndustryRank] 呈現不同資料
 * @property column3 第三個欄位，根據不同 [FocusIndustryRank] 呈現不同資料
 * @property focusStock1 焦點類股一
 * @property focusStock1Column 焦點類股一第一個欄位
 * @property focusStock1Capital 焦點類股一第二個欄位
 * @property focusStock2 焦點類股二
 * @property focusStock2Column 焦點類股二第一個欄位
 * @property focusStock2Capital 焦點類股二第二個欄位
 */
data class FocusIndustry(
    val type: String,
    val index: Int,
    val timestamp: Long,
    val commKey: String,
    val indexCompilationType: IndexCompilationType?,
    val changeRange: Double,
    val transactionAmount: Double,
    val column1: Double,
    val column2: Double,
    val column3: Double,
    val focusStock1: String,
    val focusStock1Column: Double,
    val focusStock1Capital: Double,
    val focusStock2: String,
    val focusStock2Column: Double,
    val focusStock2Capital: Double
)
