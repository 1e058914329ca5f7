package com.privovio.pocket_domain.common.repository.url.getcallcenter

/**
 * The call-center page's address.
 */
data class RepoGetCallCenterRes(val url: String)
