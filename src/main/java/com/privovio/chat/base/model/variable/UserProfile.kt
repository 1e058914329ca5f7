package com.privovio.chat.base.model.variable

/**
 * The signed-in member as the chat room knows them.
 */
data class UserProfile(
    val id: Long = -1,
    val name: String = "",
    val image: String = ""
)
