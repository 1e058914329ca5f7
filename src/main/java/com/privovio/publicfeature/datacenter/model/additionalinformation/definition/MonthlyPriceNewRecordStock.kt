package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 是否股價創新高/低多少天的收盤價
 * @property commKey 股票代號
 * @property yyyyMMddDate 監視日期
 * @property closePrice20DaysAgo 20天前的收盤價
 */
data class MonthlyPriceNewRecordStock(
    val commKey: String,
    val yyyyMMddDate: Int,
    val closePrice20DaysAgo: Double
) : AdditionalInformation(){
    /**
     * TYPE_NAME must match the domain service's name exactly. Being const, it can be used in
     * annotations and when branches.
     */
    companion object {
        /**
         * Domain service 中 additionalinformation 名稱
         */
        const val TYPE_NAME = "PastMonthly"
    }
}
