package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 營業利益新高
 *
 * @param commKey 股票代碼
 * @param date 日期
 * @param yearMonth 統計該筆資料時間
 * @param isNew 是否為新高
 */
data class OperatingIncomePickStockNewHighGrowth(
    val commKey: String,
    val date: Int,
    val yearMonth: String,
    val isNew: Boolean,
) : AdditionalInformation() {

    companion object {
        /**
         * Literal equal to the class name; a rename leaves it unchanged, and const values are
         * inlined at call sites.
         */
        const val TYPE_NAME = "OperatingIncomePickStockNewHighGrowth"
    }
}
