/*
 * Gson fills content from the reply's data object and accountInfo inside it; either can be null,
 * so callers check both levels.
 */
package com.privovio.backend2.virtualtrading2.service.api.getaccount

import com.privovio.backend2.virtualtrading2.service.api.data.account.response.AccountInfo
import com.google.gson.annotations.SerializedName

data class GetAccountResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("accountInfo")
        val accountInfo: AccountInfo?
    )
}
