package com.privovio.publicfeature.feature.aichat.view.user.data

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * What the user side of a conversation item shows: nothing, or the asked question (with its image).
 * The first item a chat room sends by itself shows the welcome hint instead of the question.
 */
sealed class UserInputState {

    data object None : UserInputState()

    data class Question(
        val question: AiChatQuestion,
        val isInitItem: Boolean = false,
        val imageUrl: String? = null
    ) : UserInputState() {
        fun isNeedWelcomeHint(): Boolean = isInitItem
    }
}
