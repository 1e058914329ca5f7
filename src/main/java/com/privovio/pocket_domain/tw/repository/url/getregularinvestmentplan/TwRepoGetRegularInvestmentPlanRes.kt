package com.privovio.pocket_domain.tw.repository.url.getregularinvestmentplan

/**
 * The regular-investment-plan page's address.
 */
data class TwRepoGetRegularInvestmentPlanRes(val url: String)
