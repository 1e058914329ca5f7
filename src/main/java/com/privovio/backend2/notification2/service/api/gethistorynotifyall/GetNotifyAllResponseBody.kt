/*
 * Gson model of one all-notifications entry that accepts both camelCase and capitalized keys, plus
 * an extension that rebuilds each entry with its untyped parameter read into a caller-chosen
 * class.
 */
package com.privovio.backend2.notification2.service.api.gethistorynotifyall

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

/**
 * Since parameter is Any?, Gson fills it with generic maps, lists or primitives until
 * formatCustomParameter replaces it.
 */
data class GetNotifyAllResponseBody(
    @SerializedName(value = "sn", alternate = ["Sn"])
    val sn: Long?,
    @SerializedName(value = "notificationId", alternate = ["NotificationId"])
    val notificationId: Long?,
    @SerializedName(value = "body", alternate = ["Body"])
    val body: String?,
    @SerializedName(value = "parameter", alternate = ["Parameter"])
    val parameter: Any?,
    @SerializedName(value = "createTime", alternate = ["CreateTime"])
    val createTime: Long?
)

/**
 * Re-parses each item's parameter from its string form into [parameterClass].
 */
@Throws(JsonSyntaxException::class, JsonParseException::class)
fun <T> List<GetNotifyAllResponseBody>.formatCustomParameter(gson: Gson, parameterClass: Class<T>): List<GetNotifyAllResponseBody> {
    /**
     * The result has the same size and order as the input, and the input list is left unchanged.
     */
    return map {
        // A null parameter becomes the string "null", which Gson parses back to null.
        it.copy(parameter = gson.fromJson<T>(it.parameter.toString(), parameterClass))
    }
}
