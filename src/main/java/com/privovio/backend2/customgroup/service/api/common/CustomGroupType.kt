package com.privovio.backend2.customgroup.service.api.common

/**
 * The kinds of custom group a user keeps, one list per kind.
 */
enum class CustomGroupType {
    All, Stock, Broker, Warrant, UsStock, Bond, ETFTw, Fund
}
