/*
 * Pairs the view model's chat-room state flow for a chosen commodity with its initial question id
 * flow, and forwards every combined value to the outer collector.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * 處理 initializeChatRoomState 內層 FlatMap 的收集器
 *
 * 當 commodity 確定後，呼叫 loadAiChatRoomStateFlow，
 * 並與 initialQuestionId 流組合後全部發送。
 *
 * @param viewModel ViewModel 實例
 */
private class InitializeChatRoomFlatMapCollector(
    private val viewModel: ChipKTwStockAiChatViewModel
) {

    suspend fun collect(
        collector: FlowCollector<Any?>,
        commodity: AppCommodity
    ) {
        val aiChatRoomFlow = viewModel.loadAiChatRoomStateFlow(commodity)
        // combine emits nothing until both flows have emitted once, then re-runs the combiner
        // whenever either flow emits.
        val combinedFlow = combine(
            flow = aiChatRoomFlow,
            flow2 = viewModel.initialQuestionIdFlow,
            transform = InitializeChatRoomCombiner(viewModel, commodity)
        )

        collector.emitAll(combinedFlow)
    }
}
