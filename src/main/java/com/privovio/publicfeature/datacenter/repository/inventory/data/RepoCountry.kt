package com.privovio.publicfeature.datacenter.repository.inventory.data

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
