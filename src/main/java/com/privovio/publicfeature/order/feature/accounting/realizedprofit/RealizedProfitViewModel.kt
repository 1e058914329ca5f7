/*
 * Turns a chosen look-back period into realized-profit screen state. setPeriod writes periodState,
 * and the init block reacts to each period by computing a range from getStartTime up to the
 * current Taipei time. It first emits a Loading state, then either the use case's Finished result
 * or, after passing the exception to exceptionHandler, an Error state. Every emitted state is
 * written into _state, which the UI reads through state.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCase
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RealizedProfitViewModel(
    getRealizedProfitUseCase: GetRealizedProfitUseCase,
    exceptionHandler: ExceptionHandler
) :
    ViewModel() {

    /**
     * Starting at OneWeek means the collection in init loads a one-week range as soon as the view
     * model exists.
     */
    private val periodState = MutableStateFlow(Period.OneWeek)

    internal val _state = MutableStateFlow(RealizedProfitViewState())

    val state: StateFlow<RealizedProfitViewState> = _state.asStateFlow()

    init {
        @OptIn(ExperimentalCoroutinesApi::class)
        viewModelScope.launch {

            // flatMapLatest cancels a load still running for the previous period, so a slow,
            // outdated result can't overwrite a newer one.
            periodState.flatMapLatest { period ->
                val startTime = getStartTime(period)
                val endTime = getTaipeiTime()
                val loading = RealizedProfitViewState(
                    WorkingState.Loading,
                    period,
                    formatDate(startTime),
                    formatDate(endTime)
                )
                flow<RealizedProfitViewState> {
                    // getOrThrow rethrows the use case's failure, so the catch below turns it into
                    // the Error state.
                    val result =
                        getRealizedProfitUseCase(TransactionType.All, startTime, endTime).getOrThrow()
                    emit(
                        RealizedProfitViewState(
                            WorkingState.Finished,
                            period,
                            formatDate(startTime),
                            formatDate(endTime),
                            result.incomeStatement,
                            result.ror,
                            result.realizedProfitList
                        )
                    )
                }.onStart {
                    // The range is shown while loading, before the use case returns.
                    emit(loading)
                }.catch {
                    exceptionHandler(it)
                    // The error keeps this period and its range; only this period's flow ends, so a
                    // later period still loads.
                    emit(loading.copy(workingState = WorkingState.Error(it)))
                }
            }.collect {
                // This is the only place _state is written.
                _state.value = it
            }

        }
    }

    fun setPeriod(period: Period) {
        // StateFlow ignores a value equal to the current one, so picking the same period again
        // does not reload.
        periodState.value = period
    }

    internal fun formatDate(calendar: Calendar): String {
        // The pattern gives a four-digit year, two-digit month and two-digit day.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
        // The formatter takes the calendar's time zone, so the date is the calendar's, not the
        // device's.
        simpleDateFormat.timeZone = calendar.timeZone
        return simpleDateFormat.format(calendar.timeInMillis)
    }

    internal fun getStartTime(period: Period) = getTaipeiTime().also {
        // The when has no else, so every Period needs its own branch here.
        val (interval, calendarType) = when (period) {
            Period.OneWeek -> -7 to Calendar.DATE
            Period.TwoWeek -> -14 to Calendar.DATE
            Period.OneMonth -> -1 to Calendar.MONTH
            Period.ThreeMonth -> -3 to Calendar.MONTH
        }
        // The interval is negative, so the calendar moves back. Month steps keep the day where
        // possible, but Calendar clamps it, so going back from the 31st into a 30-day month lands
        // on the 30th.
        it.add(calendarType, interval)
    }
}
