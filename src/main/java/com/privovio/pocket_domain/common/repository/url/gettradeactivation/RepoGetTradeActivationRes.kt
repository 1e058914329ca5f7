package com.privovio.pocket_domain.common.repository.url.gettradeactivation

/**
 * The trade-activation page's address.
 */
data class RepoGetTradeActivationRes(val url: String)
