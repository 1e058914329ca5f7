/*
 * Models each kind of chat message content as a sealed Parcelable hierarchy. Its subtypes name
 * their Gson fields through SerializedName and report a string tag through typeName. The tag
 * constants in each companion let callers match a raw type string to a subtype. The two companion
 * checks decide whether a content object, or a bare tag, is one the chat displays. Reply nests its
 * own sealed subtypes, and each one's type string must agree with the content it carries.
 */
package com.privovio.chat.base.model.variable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 聊天訊息種類
 */
sealed class Content : Parcelable {

    /**
     * Each subtype returns its own companion TYPE_NAME, so this value is the same string that
     * isAvailableShowType compares against.
     */
    abstract val typeName: String

    companion object {
        fun isAvailableShow(content: Content): Boolean {
            // The when has no else branch and is exhaustive over the sealed subtypes, so adding a
            // new subtype fails to compile until it is listed here. Replies are matched only
            // through Reply.Text, which is currently the sole Reply subtype.
            return when (content) {
                is Text, is Image, is Sticker, is Reply.Text -> true
                Empty, is Exception, is Reload, is Delete -> false
            }
        }

        fun isAvailableShowType(type: String): Boolean {
            return when (type) {
                Text.TYPE_NAME -> true
                Image.TYPE_NAME -> true
                Sticker.TYPE_NAME -> true
                Reply.TYPE_NAME -> true
                else -> false
            }
        }
    }

    /**
     * 圖片訊息內容
     *
     * @param [originalContentUrl] 圖片 URL
     * @param [previewImageUrl] 預覽圖 URL
     * @param [width] 圖片寬度
     * @param [height] 圖片長度
     */
    @Parcelize
    data class Image(
            @SerializedName(PROPERTY_ORIGINAL_CONTENT_URL)
            val originalContentUrl: String,
            @SerializedName(PROPERTY_PREVIEW_IMAGE_URL)
            val previewImageUrl: String,
            @SerializedName(PROPERTY_WIDTH)
            val width: Int,
            @SerializedName(PROPERTY_HEIGHT)
            val height: Int
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        companion object {
            const val TYPE_NAME = "Image"
            const val PROPERTY_ORIGINAL_CONTENT_URL = "originalContentUrl"
            const val PROPERTY_PREVIEW_IMAGE_URL = "previewImageUrl"
            const val PROPERTY_WIDTH = "width"
            const val PROPERTY_HEIGHT = "height"
        }
    }

    /**
     * 文字訊息內容
     *
     * @param [text] 訊息文字內容
     */
    @Parcelize
    data class Text(
            @SerializedName(PROPERTY_TEXT)
            val text: String
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        companion object {
            const val TYPE_NAME = "Text"
            const val PROPERTY_TEXT = "text"
        }
    }

    /**
     * 貼圖訊息內容
     *
     * @param [packageId] 貼圖包編號
     * @param [stickerId] 貼圖編號
     */
    @Parcelize
    data class Sticker(
            @SerializedName(PROPERTY_PACKAGE_ID)
            val packageId: Int,
            @SerializedName(PROPERTY_STICKER_ID)
            val stickerId: Int
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        companion object {
            const val TYPE_NAME = "Sticker"
            const val PROPERTY_PACKAGE_ID = "packageId"
            const val PROPERTY_STICKER_ID = "stickerId"
        }
    }

    /**
     * 回覆訊息內容
     *
     * @param [destination] 要回覆的訊息編號
     * @param [type] 撈 type 決定 content 要轉什麼型別
     * @param [content] type 要跟 content 要一致
     */
    sealed class Reply(
            @Transient
            open val destination: Long,
            @Transient
            open val type: String,
            @Transient
            open val content: Content
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        /**
         * These keys are shared by every nested reply subtype. The base constructor fields are
         * marked Transient, and Gson skips transient fields. As a result, only the annotated
         * overriding properties of a subtype are read or written under these keys.
         */
        companion object {
            const val TYPE_NAME = "Reply"
            const val PROPERTY_DESTINATION = "destination"
            const val PROPERTY_TYPE = "type"
            const val PROPERTY_CONTENT = "content"
        }

        /**
         * 回覆文字訊息內容
         *
         * @param [destination] 要回覆的訊息編號
         * @param [type] 撈 [Content.Text] 時必須為 [Content.Text.TYPE_NAME]
         * @param [content] 回覆的訊息內容
         */
        @Parcelize
        data class Text(
                @SerializedName(PROPERTY_DESTINATION)
                override val destination: Long,
                @SerializedName(PROPERTY_TYPE)
                override val type: String,
                @SerializedName(PROPERTY_CONTENT)
                override val content: Content.Text
        ) : Reply(destination, type, content) {
        }
    }

    /**
     * 刪除訊息內容
     */
    @Parcelize
    data class Delete(
            @SerializedName(PROPERTY_MESSAGE_ID)
            val messageId: Long
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        companion object {
            /**
             * The "@" prefix is shared with Exception and Reload. All three are control or error
             * content, and isAvailableShow returns false for each of them.
             */
            const val TYPE_NAME = "@Delete"
            const val PROPERTY_MESSAGE_ID = "messageId"
        }
    }

    /**
     * 空的訊息內容
     */
    @Parcelize
    object Empty : Content() {
        override val typeName: String
            get() = TYPE_NAME

        /**
         * Empty carries no constructor fields, so there is nothing of its own to parcel. This tag
         * is a compile-time constant rather than parcel state.
         */
        @IgnoredOnParcel
        const val TYPE_NAME: String = "Empty"
    }

    /**
     * 例外訊息內容
     *
     * @param [exception] 例外內容
     * @param [originalMessage] 原始訊息
     */
    @Parcelize
    data class Exception(
            @SerializedName(PROPERTY_EXCEPTION)
            val exception: String,
            @SerializedName(PROPERTY_ORIGINAL_MESSAGE)
            val originalMessage: String
    ) : Content() {
        override val typeName: String
            get() = TYPE_NAME

        /**
         * Keeps the unparsed originalMessage next to the exception text, so the raw input is still
         * there after parsing failed.
         */
        companion object {
            const val TYPE_NAME = "@Exception"
            const val PROPERTY_EXCEPTION = "exception"
            const val PROPERTY_ORIGINAL_MESSAGE = "originalMessage"
        }
    }

    /**
     * 重新載入通知內容
     *
     * @param [originalReason] 原始的重新載入原因字串
     */
    @Parcelize
    data class Reload(
            @SerializedName(PROPERTY_REASON)
            val originalReason: String
    ) : Content() {

        /**
         * 重新載入原因
         */
        enum class Reason {
            /**
             * 群組使用者權限變更
             */
            Role,

            /**
             * 群組設定檔變更
             */
            Configuration,

            /**
             * 規則集變更
             */
            RuleSet,

            /**
             * 規則集綁定群組變更
             */
            RuleBinding
        }

        override val typeName: String
            get() = TYPE_NAME

        /**
         * Recomputed on every access by scanning Reason values for an exact, case-sensitive name
         * match. For example, "RuleSet" yields RuleSet, while "ruleset" or an unrecognised string
         * yields null. There is no backing field, so only originalReason is parceled.
         */
        val reason: Reason?
            get() {
                return Reason
                    .values()
                    .find { reason ->
                        this@Reload.originalReason == reason.name
                    }
            }

        companion object {
            /**
             * The "reason" key holds the raw string in originalReason. An unrecognised reason
             * therefore still deserializes, and surfaces only as a null reason.
             */
            const val TYPE_NAME = "@Reload"
            const val PROPERTY_REASON = "reason"
        }
    }
}
