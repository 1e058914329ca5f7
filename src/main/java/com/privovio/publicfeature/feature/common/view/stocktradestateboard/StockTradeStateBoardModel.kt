/*
 * Turns a disposition-stock lookup for one commodity into board UI state, exposed as a read-only
 * StateFlow. initStockTradeStateBoard builds a one-shot flow that calls the use case. It maps the
 * response's type and optional calendar into a board type and "MM/dd" text, then writes the result
 * into the private mutable state. The use case call and the mapping run on the compute dispatcher.
 * Collection runs in the injected closeable scope, so closing that scope stops pending work.
 */
package com.privovio.publicfeature.feature.common.view.stocktradestateboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDispositionStockUseCase
import com.privovio.publicfeature.domain.usecase.disposalstock.data.DispositionStockType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data.StockTradeStateBoardType
import com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data.StockTradeStateBoardUiState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class StockTradeStateBoardModel(
    private val getDispositionStockUseCase: GetDispositionStockUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockTradeStateBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
): StockTradeStateBoardModelDelegate {

    /**
     * The only writer is the onEach step in initStockTradeStateBoard; consumers see it through the
     * read-only view below.
     */
    private val _uiState: MutableStateFlow<StockTradeStateBoardUiState> =
        MutableStateFlow(StockTradeStateBoardUiState())

    /**
     * 狀態提供
     */
    override val stockTradeStateBoardUiState: StateFlow<StockTradeStateBoardUiState> =
        _uiState.asStateFlow()

    /**
     * Handle to the current collection, which lets the next init call cancel it; it stays null
     * until the first call.
     */
    private var stockTradeStateBoardJob: Job? = null

    override fun initStockTradeStateBoard(commodityId: String) {

        // Each call cancels the previous collection before starting a new one in the scope, so
        // only the latest commodity updates the state.
        stockTradeStateBoardJob?.cancel()
        stockTradeStateBoardJob = getDispositionStockFlow(commodityId)
            .map { response ->
                val stockTradeStateBoardType = getStockTradeStateBoardType(response.type)
                val date = getDate(response.date)
                StockTradeStateBoardUiState(
                    type = stockTradeStateBoardType,
                    date = date
                )
            }
            .catch {
                // Any failure from the use case, getOrThrow or the mapping is replaced by a
                // default state. The board then resets instead of keeping the previous commodity's
                // data. Catch sees only upstream errors, not ones thrown in onEach.
                emit(StockTradeStateBoardUiState())
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { response ->
                _uiState.update {
                    // copy replaces only type and date and leaves any other fields of the current
                    // state untouched.
                    it.copy(
                        type = response.type,
                        date = response.date
                    )
                }
            }
            .launchIn(stockTradeStateBoardCoroutineScope)
    }

    /**
     * The use case is called once each time this cold flow is collected, so once per init call.
     * getOrThrow turns a failed result into an exception, which the catch step then handles.
     */
    private fun getDispositionStockFlow(commodityId: String): Flow<GetDispositionStockUseCase.Response> {
        return flow {
            val request = GetDispositionStockUseCase.Request(commodityId)
            val response = getDispositionStockUseCase.invoke(request).getOrThrow()
            emit(response)
        }
    }

    /**
     * This when is an expression, so it must cover every DispositionStockType value. A new value
     * will not compile until a branch is added here.
     */
    private fun getStockTradeStateBoardType(dispositionStockType: DispositionStockType): StockTradeStateBoardType {
        return when(dispositionStockType) {
            DispositionStockType.Warning -> StockTradeStateBoardType.Warning
            DispositionStockType.Disposal5 -> StockTradeStateBoardType.Disposal5
            DispositionStockType.Disposal20 -> StockTradeStateBoardType.Disposal20
            DispositionStockType.Normal -> StockTradeStateBoardType.Normal
        }
    }

    /**
     * A null calendar gives a null date. Otherwise a calendar on 5 March gives "03/05". Each call
     * makes its own formatter, so no instance is shared between threads.
     */
    private fun getDate(calendar: Calendar?): String? {
        return if (calendar == null) {
            null
        }else {
            val simpleDateFormat = SimpleDateFormat("MM/dd", Locale.TAIWAN)
            simpleDateFormat.format(calendar.time)
        }
    }


}
