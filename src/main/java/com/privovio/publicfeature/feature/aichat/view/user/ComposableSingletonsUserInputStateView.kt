/*
 * Supplies fixed composable lambdas that each call UserInputStateView once. Each passes a
 * UserInputState.Question wrapping an AiChatQuestion.AgentGenerated item, along with a
 * MessageWorkingState and a no-op onRetry. Unlike the keyboard samples, the modifier here is full
 * width on a ColorFF252525 background with no padding. The samples vary the question text, the
 * agent-generated flag, the image path and whether the state is Completed or an error.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Holder for sample composable lambdas of [UserInputStateView].
 */
object ComposableSingletonsUserInputStateView {

    /**
     * Builds AgentGenerated with all of its default arguments. It is the only sample that sets
     * isAgentGeneratedQuestion explicitly; the others leave it at the Question default.
     */
    internal val agentQuestionCompleted: @Composable () -> Unit = {
        UserInputStateView(
            userInputState = UserInputState.Question(
                item = AiChatQuestion.AgentGenerated(),
                isAgentGeneratedQuestion = true,
            ),
            conversationState = MessageWorkingState.Completed,
            onRetry = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525),
        )
    }

    /**
     * Passes only the question text, leaving isAgentGeneratedQuestion and imagePath at their
     * defaults. The other samples vary from this plain case.
     */
    internal val questionCompleted: @Composable () -> Unit = {
        UserInputStateView(
            userInputState = UserInputState.Question(
                item = AiChatQuestion.AgentGenerated("請問今天股市如何？"),
            ),
            conversationState = MessageWorkingState.Completed,
            onRetry = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525),
        )
    }

    /**
     * Matches questionCompleted except for different question text and a set imagePath string.
     */
    internal val imageQuestionCompleted: @Composable () -> Unit = {
        UserInputStateView(
            userInputState = UserInputState.Question(
                item = AiChatQuestion.AgentGenerated("這張走勢圖怎麼看？"),
                imagePath = "https://storage.example/sample/preview.jpg",
            ),
            conversationState = MessageWorkingState.Completed,
            onRetry = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525),
        )
    }

    /**
     * Uses questionCompleted's text but passes MessageWorkingState.Error.UnexpectedError wrapping
     * a new Throwable. Because onRetry is an empty lambda, any retry action the view exposes does
     * nothing in this sample.
     */
    internal val errorState: @Composable () -> Unit = {
        UserInputStateView(
            userInputState = UserInputState.Question(
                item = AiChatQuestion.AgentGenerated("請問今天股市如何？"),
            ),
            conversationState = MessageWorkingState.Error.UnexpectedError(
                cause = Throwable("error"),
            ),
            onRetry = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525),
        )
    }
}
