package com.privovio.backend2.chat.service.api.userprofile.request

/**
 * The name and image the member shows in chat rooms.
 */
data class UpdateUserProfileRequestBody(
    val name: String,
    val image: String
)
