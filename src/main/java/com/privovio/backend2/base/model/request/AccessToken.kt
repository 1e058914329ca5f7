package com.privovio.backend2.base.model.request

import android.util.Base64
import org.json.JSONObject

/**
 * JWT access token sent as the bearer of the backend calls.
 */
class AccessToken(
    originContent: String = "{}"
) : JwtToken<AccessToken.Payload>(originContent) {

    data class Payload(
        /** [sub] in the token */
        val memberId: String,
        /** [exp] in the token */
        val expiredTime: Long,
        /** [is_guest] in the token */
        val isGuest: Boolean
    )

    override val payload: Payload = try {
        val jsonObject = JSONObject(
            String(Base64.decode(originContent.split(".").getOrNull(1).orEmpty(), Base64.URL_SAFE))
        )
        Payload(
            memberId = jsonObject.optString("sub"),
            expiredTime = jsonObject.optLong("exp"),
            isGuest = jsonObject.optBoolean("is_guest", false)
        )
    } catch (ex: Exception) {
        Payload("", 0, false)
    }

    override fun isEmpty(): Boolean = memberId.isEmpty()

    val memberId: String
        get() = payload.memberId

    val expiredTime: Long
        get() = payload.expiredTime

    @get:JvmName("getIsGuest")
    val isGuest: Boolean
        get() = payload.isGuest
}
