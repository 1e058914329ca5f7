package com.privovio.chat.model.variable

/**
 * The name and profile image the host app gives the member, sent to the chat server on entering.
 */
data class UserUpdateInfo(
    val nickName: String,
    val profileUrl: String
)
