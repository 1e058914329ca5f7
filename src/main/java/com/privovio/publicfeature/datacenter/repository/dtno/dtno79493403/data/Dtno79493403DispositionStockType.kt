/*
 * Models a stock's disposal category as a sealed set of singleton objects, each holding the code
 * string it is matched by, and the companion lookup turns an incoming code back into one of those
 * objects.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data

/**
 * 處置股種類: 
 * 1: 分盤交易
 * 2: 五分鐘撮合
 * 3: 二十分鐘撮合
 */
sealed class Dtno79493403DispositionStockType(val disposalCautionInfo: String?) {
    object Normal : Dtno79493403DispositionStockType(null)
    // 分盤交易
    object Warning : Dtno79493403DispositionStockType("1")
    @Suppress("ClassName")
    object Disposal5 : Dtno79493403DispositionStockType("2")
    @Suppress("ClassName")
    object Disposal20 : Dtno79493403DispositionStockType("3")

    companion object{
        /**
         * get type by disposal caution info
         */
        fun getTypeByDisposalCautionInfo(disposalCautionInfo: String?): Dtno79493403DispositionStockType {
            // Codes are compared by value with each object's string, so "2" gives Disposal5, while
            // null, an empty string or any unlisted code such as "4" all fall through to Normal.
            return when (disposalCautionInfo) {
                Warning.disposalCautionInfo -> {
                    Warning
                }
                Disposal5.disposalCautionInfo -> {
                    Disposal5
                }
                Disposal20.disposalCautionInfo -> {
                    Disposal20
                }
                else -> {
                    Normal
                }
            }
        }
    }
}
