/*
 * Defines internal preview lambdas that each call ClickableStocksMessageView with fixed,
 * positional arguments to render one MessageWorkingState. All of them share the "preview-id" id,
 * the Talk icon, Vip permission, an empty click lambda and a full-width modifier filled with
 * ColorFF252525. Only the message content, the working state, the extra topic list and the two
 * Boolean arguments change between them. The arguments are positional, so a parameter reorder in
 * ClickableStocksMessageView means updating every call here. Swapping the two Boolean parameters
 * would still compile and quietly change what each preview shows.
 */
package com.privovio.publicfeature.feature.aichat.view.message.clickablestock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Renders the start of a new task, with no streaming text, subquestions or stocks. The Boolean
 * pair is true then false, the same pair previewStreaming passes. The two previews therefore
 * differ only in working state and streaming text, which makes them useful side by side when
 * changing the in-progress layout.
 */
internal val previewNewMessageTask: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        MessageWorkingState.Processing.NewMessageTask,
        AiChatMessageIcon.Talk,
        emptyList(),
        AiChatPermissionType.Vip,
        true,
        false,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}

/**
 * This is the only preview that sets streamingText, so the Streaming state has partial text to
 * show.
 * Subquestions and stocks stay empty, as in the other in-progress and error previews.
 */
internal val previewStreaming: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            streamingText = "正在搜尋相關股票資訊...",
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        MessageWorkingState.Streaming,
        AiChatMessageIcon.Talk,
        emptyList(),
        AiChatPermissionType.Vip,
        true,
        false,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}

/**
 * Builds the error from a plain Throwable whose message is "error". This is the only preview whose
 * first Boolean argument is false; every other preview passes true there. It is the one render to
 * check when changing how the view behaves with that flag off.
 */
internal val previewUnexpectedError: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        MessageWorkingState.Error.UnexpectedError(Throwable("error")),
        AiChatMessageIcon.Talk,
        emptyList(),
        AiChatPermissionType.Vip,
        false,
        false,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}

/**
 * Matches previewInsufficientPermission in every argument except the working state. Any visible
 * difference between the two renders comes from the Error subtype alone. When one of these error
 * branches is edited, compare both previews to confirm the change stays limited to its own
 * subtype.
 */
internal val previewQuestionNotSupported: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        MessageWorkingState.Error.QuestionNotSupported,
        AiChatMessageIcon.Talk,
        emptyList(),
        AiChatPermissionType.Vip,
        true,
        true,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}

/**
 * Passes AiChatPermissionType.Vip, like every preview in this file, together with the
 * InsufficientPermission state. No preview here pairs this state with another permission type. The
 * Boolean pair is true and true, the same as previewQuestionNotSupported and previewCompleted.
 */
internal val previewInsufficientPermission: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        MessageWorkingState.Error.InsufficientPermission,
        AiChatMessageIcon.Talk,
        emptyList(),
        AiChatPermissionType.Vip,
        true,
        true,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}

/**
 * Only this preview gives subquestions, stocks and an extra topic together. The stocks mix
 * canClick true and false, so both values appear in one render. The last stock's displayText
 * carries no code in brackets, unlike the other two. The MoreQuestion topic reuses "preview-id",
 * the same id passed as the first argument.
 */
internal val previewCompleted: @Composable () -> Unit = {
    ClickableStocksMessageView(
        "preview-id",
        AiChatMessage.ClickableStockMessage(
            extendQuestionList = listOf(
                AiChatQuestion.QuickInsight(
                    "台積電近期表現如何？",
                    "",
                    AiChatQuestion.QuickInsight.QuestionKey(
                        parentKey = null,
                        id = 1
                    ),
                    AiChatQuestion.QuickInsight.NodeType.Head,
                    emptyList(),
                    emptyList(),
                    false
                ),
                AiChatQuestion.QuickInsight(
                    "鴻海最新營收是多少？",
                    "",
                    AiChatQuestion.QuickInsight.QuestionKey(
                        parentKey = null,
                        id = 2
                    ),
                    AiChatQuestion.QuickInsight.NodeType.Head,
                    emptyList(),
                    emptyList(),
                    false
                )
            ),
            clickableStocks = listOf(
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    stockId = "2330",
                    stockName = "台積電",
                    displayText = "台積電(2330)",
                    canClick = true
                ),
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    stockId = "2317",
                    stockName = "鴻海",
                    displayText = "鴻海(2317)",
                    canClick = true
                ),
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    stockId = "0000",
                    stockName = "未知股票",
                    displayText = "未知股票",
                    canClick = false
                )
            )
        ),
        MessageWorkingState.Completed,
        AiChatMessageIcon.Talk,
        listOf(
            AiChatExtraTopic.MoreQuestion(
                conversationId = "preview-id",
                moreQuestionList = listOf(
                    AiChatQuestion.AgentGenerated(displayQuestion = "請推薦三檔科技股。"),
                    AiChatQuestion.AgentGenerated(displayQuestion = "近期有哪些股市新聞？")
                )
            )
        ),
        AiChatPermissionType.Vip,
        true,
        true,
        {},
        Modifier
            .fillMaxWidth()
            .background(color = ColorFF252525)
    )
}
