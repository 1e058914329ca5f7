/*
 * Market codes for account opening, each mapped one-to-one to the backend constant of the same
 * name.
 */
package com.privovio.publicfeature.datacenter.repository.pocket.data

import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesMarket

/**
 * 口袋證券開戶市場
 */
enum class RepoPocketSecuritiesMarket {
    TW,
    US;

    fun toBackend2Market(): PocketSecuritiesMarket = when (this) {
        TW -> PocketSecuritiesMarket.TW
        US -> PocketSecuritiesMarket.US
    }
}
