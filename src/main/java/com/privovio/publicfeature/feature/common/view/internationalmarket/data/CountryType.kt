package com.privovio.publicfeature.feature.common.view.internationalmarket.data

import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country

/**
 * 國家類型
 */
enum class CountryType {
    /**
     * Country of InternationalMarket.None, the fallback for unknown ids.
     */
    None,
    Australia,

    /** 加拿大 */
    Canada,
    China,

    /** 台灣 */
    Taiwan,

    /** 法國 */
    France,

    /** 德國 */
    Germany,

    /** 香港 */
    HongKong,
    Japan,

    /** 韓國 */
    KoreaSouth,

    /** 新加坡 */
    Singapore,

    /** 瑞士 */
    Switzerland,

    /** 英國 */
    UnitedKingdom,

    /** 美國 */
    USA,

    /** 歐洲 */
    Europe;

    companion object {
        /**
         * The when has no else branch, so adding a CountryType constant will not compile until it
         * is mapped here. Being declared in the companion, it is called as
         * CountryType.mapToUiCountry(uiCountry = ...).
         */
        fun mapToUiCountry(uiCountry: CountryType): Country {
            return when(uiCountry) {
                Australia -> Country.Australia
                Canada -> Country.Canada
                China -> Country.China
                France -> Country.France
                Germany -> Country.Germany
                HongKong -> Country.HongKong
                Japan -> Country.Japan
                KoreaSouth -> Country.KoreaSouth
                Singapore -> Country.Singapore
                Switzerland -> Country.Switzerland
                Taiwan -> Country.Taiwan
                USA -> Country.USA
                UnitedKingdom -> Country.UnitedKingdom
                Europe -> Country.Europe
                None -> Country.None
            }
        }
    }
}
