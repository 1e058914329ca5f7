package com.privovio.chat.view.chat

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * How the host app sets up a chat room page: which message kinds can be sent, the words not
 * allowed (empty: the built-in list), its own handling of message taps, and what it does with the
 * white list's answers. The two callbacks are kept by reference only: a page restored from saved
 * state has none.
 */
@Parcelize
data class ChatRoomParam(
    val stickerMessageEnable: Boolean = true,
    val imageMessageEnable: Boolean = true,
    val sensitiveWordList: List<String> = emptyList(),
    val iClickMessage: @WriteWith<NotSavedClickMessage> IClickMessage? = null,
    val chatRoomWhiteListResultCallback: @WriteWith<NotSavedWhiteListResultCallback> ChatRoomWhiteListResultCallback? = null
) : Parcelable {

    /** Told the white list's answer when the member starts typing or picks an image. */
    fun interface ChatRoomWhiteListResultCallback {
        fun onResult(activity: Activity, result: WhiteListInspectorResult)
    }

    internal object NotSavedClickMessage : Parceler<IClickMessage?> {
        override fun create(parcel: Parcel): IClickMessage? = null
        override fun IClickMessage?.write(parcel: Parcel, flags: Int) = Unit
    }

    internal object NotSavedWhiteListResultCallback : Parceler<ChatRoomWhiteListResultCallback?> {
        override fun create(parcel: Parcel): ChatRoomWhiteListResultCallback? = null
        override fun ChatRoomWhiteListResultCallback?.write(parcel: Parcel, flags: Int) = Unit
    }
}
