/*
 * Builds the monitor screen's state from a one-time notifications read and the live stream of
 * monitors. The init block starts the use case in parallel. Once notifications load, each monitor
 * emission becomes a new state.
 */
package com.privovio.findingbroker.view.main.monitor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorRepository
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MonitorWrapperViewModel(
    private val monitorRepository: MonitorRepository,
    private val monitorUseCase: MonitorUseCase
) : ViewModel() {

    /**
     * Stays null until the first monitor emission arrives.
     */
    private val _state: MutableStateFlow<MonitorWrapperViewState?> by lazy {
        MutableStateFlow(null)
    }

    val state: StateFlow<MonitorWrapperViewState?> by lazy { _state.asStateFlow() }

    init {
        viewModelScope.launch {
            // A child coroutine, so reading notifications and collecting monitors do not wait for
            // init() to finish.
            launch {
                monitorUseCase.init()
            }
            // Read once; on a failure this coroutine ends here (init() above still runs), so
            // state stays null.
            val notifications = monitorRepository.getNotifications().getOrElse { return@launch }

            monitorUseCase.getMonitors()
                .catchLog{}
                .collectLatest {
                    // Empty notifications with an empty monitor list gives true. A null list gives
                    // false, since null == true is false.
                    val isNeedChangeToSetting = if (notifications.isEmpty()) {
                        //無第一則推播且用戶無監測,需要變成設定
                        it.monitors?.isEmpty() == true
                    } else {
                        false
                    }
                    _state.value = MonitorWrapperViewState(
                        monitorState = it,
                        isNeedChangeToSetting = isNeedChangeToSetting
                    )
                }
        }
    }
}
