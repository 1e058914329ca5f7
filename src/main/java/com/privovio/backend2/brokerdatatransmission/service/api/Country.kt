package com.privovio.backend2.brokerdatatransmission.service.api

/**
 * The market of the broker data, sent as its ISO 3166 numeric code ([isoCode]).
 */
enum class Country(val isoCode: Int) {
    TW(158),
    US(840)
}
