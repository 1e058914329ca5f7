/*
 * Closed set of singleton order types; getAll lists them for callers.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 市場委託種類
 */
sealed class TwSubsistingType {
    object Rod : TwSubsistingType()
    object Ioc : TwSubsistingType()
    object Fok : TwSubsistingType()

    companion object {
        fun getAll(): List<TwSubsistingType> {
            // New subtypes must also be added here.
            return listOf(Rod, Ioc, Fok)
        }

    }
}
