/*
 * Requests the CRM URL once, on the IO dispatcher, when the view model is created. The result is
 * emitted as one Event on a replaying shared flow for the activity to read.
 */
package com.privovio.findingbroker.view.crm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.repositoryusecase.crm.GetCrmUrlUseCase
import com.privovio.findingbroker.stuff.event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CrmViewModel(private val getCrmUrlUseCase: GetCrmUrlUseCase) : ViewModel() {
    /**
     * Replays the latest event, so a collector that subscribes after the request completes
     * still receives it.
     */
    private val _event = MutableSharedFlow<Event<CrmViewEvent>>(replay = 1)
    val event: SharedFlow<Event<CrmViewEvent>> = _event.asSharedFlow()

    init {
        // Running in init means a recreated activity reuses this view model and its replayed
        // result instead of starting a second request.
        viewModelScope.launch(Dispatchers.IO) {
            val result = getCrmUrlUseCase.invoke()
            if (result.isSuccess) {
                _event.emit(Event(CrmViewEvent.RequestSuccess(result.getOrDefault(""))))
            } else {
                // The !! cannot throw here, because a Result that is not a success always holds an
                // exception.
                _event.emit(Event(CrmViewEvent.RequestFailed(result.exceptionOrNull()!!)))
            }

        }
    }
}
