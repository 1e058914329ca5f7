/*
 * Links a raw material id to related stock ids, which arrive as one unsplit nullable String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26786143Response(
    @SerializedName("代號") val rawMaterialId: String?,
    @SerializedName("相關個股") val stockIds: String?
)
