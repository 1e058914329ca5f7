/*
 * Pairs a login campaign's image string with its URL string.
 */
package com.privovio.publicfeature.order.usecase.login.campaign

data class Campaign(
    val image: String,
    val url: String
)
