package com.privovio.backend2.profile.service.api.pocketsecurities

/**
 * Market of a securities account.
 */
enum class PocketSecuritiesMarket {
    TW,
    US
}
