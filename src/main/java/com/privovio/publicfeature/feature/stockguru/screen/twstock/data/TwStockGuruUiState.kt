/*
 * Gathers what the screen shows into one immutable value: the commodity, viewport height, typing
 * progress, dialog, conversation and legal-point states, work status, initial-topic status and
 * read status. Every property is a val, so an update means building a new instance, typically
 * through the generated copy.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.data.StockGuruInitialTopicStatus
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.data.TwStockGuruReadStatus
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.legalpoint.TwStockGuruLegalPointState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruDialogState

/**
 * Each of the ten properties has a default, so calling this with no arguments gives a starting
 * state. The generated equals and copy cover all ten fields, so changing any one field yields a
 * state that compares unequal to the old one.
 */
data class TwStockGuruUiState(
    val appCommodity: AppCommodity = AppCommodity.EMPTY,
    val viewPortHeight: Int = 0,
    val entireViewTypingStatus: TypingStatus = TypingStatus.NAN,
    val typewriterDelayInMillis: Long = Long.MIN_VALUE,
    val dialogState: StockGuruDialogState = StockGuruDialogState(),
    val conversationState: StockGuruConversationState = StockGuruConversationState(),
    val legalPointState: TwStockGuruLegalPointState = TwStockGuruLegalPointState(),
    val workingState: WorkingState = WorkingState.Idle,
    val initialTopicStatus: StockGuruInitialTopicStatus = StockGuruInitialTopicStatus.Unknown,
    val readStatus: TwStockGuruReadStatus = TwStockGuruReadStatus.Empty,
)
