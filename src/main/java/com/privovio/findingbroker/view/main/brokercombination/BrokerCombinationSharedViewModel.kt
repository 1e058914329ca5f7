/*
 * Keeps a selected statistical period that starts at StatisticalPeriod.default.
 * emitStatisticalPeriod pushes a new value, and periodFlow exposes it read-only to collectors of
 * this ViewModel.
 */
package com.privovio.findingbroker.view.main.brokercombination

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BrokerCombinationSharedViewModel : ViewModel() {

    private val _periodFlow by lazy {
        MutableStateFlow(StatisticalPeriod.default)
    }

    val periodFlow: StateFlow<StatisticalPeriod> by lazy {
        _periodFlow.asStateFlow()
    }

    fun emitStatisticalPeriod(period: StatisticalPeriod) {
        viewModelScope.launch {
            // StateFlow ignores a value equal to the current one, so emitting the same period
            // again does not notify collectors.
            _periodFlow.emit(period)
        }
    }
}
