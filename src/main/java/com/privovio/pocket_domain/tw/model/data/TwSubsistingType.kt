/*
 * Three singleton order-validity types; `all` builds a new list on each read, ordered Rod, Ioc,
 * Fok.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 委託效力
 */
sealed class TwSubsistingType {
    object Rod : TwSubsistingType()
    object Ioc : TwSubsistingType()
    object Fok : TwSubsistingType()

    companion object {
        val all: List<TwSubsistingType>
            get() = listOf(Rod, Ioc, Fok)
    }
}
