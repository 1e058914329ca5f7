package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 營業利益新高
 *
 * @param commKey 股票代碼
 * @param date 日期
 * @param yearMonth 統計該筆資料時間
 * @param isNew 是否有新高
 */
data class OperatingIncomePickStockNewNewHigh(
    val commKey: String,
    val date: Int,
    val yearMonth: String,
    val isNew: Boolean,
) : AdditionalInformation() {

    companion object {
        /**
         * Plain literal, not derived from the class name, so renaming the class won't update this
         * string.
         */
        const val TYPE_NAME = "OperatingIncomePickStockNewNewHigh"
    }
}
