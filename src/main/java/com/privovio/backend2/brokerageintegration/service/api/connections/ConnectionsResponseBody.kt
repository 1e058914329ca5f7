/*
 * Models a connections response as a list of brokerage authorizations, each carrying its status
 * and account summaries, read by Gson. Every field is nullable, so callers must handle absent
 * lists and values.
 */
package com.privovio.backend2.brokerageintegration.service.api.connections

import com.privovio.backend2.brokerageintegration.service.api.ConnectionStatus
import com.google.gson.annotations.SerializedName

data class ConnectionsResponseBody(
    @SerializedName("authorizations")
    val authorizations: List<AuthorizationDto>?
) {
    /**
     * status is null when the JSON omits it or sends a string other than Active or Broken.
     */
    data class AuthorizationDto(
        @SerializedName("brokerageAuthorizationId")
        val brokerageAuthorizationId: String?,
        @SerializedName("brokerageId")
        val brokerageId: String?,
        @SerializedName("brokerageSlug")
        val brokerageSlug: String?,
        @SerializedName("status")
        val status: ConnectionStatus?,
        @SerializedName("accounts")
        val accounts: List<AccountSummaryDto>?
    )

    /**
     * One account summary, nested in an authorization's accounts list.
     */
    data class AccountSummaryDto(
        @SerializedName("accountId")
        val accountId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("institutionName")
        val institutionName: String?
    )
}
