/*
 * Gson reads data.allAccountInfo into a list of AccountInfo; a null list means the key was absent,
 * while an empty list was sent as such.
 */
package com.privovio.backend2.virtualtrading2.service.api.getallaccount

import com.privovio.backend2.virtualtrading2.service.api.data.account.response.AccountInfo
import com.google.gson.annotations.SerializedName

data class GetAllAccountResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("allAccountInfo")
        val allAccountInfo: List<AccountInfo>?
    )
}
