/*
 * Loads history statement totals and entries for a chosen look-back period and exposes them as one
 * view state. A change to periodState flows through transformLatest, which works out the
 * Taipei-time date range, emits a loading state, calls the use case, and then emits either the
 * finished state or an error state. The collector copies each result into _state. A load for the
 * default one-week period starts as soon as the view model is built, and setPeriod starts every
 * later load.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCase
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class HistoryStatementViewModel(
    getHistoryStatementUseCase: GetHistoryStatementUseCase,
    exceptionHandler: ExceptionHandler
) : ViewModel() {
    /**
     * 目前選到的是哪個期間
     */
    private val periodState = MutableStateFlow(Period.OneWeek)

    /**
     * 頁面狀態
     */
    private val _state = MutableStateFlow(HistoryStatementViewState())
    val state: StateFlow<HistoryStatementViewState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // transformLatest cancels the block still running for the previous period, so a slow
            // reply for an old period cannot overwrite the state of a newer one.
            periodState.transformLatest { period ->
                val startDate = getStartTime(period)
                // The start and end are each computed once per period, so the loading, finished
                // and error states all show the same range.
                val endDate = getTaipeiTime()
                val loading = HistoryStatementViewState(
                    workingState = WorkingState.Loading,
                    period = period,
                    periodStart = formatDate(startDate),
                    periodEnd = formatDate(endDate),
                )
                // onStart and catch are attached to this inner flow, so a failure ends only this
                // request. The outer collection stays alive, and later period changes still load.
                // getOrThrow turns a failed result into an exception that catch receives.
                emitAll(flow {
                    val response = getHistoryStatementUseCase(
                        TransactionType.All,
                        startDate,
                        endDate
                    ).getOrThrow()

                    HistoryStatementViewState(
                        workingState = WorkingState.Finished,
                        period = period,
                        periodStart = formatDate(startDate),
                        periodEnd = formatDate(endDate),
                        totalNetAmount = response.totalNetAmount,
                        totalFee = response.totalFee,
                        totalTax = response.totalTax,
                        content = response.historyStatementList
                    ).let { emit(it) }
                }.onStart {
                    // The loading state, which already holds the dates, is emitted before the
                    // request starts.
                    emit(loading)

                }.catch { error ->
                    exceptionHandler.invoke(error)
                    // Keeps this period and its dates; only the working state changes.
                    emit(loading.copy(workingState = WorkingState.Error(error)))
                })
            }.collect {
                _state.value = it
            }
        }
    }

    /**
     * MutableStateFlow ignores a value equal to its current one, so choosing the period that is
     * already selected does not reload.
     */
    fun setPeriod(period: Period) {
        periodState.value = period
    }

    /**
     * The formatter uses the calendar's own time zone rather than the device's, so the printed day
     * is the Taipei day.
     */
    private fun formatDate(calendar: Calendar): String {
        return SimpleDateFormat(
            "yyyy/MM/dd",
            Locale.TAIWAN
        ).apply { timeZone = calendar.timeZone }.format(calendar.timeInMillis)
    }
    /**
     * Week periods subtract exact day counts. Month periods step back whole calendar months, so
     * their length varies, and Calendar clamps the day: the 31st minus one month lands on the last
     * day of a shorter month.
     */
    private fun getStartTime(period: Period): Calendar {
        val calendar = getTaipeiTime()
        when (period) {
            Period.OneWeek -> {
                calendar.add(Calendar.DAY_OF_MONTH, -7)
            }
            Period.TwoWeek -> {
                calendar.add(Calendar.DAY_OF_MONTH, -14)
            }
            Period.OneMonth -> {
                calendar.add(Calendar.MONTH, -1)
            }
            Period.ThreeMonth -> {
                calendar.add(Calendar.MONTH, -3)
            }
        }
        return calendar
    }
}
