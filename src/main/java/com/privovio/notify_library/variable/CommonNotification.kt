package com.privovio.notify_library.variable

import com.google.firebase.messaging.RemoteMessage
import org.json.JSONArray

/**
 * The fields of a push that the library reads from its data payload, falling back to the
 * notification payload for title and message.
 */
class CommonNotification(remoteMessage: RemoteMessage) {
    private val data: Map<String, String> = remoteMessage.data

    val sn: Long = data["sn"]?.toLongOrNull() ?: 0L
    val title: String = data["title"] ?: remoteMessage.notification?.title ?: ""
    val message: String = data["message"] ?: remoteMessage.notification?.body ?: ""
    val analyticsLabels: List<String>? = data["analyticsLabels"]?.let { parseListString(it) }
    val createTime: Long? = data["createTime"]?.toLongOrNull()
    val isHideWhenSamePage: Boolean? = data["isHideWhenSamePage"].parseIsHideWhenSamePage()
}

/**
 * Null, malformed JSON or non-array input yields an empty list instead of throwing.
 */
internal fun parseListString(raw: String?): List<String> =
    try {
        val array = JSONArray(raw)
        (0 until array.length()).map { array.getString(it) }
    } catch (e: Exception) {
        listOf()
    }

/**
 * Anything but "0" or "1", including null, maps to null.
 */
internal fun String?.parseIsHideWhenSamePage(): Boolean? =
    when (this) {
        "0" -> false
        "1" -> true
        else -> null
    }
