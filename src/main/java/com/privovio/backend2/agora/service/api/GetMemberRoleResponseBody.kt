package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep the class and its key so Gson can still fill role after shrinking.
 */
@Keep
data class GetMemberRoleResponseBody(

    /**
     * ref [Role] to check role type
     */
    @SerializedName("role")
    val role: Role
)
