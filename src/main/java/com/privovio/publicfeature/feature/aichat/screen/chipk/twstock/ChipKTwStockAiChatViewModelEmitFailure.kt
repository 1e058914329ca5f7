package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import kotlinx.coroutines.flow.FlowCollector

/**
 * 發送失敗
 *
 * @param error 錯誤
 */
private suspend fun FlowCollector<ChipKTwStockAiChatViewModel.InitializationResult>.emitFailure(
    error: Throwable
) = emit(
    ChipKTwStockAiChatViewModel.InitializationResult.Fail(
        error = error
    )
)
