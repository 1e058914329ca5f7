/*
 * Converts a domain-layer AI chat message into the matching UI message, picking the UI class from
 * the domain subtype in one when expression. Each branch passes the caller's extended question
 * list through unchanged, and most branches convert nested items with toUiModel functions called
 * inside with(UiType), so the conversion declared on that UI type's companion is in scope.
 * Focal-point lists are paired with a show status that exposes at most three summaries up front.
 * The optional update time and custom group name are read only by the branches that display them,
 * and subtypes not listed map to AiChatMessage.None.
 */
package com.privovio.publicfeature.feature.aichat.extension

import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.InventoryHoldingsSuggestions
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import java.util.Calendar
import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage as DomainAiChatMessage

/**
 * focalPointUpdateTime reaches only the three focal-point branches and customGroupName reaches
 * only the custom group branch; callers converting other subtypes can leave both at their
 * defaults.
 */
fun DomainAiChatMessage.toUiMessage(
    extendQuestionList: List<AiChatQuestion>,
    focalPointUpdateTime: Calendar? = null,
    customGroupName: String = ""
): AiChatMessage {
    return when (this) {
        is DomainAiChatMessage.PureTextMessage -> {
            AiChatMessage.PureTextMessage(
                extendQuestionList = extendQuestionList,
                text = text
            )
        }
        is DomainAiChatMessage.ClickableStockMessage -> {
            // joinToString uses its default ", " separator, so stocks with display texts A and B
            // give the full text "A, B". The order matches the clickableStocks list built below.
            val displayText = clickableStocks.joinToString { stock -> stock.displayText }
            // Each stock is copied field by field in the same order, so the UI list lines up with
            // the segments of fullText.
            val uiModelStocks = clickableStocks.map { stock ->
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    stockId = stock.stockId,
                    stockName = stock.stockName,
                    displayText = stock.displayText,
                    canClick = stock.canClick
                )
            }
            AiChatMessage.ClickableStockMessage(
                extendQuestionList = extendQuestionList,
                fullText = displayText,
                clickableStocks = uiModelStocks
            )
        }
        is DomainAiChatMessage.StockFluctuationSummaryMessage -> {
            // Inside with, plain this is the TwStockFluctuationSummary receiver, so the label is
            // needed to convert the whole domain message rather than one of its fields.
            val twStockFluctuationSummary = with(TwStockFluctuationSummary) { this@toUiMessage.toUiModel() }
            AiChatMessage.TwStockFluctuationSummaryMessage(
                extendQuestionList = extendQuestionList,
                summary = twStockFluctuationSummary
            )
        }
        is DomainAiChatMessage.SimilarStockMessage -> {
            // Items are converted one by one and keep their order and count.
            val similarStockList = similarStocks.map { similarStock ->
                with(SimilarStock) { similarStock.toUiModel() }
            }
            AiChatMessage.SimilarStockMessage(
                extendQuestionList = extendQuestionList,
                similarStockList = similarStockList
            )
        }
        is DomainAiChatMessage.AgentMessage -> {
            // This is a var because the fallback below may replace it with a longer list. Each
            // block receives the question list so that an ExtendQuestions block coming from the
            // domain can be built from it.
            var newContentBlocks = contentBlocks.map { domainContentBlock ->
                with(AgentContentBlock) { domainContentBlock.toUiModel(originalQuestions = extendQuestionList) }
            }
            // fallback: contentBlocks 若不含 ExtendQuestions block，且有延伸問題時補上
            if (newContentBlocks.none { it is AgentContentBlock.ExtendQuestions }
                && extendQuestionList.isNotEmpty()) {
                // The block is appended last, so it renders after all other blocks. It is added
                // only when no such block exists, which prevents a duplicate, and never for an
                // empty question list.
                newContentBlocks = newContentBlocks + AgentContentBlock.ExtendQuestions(extendQuestionList)
            }
            AiChatMessage.AgentMessage(
                extendQuestionList = extendQuestionList,
                contentBlocks = newContentBlocks
            )
        }
        is DomainAiChatMessage.GroupStockDailySummaryMessage -> {
            val dailySummaryList = dailySummaryList.map { dailySummary ->
                with(StockDailySummary) { dailySummary.toUiModel() }
            }
            AiChatMessage.GroupStockDailySummaryMessage(
                extendQuestionList = extendQuestionList,
                dailySummaryList = dailySummaryList
            )
        }
        is DomainAiChatMessage.GroupStockFocalPointMessage -> {
            val focalPointSummaryList = focalPointSummaryList.map { focalPointSummary ->
                with(StockFocalPointSummary) { focalPointSummary.toUiModel() }
            }
            // Three is the fold threshold. Three summaries give Default with all three, zero give
            // Default with an empty list, and five give Folded showing the first three. The full
            // five stay in focalPointSummaryList so the hidden two remain available.
            val focalPointSummaryShowStatus = if (focalPointSummaryList.size <= 3) {
                StockFocalPointSummaryShowStatus.Default(
                    displaySummaries = focalPointSummaryList
                )
            } else {
                StockFocalPointSummaryShowStatus.Folded(
                    displaySummaries = focalPointSummaryList.take(3)
                )
            }
            AiChatMessage.GroupStockFocalPointMessage(
                extendQuestionList = extendQuestionList,
                focalPointSummaryList = focalPointSummaryList,
                focalPointShowStatus = focalPointSummaryShowStatus,
                updateTime = focalPointUpdateTime
            )
        }
        is DomainAiChatMessage.HoldingsSuggestionsMessage -> {
            // Only the suggestions field is converted, using the conversion scoped by
            // InventoryHoldingsSuggestions; the rest of the domain message is not read.
            val inventoryHoldingsSuggestions = with(InventoryHoldingsSuggestions) { this@toUiMessage.suggestions.toUiModel() }
            AiChatMessage.HoldingsSuggestionsMessage(
                extendQuestionList = extendQuestionList,
                suggestions = inventoryHoldingsSuggestions
            )
        }
        is DomainAiChatMessage.InventoryBrokerStockOverviewMessage -> {
            // Focal points use the same conversion and the same three-item fold rule as the group
            // focal point branch, so both messages display the same way.
            val focalPointSummaryList = focalPointSummaryList.map { focalPointSummary ->
                with(StockFocalPointSummary) { focalPointSummary.toUiModel() }
            }
            val focalPointSummaryShowStatus = if (focalPointSummaryList.size <= 3) {
                StockFocalPointSummaryShowStatus.Default(
                    displaySummaries = focalPointSummaryList
                )
            } else {
                StockFocalPointSummaryShowStatus.Folded(
                    displaySummaries = focalPointSummaryList.take(3)
                )
            }
            // Daily summaries are converted separately from the focal points and keep their own
            // order.
            val dailySummaryDtoList = dailySummaryList.map { dailySummary ->
                with(StockDailySummary) { dailySummary.toUiModel() }
            }
            // updateTime is the caller's focalPointUpdateTime, not a value read from the domain
            // message, and it stays null unless the caller supplies one.
            AiChatMessage.InventoryBrokerStockOverviewMessage(
                extendQuestionList = extendQuestionList,
                dailySummaryList = dailySummaryDtoList,
                focalPointSummaryList = focalPointSummaryList,
                focalPointShowStatus = focalPointSummaryShowStatus,
                updateTime = focalPointUpdateTime
            )
        }
        is DomainAiChatMessage.CustomGroupOverviewMessage -> {
            // This branch repeats the focal-point conversion and three-item fold used by the
            // overview branch above.
            val focalPointSummaryList = focalPointSummaryList.map { focalPointSummary ->
                with(StockFocalPointSummary) { focalPointSummary.toUiModel() }
            }
            val focalPointSummaryShowStatus = if (focalPointSummaryList.size <= 3) {
                StockFocalPointSummaryShowStatus.Default(
                    displaySummaries = focalPointSummaryList
                )
            } else {
                StockFocalPointSummaryShowStatus.Folded(
                    displaySummaries = focalPointSummaryList.take(3)
                )
            }
            val dailySummaryDtoList = dailySummaryList.map { dailySummary ->
                with(StockDailySummary) { dailySummary.toUiModel() }
            }
            // customGroupName is the only field here that does not come from the domain message or
            // the question list.
            AiChatMessage.CustomGroupOverviewMessage(
                extendQuestionList = extendQuestionList,
                customGroupName = customGroupName,
                dailySummaryList = dailySummaryDtoList,
                focalPointSummaryList = focalPointSummaryList,
                focalPointShowStatus = focalPointSummaryShowStatus,
                updateTime = focalPointUpdateTime
            )
        }
        else -> {
            // Domain subtypes with no branch above become None, and their content and questions
            // are dropped.
            AiChatMessage.None
        }
    }
}
