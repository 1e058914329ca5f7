/*
 * Runs one subscription purchase through the billing use case and reports it as a working state
 * plus a replayed result. At construction it starts combining billing connection events with a
 * one-time readiness check into the canPurchase flag, all inside directPurchaseCoroutineScope.
 * launchDirectPurchase starts a coroutine that checks the key, waits for canPurchase, calls
 * purchaseV2 and maps the outcome to a state and a result. canPurchase can only become true once
 * the connection flow reports Connected, which depends on connectToPlayStore having started the
 * billing connection.
 */
package com.privovio.publicfeature.feature.purchase.application.view.directpurchase

import android.app.Activity
import android.content.Context

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.data.DirectPurchaseResult
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class DirectPurchaseModel(
    private val backend2Manager: GlobalBackend2Manager,
    private val billingUseCase: BillingUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase
) : DirectPurchaseModelDelegate {
    private var purchaseJob: Job? = null

    override val directPurchaseCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
    /**
     * With replay 1, a collector that subscribes after the emit still receives the latest result.
     */
    private val _directPurchaseResult = MutableSharedFlow<DirectPurchaseResult>(
        replay = 1
    )
    override val directPurchaseResult: SharedFlow<DirectPurchaseResult> =
        _directPurchaseResult.asSharedFlow()
    /**
     * Stays false until the connection is Connected and the readiness check succeeded; only
     * awaitCanPurchase reads it.
     */
    private val canPurchase: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _directPurchaseWorkingState = MutableStateFlow<WorkingState>(WorkingState.Idle)
    override val directPurchaseWorkingState: StateFlow<WorkingState> =
        _directPurchaseWorkingState.asStateFlow()

    init {
        observeGooglePlayState()
    }

    override fun launchDirectPurchase(activity: Activity, androidProductKey: String) {
        // After a successful purchase the state stays Loaded, so later calls are ignored. A call
        // made while Loading instead cancels the running purchase and starts again.
        if (_directPurchaseWorkingState.value == WorkingState.Loaded) return
        purchaseJob?.cancel()
        _directPurchaseWorkingState.value = WorkingState.Loading
        purchaseJob = directPurchaseCoroutineScope.launch {
            purchase(activity, androidProductKey)
        }
    }

    override fun connectToPlayStore(context: Context) {
        billingUseCase.startConnection(context)
    }

    override fun disconnectToPlayStore() {
        billingUseCase.endConnection()
    }

    private fun observeGooglePlayState() {
        val connectionEventFlow = billingUseCase.connectionEventFlow
        // The combine below stays subscribed for the scope's whole life, so this readiness check
        // runs once. A failed Result or a null value counts as false.
        val isReadyPurchaseFlow = flow {
            val isReady = billingUseCase.isReadyToPurchase().getOrNull() ?: false
            emit(isReady)
        }.shareIn(
            scope = directPurchaseCoroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

        // combine emits only after both flows have emitted, and again whenever either one changes.
        // For example, Connected with isReady false gives false.
        combine(
            connectionEventFlow,
            isReadyPurchaseFlow,
            transform = { connectionEvent, isReady ->
                val isConnect = connectionEvent == ConnectionEvent.Connected
                isConnect && isReady
            }
        ).onEach {
            canPurchase.value = it
        }.launchIn(directPurchaseCoroutineScope)
    }

    private suspend fun purchase(activity: Activity, androidProductKey: String) {
        // A blank key fails at once without waiting for the connection. The state goes back to
        // Idle so the caller can try again.
        if (androidProductKey.isBlank()) {
            _directPurchaseWorkingState.value = WorkingState.Idle
            _directPurchaseResult.emit(DirectPurchaseResult.InValidProduct)
            return
        }
        // Suspends for at most 5000 ms. If the flag is not true by then, the purchase is reported
        // as NotOpenForPurchase.
        val canPurchase = awaitCanPurchase()
        if (!canPurchase) {
            _directPurchaseWorkingState.value = WorkingState.Idle
            _directPurchaseResult.emit(DirectPurchaseResult.NotOpenForPurchase)
            return
        }
        val appId = backend2Manager.getAppId()
        // Every direct purchase is sent as a subscription, whatever the key.
        val product = Product(
            productId = androidProductKey,
            type = ProductType.Subscription
        )
        val purchaseResult = billingUseCase.purchaseV2(
            activity = activity,
            product = product,
            appId = appId
        )
        if (purchaseResult.isSuccess) {
            // Authorization is refreshed before the state becomes Loaded and Success is emitted.
            refreshAppAuthorizationUseCase()
            _directPurchaseWorkingState.value = WorkingState.Loaded
            _directPurchaseResult.emit(DirectPurchaseResult.Success)
        } else {
            // Only user cancellation returns the state to Idle. Any other exception moves it to
            // Error carrying the throwable and emits Failed.
            val throwable = purchaseResult.exceptionOrNull() ?: return
            val result = when (throwable) {
                is PurchaseException.Google.UserCancel -> {
                    _directPurchaseWorkingState.value = WorkingState.Idle
                    DirectPurchaseResult.Cancelled
                }

                else -> {
                    _directPurchaseWorkingState.value = WorkingState.Error(throwable)
                    DirectPurchaseResult.Failed
                }
            }
            _directPurchaseResult.emit(result)
        }
    }

    /**
     * Waits until purchasing is possible; gives up with false after the timeout.
     */
    private suspend fun awaitCanPurchase(): Boolean =
        withTimeoutOrNull(CAN_PURCHASE_TIMEOUT_MILLIS) {
            // first returns at once if the flag is already true, or otherwise suspends until it
            // turns true. The timeout yields null, which becomes false.
            canPurchase.first { it }
        } ?: false

    private companion object {
        const val CAN_PURCHASE_TIMEOUT_MILLIS = 5000L
    }
}
