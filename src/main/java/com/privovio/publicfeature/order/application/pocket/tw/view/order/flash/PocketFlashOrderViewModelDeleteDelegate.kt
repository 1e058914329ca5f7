/*
 * Cancels every delegate listed in the delete dialog's data, sending one request per item in list
 * order, built from that item's fields plus the dialog's shared commodity and trade type.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCase

import kotlinx.coroutines.flow.update

internal suspend fun PocketFlashOrderViewModel.deleteDelegate(
	data: PocketFlashOrderDeleteDelegateDialogData
) {
	data.delegateItems.forEach { item ->
		val request: DeleteDelegateUseCase.Request = DeleteDelegateUseCase.Request(
			commodity = data.commodity,
			state = item.transactionState,
			marketType = item.marketType,
			condition = item.delegateCondition,
			delegateId = item.delegateId,
			buySell = data.tradeType,
			tradeType = item.transactionType,
			priceType = item.priceType,
			tradeDate = item.tradeDate,
			marketHours = item.marketHours,
			transactionUnit = item.transactionUnit
		)
		deleteDelegateUseCase(request).apply {
			if (isSuccess) {
				// Any single success closes the dialog; with an empty list or only failures it
				// stays open.
				_state.update { oldState ->
					oldState.copy(
						dialogType = PocketFlashOrderDialogType.None
					)
				}
			}
			//統一異常邏輯
			exceptionOrNull()?.let {
				// A failure is handled and reported, then the loop goes on with the next item.
				exceptionHandler(it)
				sendErrorEvent(it)
			}
		}
	}
}
