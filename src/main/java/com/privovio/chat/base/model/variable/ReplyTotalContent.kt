package com.privovio.chat.base.model.variable

import com.google.gson.annotations.SerializedName

/**
 * event : Reply
 *
 * need asReal convert [type] to specific variable
 */
data class ReplyTotalContent(
    @SerializedName("text")
    val text: String?
){
    /**
     * Unknown type, or "Text" without text, gives null; "Empty" ignores text.
     */
    fun asReal(type: String?): Content? {
        return when (type) {
            "Text" -> text?.let { Content.Text(it) }
            "Empty" -> Content.Empty
            else -> null
        }
    }
}
