/*
 * Holds one shared composable lambda that renders GroupStockFocalPointMessageView with fixed
 * sample data. The lambda builds a fresh log state and a GroupStockFocalPointMessage of three
 * summaries. It passes them to the view along with a completed working state, VIP permission and
 * press handling that does nothing, and sizes the view to full width over a colored background.
 * The lambda is created once as a field of a singleton object, so every caller gets the same
 * instance, and the object holds no other state.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.getPreviousIntegerHour
import com.privovio.publicfeature.utils.android.extension.taiwanTime

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$GroupStockFocalPointMessageViewKt` {
    /**
     * Wraps the block with composableLambdaInstance under a fixed integer key and casts the result
     * to a function of Composer and Int, the shape Compose uses to invoke a composable lambda that
     * takes no parameters of its own.
     */
    internal val `lambda$-1489768615`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1489768615,
            false,
            @Composable {
                // The state is not wrapped in remember, so each recomposition of this lambda hands
                // the view a newly constructed AiChatConversationItemLogState.
                val conversationLogState = AiChatConversationItemLogState()
                // The first two summaries share companyId 6257 with different signal types, so one
                // company appears more than once, and the third summary uses another company with
                // the BrokerReport type. showStatus is Expanded over the same three summaries, so
                // the expanded set equals the full list. summaryTime is computed from taiwanTime
                // inside the lambda each time it runs rather than held as a constant.
                val previewMessage =
                    AiChatMessage.GroupStockFocalPointMessage(
                        summaries =
                            listOf(
                                StockFocalPointSummary(
                                    companyId = "6257",
                                    stockName = "矽格",
                                    signalType = StockFocalPointSummary.SignalType.ExpertInsight,
                                    summary = "達人點評：中長期布局標的，近期回測重要支撐後有機會重新啟動。",
                                ),
                                StockFocalPointSummary(
                                    companyId = "6257",
                                    stockName = "矽格",
                                    signalType = StockFocalPointSummary.SignalType.News,
                                    summary = "外資上調矽格目標價至 120 元，看好封測產業下半年動能。",
                                ),
                                StockFocalPointSummary(
                                    companyId = "2472",
                                    stockName = "立隆電",
                                    signalType = StockFocalPointSummary.SignalType.BrokerReport,
                                    summary = "券商報告：基本面與技術面轉弱，建議觀望等候回穩訊號。",
                                ),
                            ),
                        showStatus =
                            StockFocalPointSummaryShowStatus.Expanded(
                                listOf(
                                    StockFocalPointSummary(
                                        companyId = "6257",
                                        stockName = "矽格",
                                        signalType = StockFocalPointSummary.SignalType.ExpertInsight,
                                        summary = "達人點評：中長期布局標的，近期回測重要支撐後有機會重新啟動。",
                                    ),
                                    StockFocalPointSummary(
                                        companyId = "6257",
                                        stockName = "矽格",
                                        signalType = StockFocalPointSummary.SignalType.News,
                                        summary = "外資上調矽格目標價至 120 元，看好封測產業下半年動能。",
                                    ),
                                    StockFocalPointSummary(
                                        companyId = "2472",
                                        stockName = "立隆電",
                                        signalType = StockFocalPointSummary.SignalType.BrokerReport,
                                        summary = "券商報告：基本面與技術面轉弱，建議觀望等候回穩訊號。",
                                    ),
                                ),
                            ),
                        summaryTime = getPreviousIntegerHour(taiwanTime),
                    )

                // isExpanded is true to agree with the Expanded showStatus above. acceptPress is
                // false and pressEvent is empty, so presses have no effect. reactionInfoList is
                // empty, so no reactions are supplied. The modifier fills the available width and
                // paints ColorFF252525 behind the content.
                GroupStockFocalPointMessageView(
                    messageId = "preview-id",
                    conversationLogState = conversationLogState,
                    chatMessage = previewMessage,
                    workingState = MessageWorkingState.Completed,
                    aiChatMessageIcon = AiChatMessageIcon.getRandomIcon(),
                    reactionInfoList = emptyList(),
                    permissionType = AiChatPermissionType.Vip,
                    isExpanded = true,
                    acceptPress = false,
                    pressEvent = {},
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(ColorFF252525),
                )
            },
        ) as Function2<Composer, Int, Unit>
}
