package com.privovio.pocket_domain.common.repository.url.getopenaccount

/**
 * The open-account page's address.
 */
data class RepoGetOpenAccountRes(val url: String)
