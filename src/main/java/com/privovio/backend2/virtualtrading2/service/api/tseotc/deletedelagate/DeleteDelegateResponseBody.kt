/*
 * Reads OrdNo from the delete reply; null when the field is absent.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate

import com.google.gson.annotations.SerializedName

data class DeleteDelegateResponseBody(
    @SerializedName("OrdNo")
    val delegateId: Long?
)
