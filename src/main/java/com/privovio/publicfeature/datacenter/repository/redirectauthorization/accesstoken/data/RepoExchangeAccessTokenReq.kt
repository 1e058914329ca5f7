/*
 * Carries a target URL and a nested protocol value for an access-token exchange request.
 */
package com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data

data class RepoExchangeAccessTokenReq(
    val targetUrl: String,
    val targetUrlAppendParameter: TargetUrlAppendParameter
) {
    data class TargetUrlAppendParameter(
        val protocol: String
    )
}
