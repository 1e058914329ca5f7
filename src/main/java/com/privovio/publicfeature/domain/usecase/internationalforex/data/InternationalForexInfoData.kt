package com.privovio.publicfeature.domain.usecase.internationalforex.data

/**
 * name may be null, and country may be Country.None.
 */
data class InternationalForexInfoData(
    val commodityId: String,
    val name: String?,
    val country: Country
)
