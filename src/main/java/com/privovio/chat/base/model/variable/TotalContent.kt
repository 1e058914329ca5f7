/*
 * Turns one Gson-filled record, whose fields cover every content kind, into a typed Content case
 * picked by a type string passed to asReal. Each case reads only its own fields and returns null
 * when any of them is absent. Unknown type strings also give null.
 */
package com.privovio.chat.base.model.variable

import com.google.gson.annotations.SerializedName

/**
 * Base content model
 *
 * use asReal convert [type] to specific variable
 */
data class TotalContent(
    //@Image
    @SerializedName("originalContentUrl")
    val originalContentUrl: String?,
    @SerializedName("previewImageUrl")
    val previewImageUrl: String?,
    //@Image
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    //@Text
    @SerializedName("text")
    val text: String?,
    //@Sticker
    @SerializedName("packageId")
    val packageId: Int?,
    @SerializedName("stickerId")
    val stickerId: Int?,
    //@Reload
    @SerializedName("reason")
    val reason: String?,
    //@Delete
    @SerializedName("messageId")
    val messageId: Long?,
    //@Exception
    @SerializedName("exception")
    val exception: String?,
    @SerializedName("originalMessage")
    val originalMessage: String?,
    //@Reply
    @SerializedName("destination")
    val destination: Long?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("content")
    val content: ReplyTotalContent?
){
    /**
     * The parameter shadows the type property, so a bare type means the argument and the property
     * is read as this.type. For example, asReal("Sticker") with packageId 3 and stickerId null
     * returns null.
     */
    fun asReal(type: String?): Content? {
        return when (type){
            "Text" -> text?.let { Content.Text(it) }
            "Empty" -> Content.Empty
            "Image" -> {
                // These returns leave asReal at once with null. They also smart-cast the nullable
                // vals to non-null for the constructor below.
                if (originalContentUrl == null) return null
                if (previewImageUrl == null) return null
                if (width == null) return null
                if (height == null) return null
                Content.Image(originalContentUrl, previewImageUrl, width, height)
            }
            "Sticker" -> {
                if (packageId == null) return null
                if (stickerId == null) return null
                Content.Sticker(packageId, stickerId)
            }
            "Reply" -> {
                // Only a nested reply type of "Text" is mapped; any other nested type gives null.
                when (this.type){
                    "Text" -> {
                        // The elvis return smart-casts destination to Long for the constructor
                        // below.
                        destination ?: return null
                        val replyContent = content ?: return null
                        val replyText = replyContent.text ?: return null
                        Content.Reply.Text(destination, this.type, Content.Text(replyText))
                    }
                    else -> null
                }
            }
            "@Exception" -> {
                // Both the exception text and the original message are needed, or the result is
                // null.
                val message = exception ?: return null
                val raw = originalMessage ?: return null
                Content.Exception(message, raw)
            }
            "@Reload" -> {
                val message = reason ?: return null
                Content.Reload(message)
            }
            "@Delete" -> {
                // let yields null when messageId is absent.
                messageId?.let { Content.Delete(it) }
            }
            else -> null
        }
    }
}
