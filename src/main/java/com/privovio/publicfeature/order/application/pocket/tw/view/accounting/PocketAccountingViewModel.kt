/*
 * Holds one immutable state for an accounting view. At construction it starts fetching a bank
 * balance and recent settlements in separate coroutines, and stores each result as a Loading,
 * Success or Failure slot. Every change to either slot restarts a single recalculation job. That
 * job fetches a settlement execute time and, once both slots hold Success, writes an
 * after-settlement balance into the balance slot. User requests become one-shot events, and stock
 * draw and stock save requests check the certificate status first.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.usecase.bankbalance.TwGetBankBalanceUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiState
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.calculatePocketAfterSettlementBalance
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketRecentSettlementUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketSettlementExecuteTimeUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The four use cases are only called from coroutines in viewModelScope, so their work is cancelled
 * when the view model is cleared.
 */
internal class PocketAccountingViewModel(
    private val getBankBalanceUseCase: TwGetBankBalanceUseCase,
    private val getRecentSettlementUseCase: GetPocketRecentSettlementUseCase,
    private val getPocketSettlementExecuteTimeUseCase: GetPocketSettlementExecuteTimeUseCase,
    private val certificationUseCase: CertificationUseCase,
) : ViewModel() {

    // region properties
    private val _uiState = MutableStateFlow(PocketAccountingUiState())
    /**
     * Every writer goes through _uiState.update and replaces the whole copy, so collectors always
     * see one consistent snapshot.
     */
    val uiState: StateFlow<PocketAccountingUiState> = _uiState.asStateFlow()

    /**
     * Navigation, certification prompts and errors go through this flow rather than uiState, so
     * they are not kept in the state snapshot; buffering and replay depend on eventSharedFlow.
     */
    private val _uiEvent: MutableSharedFlow<PocketAccountingEvent> = eventSharedFlow<PocketAccountingEvent>()
    val uiEvent: SharedFlow<PocketAccountingEvent> = _uiEvent.asSharedFlow()
    // endregion

    // region fields
    private var recalculateJob: Job? = null
    // endregion

    init {
        // Loading starts when the view model is created, before any collector subscribes; the
        // results wait in uiState until read.
        refresh()
    }

    /**
     * Both fetches run concurrently; a fetch whose slot is still Loading ignores the call, so
     * repeated refreshes do not stack duplicate requests.
     */
    fun refresh() {
        getBankBalance()
        getRecentSettlement()
    }

    /**
     * Each branch only calls a helper that launches its own coroutine, so this outer coroutine
     * ends at once and requests never wait for each other.
     */
    fun setUiRequest(request: PocketAccountingUiRequest) {
        viewModelScope.launch {
            when (request) {
                PocketAccountingUiRequest.GetStockDraw -> {
                    getStockDraw()
                }
                PocketAccountingUiRequest.GetStockSave -> {
                    getStockSave()
                }
                PocketAccountingUiRequest.GetWallet -> {
                    getWallet()
                }
                PocketAccountingUiRequest.GetCoupon -> {
                    getCoupon()
                }
            }
        }
    }

    /**
     * Sequence: skip if already Loading, mark Loading, read the certificate status, emit one
     * event, then set Success or Failure so that a later tap can run again.
     */
    private fun getStockDraw() {
        viewModelScope.launch {
            // 如果正在運行的話,不可以重複執行
            if (uiState.value.stockDrawWorkingState is PocketAccountingUiState.StockDrawWorkingState.Loading) {
                return@launch
            }
            updateStockDrawWorkingState(PocketAccountingUiState.StockDrawWorkingState.Loading)
            certificationUseCase.getStatus().onSuccess { status ->
                if (status == PocketCertificateStatusInCa.None || status is PocketCertificateStatusInCa.Update) {
                    _uiEvent.emit(PocketAccountingEvent.EnterStockDraw)
                }
                else {
                    _uiEvent.emit(PocketAccountingEvent.NeedCertification)
                }
                // Success means the status check finished, whichever event was sent; it also
                // clears Loading so the guard admits the next request.
                updateStockDrawWorkingState(PocketAccountingUiState.StockDrawWorkingState.Success)
            }.onFailure { throwable ->
                _uiEvent.emit(PocketAccountingEvent.Error(throwable))
                // A failure is both emitted as an Error event and kept in the state, and it also
                // clears Loading.
                updateStockDrawWorkingState(PocketAccountingUiState.StockDrawWorkingState.Failure(throwable))
            }
        }
    }

    /**
     * Same sequence as getStockDraw but with its own working state, so a draw request and a save
     * request can be pending at the same time.
     */
    private fun getStockSave() {
        viewModelScope.launch {
            // 如果正在運行的話,不可以重複執行
            if (uiState.value.stockSaveWorkingState is PocketAccountingUiState.StockSaveWorkingState.Loading) {
                return@launch
            }
            updateStockSaveWorkingState(PocketAccountingUiState.StockSaveWorkingState.Loading)
            // Same certificate rule as stock draw: None or Update emits EnterStockSave, anything
            // else emits NeedCertification.
            certificationUseCase.getStatus().onSuccess { status ->
                if (status == PocketCertificateStatusInCa.None || status is PocketCertificateStatusInCa.Update) {
                    _uiEvent.emit(PocketAccountingEvent.EnterStockSave)
                }
                else {
                    _uiEvent.emit(PocketAccountingEvent.NeedCertification)
                }
               updateStockSaveWorkingState(PocketAccountingUiState.StockSaveWorkingState.Success)
            }.onFailure { throwable ->
                _uiEvent.emit(PocketAccountingEvent.Error(throwable))
                updateStockSaveWorkingState(PocketAccountingUiState.StockSaveWorkingState.Failure(throwable))
            }

        }
    }

    /**
     * Has no guard and no state change; the event is emitted on every request, as in getCoupon.
     */
    private fun getWallet() {
        viewModelScope.launch {
            _uiEvent.emit(PocketAccountingEvent.EnterWallet)
        }
    }

    private fun getCoupon() {
        viewModelScope.launch {
            _uiEvent.emit(PocketAccountingEvent.EnterCoupon)
        }
    }

    //region get bank balance
    private fun getBankBalance() {
        viewModelScope.launch {
            // 如果正在運行的話,不可以重複執行
            if (_uiState.value.bankBalanceState is PocketAccountingUiState.BankBalanceState.Loading) {
                return@launch
            }

            // Going through updateBankBalanceState also restarts the recalculation, which sees
            // Loading and leaves the snapshot unchanged.
            this@PocketAccountingViewModel.updateBankBalanceState(PocketAccountingUiState.BankBalanceState.Loading)
            // runCatching covers both a use case failure rethrown by getOrThrow and a failure of
            // the BigDecimal constructor. Only a PocketException supplies a display message; any
            // other throwable leaves the message null but is kept as the cause.
            runCatching {
                BigDecimal(getBankBalanceUseCase().getOrThrow().balance)
            }.onSuccess { result ->
                this@PocketAccountingViewModel.updateBankBalanceState(PocketAccountingUiState.BankBalanceState.Success(result))
            }.onFailure { throwable ->
                this@PocketAccountingViewModel.updateBankBalanceState(
                    PocketAccountingUiState.BankBalanceState.Failure(
                        (throwable as? PocketException)?.message,
                        throwable
                    )
                )
            }
        }
    }
    //endregion

    //region get recent settlement
    private fun getRecentSettlement() {
        viewModelScope.launch {
            // Same re-entry guard as the bank balance fetch: a refresh while settlements are still
            // Loading does nothing.
            if (_uiState.value.recentSettlementState is PocketAccountingUiState.RecentSettlementState.Loading) {
                return@launch
            }
            this@PocketAccountingViewModel.updateRecentSettlementState(PocketAccountingUiState.RecentSettlementState.Loading)
            // fold maps the use case Result straight to Success or Failure; unlike the balance
            // slot, this slot keeps no separate message.
            this@PocketAccountingViewModel.updateRecentSettlementState(getRecentSettlementUseCase().fold(
                onSuccess = { PocketAccountingUiState.RecentSettlementState.Success(it) },
                onFailure = { PocketAccountingUiState.RecentSettlementState.Failure(it) },
            ))
        }
    }
    //endregion

    private fun updateBankBalanceState(state: PocketAccountingUiState.BankBalanceState) {
        // Every balance change, Loading and Failure included, restarts the recalculation.
        _uiState.update { it.copy(bankBalanceState = state) }
        recalculateAfterSettlementBalance()
    }

    private fun updateRecentSettlementState(state: PocketAccountingUiState.RecentSettlementState) {
        _uiState.update { it.copy(recentSettlementState = state) }
        recalculateAfterSettlementBalance()
    }

    /**
     * At most one recalculation stays alive. The Loading write and the result write of each fetch
     * both call here, and a later call cancels the earlier job if it is still waiting.
     */
    private fun recalculateAfterSettlementBalance() {
        recalculateJob?.cancel()
        recalculateJob = viewModelScope.launch {
            // If the execute time fails or is null, the job ends without touching state, so any
            // stored after-settlement balance stays as it was.
            val executeTime = getPocketSettlementExecuteTimeUseCase().getOrNull()?.executeTime ?: return@launch

            // The current time is read only after the execute time arrives, and both values go
            // into the calculation.
            val currentTime = getTaiwanTime()

            // The success slots are read from the snapshot inside update, not before the
            // suspension above, so a fetch that finished while the execute time was loading is
            // still used.
            _uiState.update { snapshot ->
                val bankBalanceState = (snapshot.bankBalanceState as? PocketAccountingUiState.BankBalanceState.Success)
                val recentSettlementState = (snapshot.recentSettlementState as? PocketAccountingUiState.RecentSettlementState.Success)
                val newSettlements = recentSettlementState?.result

                // For example, with the balance in Success but settlements in Loading or Failure,
                // the snapshot is returned unchanged; the later settlement result triggers another
                // recalculation.
                if (bankBalanceState == null || newSettlements == null) {
                    return@update snapshot
                }

                val afterSettlementBalance = calculatePocketAfterSettlementBalance(
                    bankBalance = bankBalanceState.balance,
                    settlements = newSettlements,
                    executeTimeCalendar = executeTime,
                    now = currentTime
                )

                // Only afterSettlementBalance in the balance slot changes; the settlement slot and
                // the working states are copied unchanged.
                snapshot.copy(
                    bankBalanceState = bankBalanceState.copy(
                        afterSettlementBalance = afterSettlementBalance
                    )
                )
            }
        }
    }

    /**
     * Unlike the balance and settlement updates, working state changes never trigger a
     * recalculation.
     */
    private fun updateStockSaveWorkingState(state: PocketAccountingUiState.StockSaveWorkingState) {
        _uiState.update { it.copy(stockSaveWorkingState = state) }
    }

    private fun updateStockDrawWorkingState(state: PocketAccountingUiState.StockDrawWorkingState) {
        _uiState.update { it.copy(stockDrawWorkingState = state) }
    }
}
