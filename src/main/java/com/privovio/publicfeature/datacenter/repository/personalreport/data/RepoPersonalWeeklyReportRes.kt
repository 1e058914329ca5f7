/*
 * Holds the weekly report's URL and whether it shows on the more page.
 */
package com.privovio.publicfeature.datacenter.repository.personalreport.data

data class RepoPersonalWeeklyReportRes(
    val showOnMorePage: Boolean,
    val url: String
)
