/*
 * Wraps a throwable in InitializationResult.Fail and emits it into the receiving collector, so
 * failures travel down the same result flow.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import kotlinx.coroutines.flow.FlowCollector

/**
 * 發送初始化失敗的結果
 *
 * @param throwable 錯誤
 */
internal suspend fun FlowCollector<ChipKCustomGroupAiChatViewModel.InitializationResult>.emitInitializationFailure(
    throwable: Throwable
) {
    emit(ChipKCustomGroupAiChatViewModel.InitializationResult.Fail(throwable))
}
