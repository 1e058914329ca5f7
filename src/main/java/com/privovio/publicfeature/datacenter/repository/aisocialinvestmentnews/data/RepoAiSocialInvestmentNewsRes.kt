/*
 * Holds one news item linked to a stock, with title, link and time.
 */
package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data

data class RepoAiSocialInvestmentNewsRes(
    val stock: String,
    val timeTitle: String,
    val title: String,
    val url: String,
    val time: Long
)
