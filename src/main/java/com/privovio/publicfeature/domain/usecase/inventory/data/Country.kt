package com.privovio.publicfeature.domain.usecase.inventory.data

/**
 * Each value needs its own matching branch in toRepoCountry.
 */
enum class Country {
    TW, US
}
