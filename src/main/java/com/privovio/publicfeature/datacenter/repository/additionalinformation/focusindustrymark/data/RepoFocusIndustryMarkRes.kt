/*
 * Holds one focus-industry market response as a list of rows. Each row carries its category keys,
 * a timestamp, sector-wide figures and details for up to two featured stocks. Because almost every
 * field is nullable, consumers must handle absent values.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data

/**
 * 焦點產業行情
 */
data class RepoFocusIndustryMarkRes(
    val focusIndustryList: List<FocusIndustry>
) {
    /**
     * index is the only non-null field; every other value may be missing. The two category fields
     * use the sealed types from this package, whose valueOf returns null for an unknown code, so a
     * null here can mean either no value or an unrecognised one.
     */
    data class FocusIndustry(
        /**
         * index
         */
        val index: Int,
        /**
         * 類型
         */
        val type: RepoFocusIndustryType?,
        /**
         * 時間戳記(ms單位）
         */
        val timestamp: Long?,
        /**
         * 商品代號
         */
        val commKey: String?,
        /**
         * 種類
         */
        val indexCompilationType: RepoIndexCompilationType?,
        /**
         * 焦點產業類股漲跌幅度
         */
        val changeRange: Double?,
        /**
         * 焦點產業成交金額
         */
        val transactionAmount: Double?,
        /**
         * 第一季指標值
         */
        val column1: Double?,
        /**
         * 第二季指標值
         */
        val column2: Double?,
        /**
         * 第三季指標值
         */
        val column3: Double?,
        /**
         * 焦點產業1代號
         */
        val focusStock1: String?,
        /**
         * 焦點產業1指標
         */
        val focusStock1Column: Double?,
        /**
         * 焦點產業1區間報酬
         */
        val focusStock1Capital: Double?,
        /**
         * 焦點產業2代號
         */
        val focusStock2: String?,
        /**
         * 焦點產業2指標
         */
        val focusStock2Column: Double?,
        /**
         * 焦點產業2區間報酬
         */
        val focusStock2Capital: Double?
    )
}
