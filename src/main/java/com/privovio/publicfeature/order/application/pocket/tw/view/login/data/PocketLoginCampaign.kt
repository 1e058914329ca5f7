/*
 * Holds one campaign entry as an image string paired with a url.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

data class PocketLoginCampaign(
    val image: String,
    val url: String,
)
