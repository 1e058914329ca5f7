/*
 * Gson sends the fields as Account, GroupId and OrdNo. All three are Long, so argument order
 * matters.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate

import com.google.gson.annotations.SerializedName

data class DeleteDelegateRequestBody(
    @SerializedName("Account")
    val accountId: Long,
    @SerializedName("GroupId")
    val groupId: Long,
    @SerializedName("OrdNo")
    val delegateId: Long
)
