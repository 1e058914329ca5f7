@file:JvmName("CountryKt")

package com.privovio.publicfeature.domain.usecase.internationalforex.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoCountry

/**
 * The when has no else branch, so a new RepoCountry entry stops compilation here until it is
 * mapped. Codes come from Country, not RepoCountry.
 */
fun RepoCountry.toDomain(): Country {
    return when (this) {
        RepoCountry.None -> Country.None
        RepoCountry.Australia -> Country.Australia
        RepoCountry.Canada -> Country.Canada
        RepoCountry.China -> Country.China
        RepoCountry.Taiwan -> Country.Taiwan
        RepoCountry.France -> Country.France
        RepoCountry.Germany -> Country.Germany
        RepoCountry.HongKong -> Country.HongKong
        RepoCountry.Japan -> Country.Japan
        RepoCountry.SouthKorea -> Country.SouthKorea
        RepoCountry.Singapore -> Country.Singapore
        RepoCountry.Switzerland -> Country.Switzerland
        RepoCountry.UnitedKingdom -> Country.UnitedKingdom
        RepoCountry.USA -> Country.USA
        RepoCountry.Europe -> Country.Europe
    }
}
