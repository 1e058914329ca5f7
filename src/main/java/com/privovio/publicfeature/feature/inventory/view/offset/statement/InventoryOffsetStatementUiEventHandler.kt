/*
 * Turns each offset-statement UI event into a side effect: an error shows a toast, and a delete or
 * update success is only logged through analyticsAdapter.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import android.content.Context
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvStockRevDeleteSucceed
import com.privovio.publicfeature.feature.analytics.extension.logInvStockRevEditSucceed
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

/**
 * 處理部位損益表的UIEvent
 *
 * @param context Context
 * @param event InventoryOffsetStatementUiEvent
 */
internal suspend fun handleUiEvent(
    context: Context,
    event: InventoryOffsetStatementUiEvent
) {
    when (event) {
        is InventoryOffsetStatementUiEvent.Error -> {
            // A throwable with a null message still shows a toast, with the fixed fallback text.
            context.toast(event.throwable.message ?: "未知的錯誤")
        }

        // DeleteSuccess and UpdateSuccess are compared with equals rather than type-checked, and
        // neither shows anything to the user.
        InventoryOffsetStatementUiEvent.DeleteSuccess -> {
            analyticsAdapter.logInvStockRevDeleteSucceed()
        }

        InventoryOffsetStatementUiEvent.UpdateSuccess -> {
            analyticsAdapter.logInvStockRevEditSucceed()
        }
    }
}
