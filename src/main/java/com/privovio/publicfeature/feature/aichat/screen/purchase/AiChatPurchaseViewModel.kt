/*
 * Drives a subscription purchase screen around a single yearly plan, with all state held in
 * _uiState. The init block starts three jobs. One sets canPurchase from the billing connection and
 * a one-time readiness check, and one loads the purchase settings and picks the Year plan. The
 * third waits on both through uiState, then queries the Play product and fills in the plan's
 * prices. setUiRequest leads to launchPurchase, which reads that state, runs the billing flow,
 * refreshes app authorization on success and reports results as uiEvent emissions.
 */
package com.privovio.publicfeature.feature.aichat.screen.purchase

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.aichat.screen.purchase.data.AiChatPurchaseUiEvent
import com.privovio.publicfeature.feature.aichat.screen.purchase.data.AiChatPurchaseUiRequest
import com.privovio.publicfeature.feature.aichat.screen.purchase.data.AiChatPurchaseUiState
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.extension.getAveragePriceInMonth
import com.privovio.publicfeature.feature.purchase.application.extension.mapToPlanType
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AiChatPurchaseViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    private val billingUseCase: BillingUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val getPurchaseSettingUseCase: GetPurchaseSettingUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    companion object {
        /**
         * Play pricing amounts are in micros, so dividing by this gives whole currency units.
         */
        private const val MICROS_PER_UNIT = 1_000_000L
    }

    // region UI state
    private val _uiState: MutableStateFlow<AiChatPurchaseUiState> =
        MutableStateFlow(AiChatPurchaseUiState())

    /**
     * Read-only view that launchPurchase and awaitProductTask read back, so the flags written by
     * the init jobs steer later behaviour.
     */
    val uiState: StateFlow<AiChatPurchaseUiState> = _uiState.asStateFlow()
    // endregion

    // region UI event
    private val _uiEvent: MutableSharedFlow<AiChatPurchaseUiEvent> = eventSharedFlow()
    /**
     * One-shot results such as purchase success or errors, kept out of the persistent state.
     */
    val uiEvent: SharedFlow<AiChatPurchaseUiEvent> = _uiEvent.asSharedFlow()
    // endregion

    init {
        // awaitProductTask watches uiState, a StateFlow that gives new collectors its current
        // value, so flags written before it starts collecting are still seen.
        observeGooglePlayState()
        initPurchaseSetting()
        awaitProductTask()
    }

    private fun observeGooglePlayState() {
        // isReadyToPurchase runs when sharing starts, a failed result counts as false, and replay
        // 1 keeps that value for combine.
        val observeConnectionEventTask = billingUseCase.connectionEventFlow
        val isReadyToPurchaseTask = flow {
            val isReady = billingUseCase.isReadyToPurchase().getOrDefault(false)
            emit(isReady)
        }.shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )
        // combine waits for one value from each source. Later connection events are paired with
        // the cached readiness value, so canPurchase is true only while Connected and ready.
        combine(
            observeConnectionEventTask,
            isReadyToPurchaseTask
        ) { billingConnectionState: ConnectionEvent, isReadyToPurchase: Boolean ->
            billingConnectionState == ConnectionEvent.Connected && isReadyToPurchase
        }.onEach { canPurchase: Boolean ->
            _uiState.update { old ->
                old.copy(canPurchase = canPurchase)
            }
        }.launchIn(viewModelScope)
    }

    private fun initPurchaseSetting() {
        viewModelScope.launch {
            // A failed settings call gives null here, which falls through to Plan.EMPTY below.
            val result = getPurchaseSettingUseCase()
            val purchaseSetting = result.getOrNull()
            // 取 YEAR plan
            val plan = purchaseSetting?.planList?.map {
                Plan(
                    type = it.type.mapToPlanType(),
                    selectedImage = it.selectedImage,
                    defaultImage = it.defaultImage,
                    androidProductKey = it.androidProductKey,
                    averagePrice = null,
                    price = null,
                    currency = null,
                    destination = it.destination
                )
            }?.firstOrNull { it.type == Plan.Type.Year } ?: Plan.EMPTY

            // Loaded is set even when the plan is EMPTY, so awaitProductTask is never left waiting
            // on a failed load.
            _uiState.update { old ->
                old.copy(
                    plan = plan,
                    initPurchaseSettingWorkingState = WorkingState.Loaded
                )
            }
        }
    }

    /**
     * After the filter only Loaded passes, and distinctUntilChanged drops repeats, so this emits
     * at most once.
     */
    private fun awaitProductTask() {
        val initPurchaseSettingTask = uiState.map { it.initPurchaseSettingWorkingState }
            .filter { it == WorkingState.Loaded }
            .distinctUntilChanged()

        // Likewise passes the first true only. Later toggles of canPurchase do not trigger a new
        // product query.
        val billingReadyTask = uiState.map { it.canPurchase }
            .filter { it }
            .distinctUntilChanged()

        combine(
            initPurchaseSettingTask,
            billingReadyTask
        ) { _, _ ->
            val plan = uiState.value.plan
            if (plan == Plan.EMPTY) return@combine plan

            // Each early return keeps the plan with null prices rather than clearing it.
            val productKey = plan.androidProductKey ?: return@combine plan

            val product = Product(
                productId = productKey,
                type = ProductType.Subscription
            )

            // A failed query, or no result whose id matches productKey, leaves the plan unpriced.
            val productDetails = billingUseCase.queryProductDetails(listOf(product))
                .getOrNull().orEmpty().find { it.id == productKey } ?: return@combine plan

            // Only the first offer's first pricing phase is used.
            val pricingPhase = productDetails.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.firstOrNull() ?: return@combine plan

            val costPriceInMicros = pricingPhase.priceAmountMicros
            // Long division, for example 1_290_000_000 micros gives 1290, and 3_990_000 gives 3.
            val costPrice = (costPriceInMicros / MICROS_PER_UNIT)
            val averagePriceInMonth = plan.type?.getAveragePriceInMonth(costPrice)

            plan.copy(
                averagePrice = averagePriceInMonth,
                price = pricingPhase.formattedPrice,
                currency = pricingPhase.priceCurrencyCode
            )
        }.flowOn(dispatcherProvider.compute())
            .catch {
                val plan = Plan.EMPTY
                emit(plan)
            }.onEach { plan ->
                _uiState.update { old ->
                    old.copy(plan = plan)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * 設定 UI 請求
     */
    fun setUiRequest(request: AiChatPurchaseUiRequest) {
        // Each request runs in its own coroutine. launchPurchase then starts another.
        viewModelScope.launch {
            when (request) {
                is AiChatPurchaseUiRequest.PurchasePlan -> {
                    launchPurchase(request.context)
                }
            }
        }
    }

    /**
     * 購買已選擇的方案
     *
     * @param context 啟動購買發起的 Context（需可轉型為 Host Activity）
     */
    private fun launchPurchase(context: Context) {
        viewModelScope.launch {
            val canPurchase = uiState.value.canPurchase
            // Tells the UI the store is not available instead of failing silently.
            if (canPurchase.not()) {
                _uiEvent.emit(AiChatPurchaseUiEvent.NotOpenForPurchase)
                return@launch
            }
            val plan = uiState.value.plan
            val productKey = plan.androidProductKey.orEmpty()
            // A plan with no product key cannot be bought, so the call ends without any event.
            if (plan == Plan.EMPTY || productKey.isEmpty()) return@launch

            val workingState = uiState.value.playStorePurchaseWorkingState
            // Ignores repeated taps while a purchase is already Loading.
            if (workingState == WorkingState.Loading) return@launch

            _uiState.update { old ->
                old.copy(playStorePurchaseWorkingState = WorkingState.Loading)
            }
            // Expects an Activity, because purchaseV2 takes one to launch the billing flow.
            val activity = context as? Activity ?: return@launch
            val appId = backend2Manager.appId
            val product = Product(
                productId = productKey,
                type = ProductType.Subscription
            )
            val result = billingUseCase.purchaseV2(
                activity = activity,
                product = product,
                appId = appId
            )
            when {
                result.isSuccess -> {
                    // After a successful purchase, authorization is refreshed. Success emits
                    // PurchaseSuccess with the bought plan, and failure emits
                    // RefreshAuthFailedAfterPurchase. The working state becomes Loaded in both
                    // cases.
                    val refreshTokenResult = refreshAppAuthorizationUseCase()
                    refreshTokenResult.onSuccess { appAuthorization ->
                        _uiEvent.emit(
                            AiChatPurchaseUiEvent.PurchaseSuccess(
                                plan = plan,
                                appAuthorization = appAuthorization.authorization
                            )
                        )
                    }
                    refreshTokenResult.exceptionOrNull()?.let { throwable ->
                        _uiEvent.emit(
                            AiChatPurchaseUiEvent.RefreshAuthFailedAfterPurchase(
                                throwable = throwable
                            )
                        )
                    }
                    _uiState.update { old ->
                        old.copy(playStorePurchaseWorkingState = WorkingState.Loaded)
                    }
                }

                result.isFailure -> {
                    val throwable = result.exceptionOrNull() ?: return@launch
                    when (throwable) {
                        is PurchaseException.Google.UserCancel -> {
                            _uiState.update { old ->
                                old.copy(playStorePurchaseWorkingState = WorkingState.Idle)
                            }
                        }

                        else -> {
                            // The Error state is replaced by Idle right after the event, so state
                            // collectors may see Error only briefly or not at all. The
                            // PurchaseError event is the lasting signal.
                            _uiState.update { old ->
                                old.copy(playStorePurchaseWorkingState = WorkingState.Error(throwable = throwable))
                            }
                            _uiEvent.emit(value = AiChatPurchaseUiEvent.PurchaseError(throwable = throwable))
                            _uiState.update { old ->
                                old.copy(playStorePurchaseWorkingState = WorkingState.Idle)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Connect to play store.
     *
     * 建立 BillingClient 與 Google Play 的連線。
     *
     * @param context [Context]
     */
    fun connectToPlayStore(context: Context) {
        // Passes straight to billingUseCase, which supplies the connection events observed above.
        billingUseCase.startConnection(context)
    }

    /**
     * Disconnect to play store.
     *
     * 斷開 BillingClient 與 Google Play 的連線。
     */
    fun disconnectToPlayStore() {
        // Passes straight to billingUseCase's endConnection.
        billingUseCase.endConnection()
    }
}
