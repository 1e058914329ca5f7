/*
 * Holds a single banner URL string as a data class compared by value.
 */
package com.privovio.publicfeature.domain.usecase.newuseroffer.data

data class NewUserOfferBannerData(
    val bannerUrl: String
)
