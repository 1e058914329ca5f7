package com.privovio.backend2.dtno.service.api.dtno.get

import com.google.gson.annotations.SerializedName

/**
 * Get Dtno 需要的 Body
 */
data class GetDtnoRequestBody(
    @SerializedName("Dtno")
    val dtno: Long,
    @SerializedName("Ftno")
    val ftno: Long,
    @SerializedName("Params")
    val params: String,

    @SerializedName("AssignSpid")
    val assignSpid: String,
    @SerializedName("KeyMap")
    val keyMap: String,
)
