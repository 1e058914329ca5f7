/*
 * Shows a short fixed toast for each share-error event from the arena UI event stream, suspending
 * until the collecting coroutine is cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information

import android.content.Context
import android.widget.Toast
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

/**
 * 收集並處理分享錯誤事件流，當收集到錯誤事件時，彈出 toast 提示
 */
internal suspend fun collectShareErrorEvents(
    eventFlow: SharedFlow<ArenaInformationUiEvent>,
    context: Context
) {
    // Every other event type is dropped here, so this collector and the share-competition
    // collector can both read one flow, each acting only on its own event type.
    eventFlow
        .filterIsInstance<ArenaInformationUiEvent.ShareError>()
        .collectLatest {
            Toast.makeText(context, "取得分享連結錯誤", Toast.LENGTH_SHORT).show()
        }
}
