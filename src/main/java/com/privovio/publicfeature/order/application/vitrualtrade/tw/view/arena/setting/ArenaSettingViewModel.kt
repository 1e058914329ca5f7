/*
 * Fetches a CRM link through the injected use case and publishes it as a one-off redirect event
 * that the screen collects from event; each getCrmLink call starts its own coroutine in
 * viewModelScope.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting.data.ArenaSettingEvent
import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ArenaSettingViewModel(
    private val getCrmLinkUseCase: GetCrmLinkUseCase
) : ViewModel() {
    private val eventFlow = eventSharedFlow<ArenaSettingEvent>()

    val event: SharedFlow<ArenaSettingEvent> = eventFlow.asSharedFlow()

    fun getCrmLink() {
        viewModelScope.launch {
            // getOrNull turns a failed result into null, so on failure no redirect event is
            // emitted and the caller sees nothing.
            getCrmLinkUseCase().getOrNull()?.let { link ->
                eventFlow.emit(ArenaSettingEvent.RedirectCrm(url = link))
            }
        }
    }

}
