/*
 * Maps each use-case country onto the repository country of the same name; the when has no else
 * branch.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

enum class Country {
    TW, US
}

fun Country.toRepoCountry(): RepoCountry {
    return when (this) {
        Country.TW -> RepoCountry.TW
        Country.US -> RepoCountry.US
    }
}
