/*
 * Defines the domain set of forex countries, each a singleton carrying a numeric code, and maps
 * the repository's RepoCountry values onto them one to one.
 */
package com.privovio.publicfeature.domain.usecase.internationalforex.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoCountry

/**
 * Codes are distinct across all objects, and None carries -1, which is below every other code.
 */
sealed class Country(val code: Int) {
    data object None: Country(-1)
    data object Australia : Country(36)
    data object Canada : Country(124)
    data object China : Country(156)
    data object Taiwan : Country(158)
    data object France : Country(250)
    data object Germany : Country(276)
    data object HongKong : Country(344)
    data object Japan : Country(392)
    data object SouthKorea : Country(410)
    data object Singapore : Country(702)
    data object Switzerland : Country(756)
    data object UnitedKingdom : Country(826)
    data object USA : Country(840)
    data object Europe: Country(1000)
}

fun RepoCountry.toDomain(): Country {
    // The when has no else branch, so the compiler requires every RepoCountry case to be listed
    // here. A new repository country therefore has to be added to this mapping before the code
    // compiles.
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
