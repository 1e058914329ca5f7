/*
 * Lists the account categories as a closed set of singleton objects that carry no code or other
 * data, so callers can tell them apart only by identity. A new subtype makes every exhaustive when
 * over this class fail to compile until it handles that case.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

sealed class DataTwAccountType {
    /**
     * 全部
     */
    object All: DataTwAccountType()

    /**
     * 融資
     */
    object Credit: DataTwAccountType()

    /**
     * 融資和證券
     */
    object CreditAndSecurities: DataTwAccountType()

    /**
     * 期貨
     */
    object Futures: DataTwAccountType()

    /**
     * 期貨和選擇權
     */
    object FuturesAndOptions: DataTwAccountType()

    /**
     * 零用金
     */
    object Money: DataTwAccountType()

    /**
     * 零用金和融資
     */
    object MoneyAndCredit: DataTwAccountType()

    /**
     * 選擇權
     */
    object Options: DataTwAccountType()

    /**
     * 證券
     */
    object Securities: DataTwAccountType()

    /**
     * 權證
     */
    object Warrant: DataTwAccountType()
}
