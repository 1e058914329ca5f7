/*
 * Wraps a caught throwable in InitializationResult.Fail and emits it to the collecting flow.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ChipKTwStockAiChatViewModel.InitializationResult>.emitInitializationFailure(
    e: Throwable
) {
    emit(ChipKTwStockAiChatViewModel.InitializationResult.Fail(throwable = e))
}
