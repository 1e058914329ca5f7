package com.privovio.chat.model.variable

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * The white list's answer to typing a message or posting an image.
 */
sealed class WhiteListEvent {
    abstract val result: WhiteListInspectorResult

    data class EditTextCheckEvent(override val result: WhiteListInspectorResult) : WhiteListEvent()

    data class PostImageCheckEvent(override val result: WhiteListInspectorResult) : WhiteListEvent()
}
