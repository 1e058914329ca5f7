/*
 * Fetches the CRM URL once, when the view model is created, and publishes the outcome as a
 * one-shot event. The IO coroutine waits until something subscribes, then emits RequestSuccess or
 * RequestFailed, so the event is sent only after a collector is attached.
 */
package com.privovio.publicfeature.feature.crm.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.crm.GetCrmUrlUseCase
import com.privovio.publicfeature.feature.crm.view.data.CrmViewEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class CrmViewModel(
    private val getCrmUrlUseCase: GetCrmUrlUseCase
) : ViewModel() {

    /**
     * Has no replay or buffer: emit suspends until current collectors take the value, and later
     * subscribers never see it.
     */
    private val _event = MutableSharedFlow<CrmViewEvent>()
    val event: SharedFlow<CrmViewEvent> = _event.asSharedFlow()

    init {
        // 取得客服連結
        viewModelScope.launch(Dispatchers.IO) {
            val result = getCrmUrlUseCase()
            // Wait for a collector so the single event is not dropped while the screen is away.
            _event.subscriptionCount.first { it > 0 }
            result.fold(
                onSuccess = { url ->
                    _event.emit(value = CrmViewEvent.RequestSuccess(url = url))
                },
                onFailure = { throwable ->
                    _event.emit(value = CrmViewEvent.RequestFailed(throwable = throwable))
                }
            )
        }
    }
}
