package com.privovio.pocket_domain.common.repository.url.getrisksign

/**
 * The risk-signing page's address.
 */
data class RepoGetRiskSignRes(val url: String)
