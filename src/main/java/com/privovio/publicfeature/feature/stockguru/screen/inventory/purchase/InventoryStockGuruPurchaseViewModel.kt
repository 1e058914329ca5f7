/*
 * Drives a subscription purchase screen: it loads the yearly plan from purchase settings, tracks
 * whether billing can take a purchase, fills in the plan's price once both are known, and runs the
 * purchase when the UI asks. All progress is written into one StateFlow of StockGuruPurchaseState
 * by copy, and one-off outcomes go out on a separate event flow. The three startup steps run
 * concurrently in viewModelScope, and the price lookup is driven only by state the other two
 * write. Connecting to and disconnecting from the store is passed straight to the billing use
 * case.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory.purchase

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.extension.getAveragePriceInMonth
import com.privovio.publicfeature.feature.purchase.application.extension.mapToPlanType
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.stockguru.model.purchase.StockGuruPurchaseState
import com.privovio.publicfeature.feature.stockguru.model.purchase.StockGuruPurchaseUiEvent
import com.privovio.publicfeature.feature.stockguru.model.purchase.StockGuruPurchaseUiRequest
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

internal class InventoryStockGuruPurchaseViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    private val billingUseCase: BillingUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val getPurchaseSettingUseCase: GetPurchaseSettingUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
    /**
     * Written from several coroutines, always through update with copy, so each writer changes
     * only its own fields and keeps the others'.
     */
    private val _uiState: MutableStateFlow<StockGuruPurchaseState> =
        MutableStateFlow(StockGuruPurchaseState())
    val uiState: StateFlow<StockGuruPurchaseState> = _uiState.asStateFlow()

    /**
     * Carries one-off outcomes such as success, error or not-open-for-purchase, kept apart from
     * the persistent state.
     */
    private val _uiEvent: MutableSharedFlow<StockGuruPurchaseUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<StockGuruPurchaseUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Each call only launches collection and returns at once; awaitProductTask relies on the
     * Loaded working state and the canPurchase flag that the other two later write.
     */
    init {
        observeGooglePlayState()
        initPurchaseSetting()
        awaitProductTask()
    }

    private fun observeGooglePlayState() {
        val isConnectedFlow = billingUseCase.connectionEventFlow
        // Readiness is queried once per subscription, and a failed or null result counts as false;
        // replay = 1 keeps that answer for combine.
        val isReadyToPurchaseFlow = flow {
            val isReady = billingUseCase.isReadyToPurchase().getOrNull() ?: false
            emit(isReady)
        }.shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

        // combine emits only after both sources have emitted, so canPurchase keeps its default
        // until a connection event arrives and the readiness query finishes; for example Connected
        // with readiness false gives false.
        combine(
            flow = isConnectedFlow,
            flow2 = isReadyToPurchaseFlow
        ) { isConnected, isReadyToPurchase ->
            isConnected == ConnectionEvent.Connected && isReadyToPurchase
        }.onEach { canPurchase ->
            _uiState.update {
                it.copy(canPurchase = canPurchase)
            }
        }.launchIn(viewModelScope)
    }

    private fun initPurchaseSetting() {
        viewModelScope.launch {
            val result = getPurchaseSettingUseCase.invoke().getOrNull()
            // Every configured plan is mapped but only the first Year plan is kept; prices stay
            // null until awaitProductTask fills them, and a failed settings call or no yearly plan
            // gives Plan.EMPTY.
            val plan = result?.planList?.map {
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

            // Loaded is set even when the settings call failed, so the price step still runs and
            // then returns Plan.EMPTY unchanged.
            _uiState.update {
                it.copy(
                    plan = plan,
                    initPurchaseSettingWorkingState = WorkingState.Loaded
                )
            }
        }
    }

    /**
     * Fills in prices once the settings have loaded and purchasing is possible. Because false
     * values are filtered out before distinctUntilChanged, canPurchase going true, false, then
     * true again passes only the first true, so the price query runs once.
     */
    private fun awaitProductTask() {
        // 初始設定完成
        val isPlanInitReadyFlow = uiState.map { it.initPurchaseSettingWorkingState }
            .filter { workingState ->
                workingState == WorkingState.Loaded
            }
            .distinctUntilChanged()

        val isReadyPurchaseFlow = uiState.map { it.canPurchase }
            .filter { it }
            .distinctUntilChanged()

        combine(
            flow = isPlanInitReadyFlow,
            flow2 = isReadyPurchaseFlow
        ) { _, _ ->
            val plan = uiState.value.plan
            // A missing plan or product key leaves the plan as is without querying the store.
            if (plan == Plan.EMPTY) return@combine plan
            val productId = plan.androidProductKey ?: return@combine plan

            val product = Product(
                productId = productId,
                type = ProductType.Subscription
            )
            // Queries a single subscription product and keeps the detail whose id matches; a
            // failed query becomes null and the plan is returned unpriced.
            val productDetail = billingUseCase.queryProductDetails(
                productList = listOf(product)
            ).getOrNull()
                ?.firstOrNull {
                    it.id == productId
                }
            // Only the first offer and its first pricing phase are used for the price.
            val pricingPhase =
                productDetail?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull()
                    ?: return@combine plan

            val currency = pricingPhase.priceCurrencyCode
            // Integer division drops the fraction: 1,990,500,000 micros becomes 1990.
            val yearPrice = pricingPhase.priceAmountMicros / 1000000
            val yearPriceText = pricingPhase.formattedPrice
            // Null when the plan has no type, leaving averagePrice empty.
            val monthPrice = plan.type?.getAveragePriceInMonth(price = yearPrice)

            plan.copy(
                averagePrice = monthPrice,
                price = yearPriceText,
                currency = currency
            )
        }
            .flowOn(dispatcherProvider.compute())
            .catch {
                // Because catch sits after flowOn it also covers the store query; on any error the
                // plan in state is replaced by Plan.EMPTY and collection ends, so no later price
                // update happens.
                emit(Plan.EMPTY)
            }
            .onEach { plan ->
                _uiState.update {
                    // Writing plan does not retrigger combine, since it reacts only to the working
                    // state and canPurchase.
                    it.copy(plan = plan)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each request is handled in its own coroutine; launchPurchase then starts another.
     */
    fun setUiRequest(request: StockGuruPurchaseUiRequest) {
        viewModelScope.launch {
            when (request) {
                is StockGuruPurchaseUiRequest.PurchasePlan -> launchPurchase(context = request.context)
            }
        }
    }

    private fun launchPurchase(context: Context) {
        viewModelScope.launch {
            // Checks run in order: unavailable billing is reported to the UI, while a missing
            // product or an in-progress purchase returns silently.
            if (!uiState.value.canPurchase) {
                _uiEvent.emit(StockGuruPurchaseUiEvent.NotOpenForPurchase)
                return@launch
            }

            val plan = uiState.value.plan
            val productId = plan.androidProductKey.orEmpty()
            // 沒有拿到 product
            if (plan == Plan.EMPTY || productId.isEmpty()) return@launch
            // 其他購買流程正在進行
            if (uiState.value.playStorePurchaseWorkingState == WorkingState.Loading) {
                return@launch
            }
            // Loading is what the in-progress check above looks for, blocking a second purchase
            // until this one settles.
            _uiState.update {
                it.copy(playStorePurchaseWorkingState = WorkingState.Loading)
            }
            val activity = context as? Activity ?: return@launch
            val memoId = backend2Manager.appId

            val product = Product(
                productId = productId,
                type = ProductType.Subscription
            )

            val purchaseResult = billingUseCase.purchaseV2(
                activity = activity,
                product = product,
                appId = memoId
            )
            // On success the authorization is refreshed, and PurchaseSuccess is emitted only if
            // that refresh also succeeds; the state becomes Loaded either way, and exceptionOrNull
            // below is then null, so the coroutine ends.
            if (purchaseResult.isSuccess) {
                val refreshResult = refreshAppAuthorizationUseCase.invoke()
                if (refreshResult.isSuccess) {
                    val authorization = refreshResult.getOrThrow()
                    _uiEvent.emit(
                        value = StockGuruPurchaseUiEvent.PurchaseSuccess(
                            plan = plan,
                            appAuthorization = authorization.authorization
                        )
                    )
                }
                _uiState.update {
                    it.copy(playStorePurchaseWorkingState = WorkingState.Loaded)
                }
            }

            // handle failure
            val exception = purchaseResult.exceptionOrNull() ?: return@launch
            // A user cancel returns to Idle with no event; any other error is set as Error,
            // reported, then reset to Idle so a later attempt passes the Loading check.
            when (exception) {
                is PurchaseException.Google.UserCancel -> {
                    _uiState.update {
                        it.copy(playStorePurchaseWorkingState = WorkingState.Idle)
                    }
                }

                else -> {
                    _uiState.update {
                        it.copy(playStorePurchaseWorkingState = WorkingState.Error(exception))
                    }
                    _uiEvent.emit(StockGuruPurchaseUiEvent.PurchaseError(exception))
                    _uiState.update {
                        it.copy(playStorePurchaseWorkingState = WorkingState.Idle)
                    }
                }
            }
        }
    }

    /**
     * Create a connection to google play.
     */
    fun connectToPlayStore(context: Context) {
        // Delegates to the billing use case, which supplies the connection events observed at
        // startup.
        billingUseCase.startConnection(context)
    }

    /**
     * Disconnect to google play.
     */
    fun disconnectToPlayStore() {
        // Ends the billing connection opened by connectToPlayStore.
        billingUseCase.endConnection()
    }
}
