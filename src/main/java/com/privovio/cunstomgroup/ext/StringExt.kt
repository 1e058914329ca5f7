/*
 * Turns a null or empty stock name into the placeholder "-" and returns any other name unchanged.
 */
package com.privovio.cunstomgroup.ext

/**
 * 預設的股票名字
 */
private const val DEFAULT_STOCK_NAME = "-"

/**
 * 當字串為null or empty時回傳預設的字串
 */
fun String?.orDefaultStockName(): String {
    return if (this.isNullOrEmpty()) {
        DEFAULT_STOCK_NAME
    } else {
        this
    }
}
