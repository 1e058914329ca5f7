/*
 * Defines the two supported countries and maps each one directly onto the backend Country enum.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.data

import com.privovio.backend2.brokerdatatransmission.service.api.Country

/**
 * 國家
 */
enum class RepoCountry {

    /**
     * 台灣
     */
    TW,

    /**
     * 美國
     */
    US;
}

/**
 * 國家類型 domain to backend
 */
fun RepoCountry.toBackendCountry(): Country {
    // Because this when must be exhaustive, a new constant will not compile until it is mapped
    // here.
    return when (this) {
        RepoCountry.TW -> Country.TW
        RepoCountry.US -> Country.US
    }
}
