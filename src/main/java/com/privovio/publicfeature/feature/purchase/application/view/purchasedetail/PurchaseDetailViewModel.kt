package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.purchase.application.extension.getAveragePriceInMonth
import com.privovio.publicfeature.feature.purchase.application.extension.mapToPlanType
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManager
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailEvent
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiAction
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.launch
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

/**
 * Screen-level state holder for a purchase detail page. Three pipelines started in init write into
 * one PurchaseDetailUiState, while purchases, authorization refreshes and plan changes arrive
 * through setAction. State changes go through uiState, and one-off signals such as navigation or
 * errors go through event, so a collector must observe both.
 */
internal class PurchaseDetailViewModel(
    initPlanType: Plan.Type,
    val publicFeaturePurchaseManager: PublicFeaturePurchaseManager,
    publicFeatureCommonManager: PublicFeatureCommonManager,
    private val backend2Manager: GlobalBackend2Manager,
    private val billingUseCase: BillingUseCase,
    private val getPurchaseSettingUseCase: GetPurchaseSettingUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Read once when the ViewModel is built and may be null; later changes on the common manager
     * are not picked up here.
     */
    val deepLinkContract: DeepLinkContract? = publicFeatureCommonManager.deepLinkContract

    /**
     * Single source of truth for the screen. Every writer uses update with copy, so concurrent
     * coroutines each change only their own fields against the latest state instead of overwriting
     * one another.
     */
    private val _uiState: MutableStateFlow<PurchaseDetailUiState> =
        MutableStateFlow(PurchaseDetailUiState())
    val uiState: StateFlow<PurchaseDetailUiState> = _uiState.asStateFlow()

    private val _event: MutableSharedFlow<PurchaseDetailEvent> = eventSharedFlow()
    val event: SharedFlow<PurchaseDetailEvent> = _event.asSharedFlow()

    /**
     * All three pipelines run in viewModelScope and end when the ViewModel is cleared.
     * awaitProductListTask reads uiState itself, so it only acts after the other two have written
     * Loaded and canPurchase = true.
     */
    init {
        observeGooglePlayState()
        initPurchaseSetting()
        awaitProductListTask(initPlanType)
    }

    /**
     * canPurchase is true only when the latest connection event is Connected and the readiness
     * check answered true; combine emits nothing until both sources have produced a value.
     */
    private fun observeGooglePlayState() {
        combine(
            billingUseCase.connectionEventFlow,
            flow {
                // A failed readiness check counts as false. This flow emits a single value and
                // shareIn with replay 1 keeps it, so later connection events are combined with
                // that same cached answer rather than a new check.
                val canPurchase = billingUseCase.isReadyToPurchase().getOrDefault(false)
                emit(canPurchase)
            }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
        ) { connectionEvent, isReadyToPurchase ->
            connectionEvent == ConnectionEvent.Connected && isReadyToPurchase
        }.onEach { canPurchase ->
            _uiState.update {
                it.copy(canPurchase = canPurchase)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the remote plan and image settings. A failed call becomes null, every field falls back
     * to an empty value, and the working state is still set to Loaded, so the product lookup
     * proceeds with an empty plan list instead of waiting forever.
     */
    private fun initPurchaseSetting() {
        viewModelScope.launch {
            val purchaseSettingResponse = getPurchaseSettingUseCase().getOrNull()

            val carouselList = purchaseSettingResponse?.carouselList.orEmpty()
            val planTitleImage = purchaseSettingResponse?.planTitleImage.orEmpty()
            val planTitleImageDark = purchaseSettingResponse?.planTitleImageDark.orEmpty()
            val planComparisonImage = purchaseSettingResponse?.planComparisonImage.orEmpty()
            val planList = purchaseSettingResponse?.planList.orEmpty().toUiPlanList()
            val planListDark = purchaseSettingResponse?.planListDark.orEmpty().toUiPlanList()

            _uiState.update {
                it.copy(
                    carouselList = carouselList,
                    planTitleImage = planTitleImage,
                    planTitleImageDark = planTitleImageDark,
                    planComparisonImage = planComparisonImage,
                    planList = planList,
                    planListDark = planListDark,
                    initPurchaseSettingWorkingState = WorkingState.Loaded
                )
            }
        }
    }

    /**
     * Converts the settings plans to UI plans with price, average price and currency left null;
     * awaitProductListTask fills them from the store's product details.
     */
    private fun List<GetPurchaseSettingUseCase.Response.Plan>.toUiPlanList(): List<Plan> {
        return map {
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
        }
    }

    /**
     * Runs the price lookup once both the settings are Loaded and purchasing is possible.
     * uiState.map re-emits on every state change, so filter plus distinctUntilChanged lets each
     * side pass a single value: canPurchase going true, false, true yields true, true after the
     * filter, and the second is dropped, so the lookup is not repeated on reconnection.
     */
    private fun awaitProductListTask(initPlanType: Plan.Type) {
        combine(
            uiState.map { it.initPurchaseSettingWorkingState }.filter { it == WorkingState.Loaded }.distinctUntilChanged(),
            uiState.map { it.canPurchase }.filter { it }.distinctUntilChanged()
        ) { _, _ ->
            val planList = uiState.value.planList
            // Plans without an Android product key are left out of the query; they also find no
            // product detail below and are dropped.
            val productList = planList.mapNotNull {
                val productKey = it.androidProductKey ?: return@mapNotNull null
                Product(
                    productId = productKey,
                    type = ProductType.Subscription
                )
            }
            // A failed query gives an empty detail list, which removes every plan in the mapping
            // that follows.
            val productDetails = billingUseCase.queryProductDetails(productList).getOrNull().orEmpty()
            // Keeps only plans with a matching product detail, taking the first pricing phase of
            // the first offer; the resulting list replaces planList, so unpriced plans disappear
            // from the screen.
            planList.mapNotNull { plan ->
                val productDetail = productDetails.find { it.id == plan.androidProductKey }
                val pricingPhase =
                    productDetail?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull()
                        ?: return@mapNotNull null
                // Micros are divided by one million to get whole currency units, e.g. 149,000,000
                // micros gives 149, which is passed to getAveragePriceInMonth for the plan type; a
                // plan with no type gets a null average.
                plan.copy(
                    averagePrice = plan.type?.getAveragePriceInMonth(pricingPhase.priceAmountMicros / 1_000_000),
                    price = pricingPhase.formattedPrice,
                    currency = pricingPhase.priceCurrencyCode
                )
            }
        }.flowOn(dispatcherProvider.compute()).catch {
            emit(emptyList())
        }.onEach {
            // The initial selection is the plan whose type equals initPlanType; if none survived
            // the price lookup, Plan.EMPTY is used, which launchPurchase treats as nothing to buy.
            val plan = it.find { plan ->
                plan.type == initPlanType
            } ?: Plan.EMPTY
            _uiState.update { uiState ->
                uiState.copy(
                    planList = it,
                    currentPlan = plan
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Entry point for every user action from the screen; each branch either updates state directly
     * or starts a coroutine in viewModelScope.
     */
    fun setAction(action: PurchaseDetailUiAction) {
        when (action) {
            is PurchaseDetailUiAction.PurchasePlan -> {
                // An intercepted purchase only signals the screen and starts no billing work.
                if (action.shouldIntercept) {
                    _event.tryEmit(PurchaseDetailEvent.PurchaseIntercepted)
                    return
                } else {
                    launchPurchase(action.context)
                }
            }

            PurchaseDetailUiAction.RefreshAuthorizationPurchase -> {
                refreshAuthorizationPurchase()
            }

            is PurchaseDetailUiAction.UpdateCurrentPlan -> {
                _uiState.update {
                    it.copy(currentPlan = action.plan)
                }
            }

            PurchaseDetailUiAction.ResetRefreshAuthorizationPurchaseWorkingState -> {
                _uiState.update {
                    it.copy(refreshAuthorizationWorkingState = WorkingState.Idle)
                }
            }

            // Pulls the new authorization once after the user returns from a URL purchase. It runs
            // only when a URL purchase set needRefreshAfterPurchaseUrl and no refresh is in
            // flight; success and failure both clear the flag, so a failed refresh is not retried
            // by this action.
            PurchaseDetailUiAction.RefreshAuthorizationAfterPurchaseUrl -> {
                viewModelScope.launch {
                    val currentState = uiState.value
                    if (currentState.isRefreshingAfterPurchaseUrl || !currentState.needRefreshAfterPurchaseUrl) return@launch
                    _uiState.update {
                        it.copy(isRefreshingAfterPurchaseUrl = true)
                    }
                    refreshAppAuthorizationUseCase().onSuccess { response ->
                        _uiState.update {
                            it.copy(
                                appAuthorization = response.authorization,
                                needRefreshAfterPurchaseUrl = false,
                                isRefreshingAfterPurchaseUrl = false
                            )
                        }
                    }.onFailure {
                        _uiState.update {
                            it.copy(
                                needRefreshAfterPurchaseUrl = false,
                                isRefreshingAfterPurchaseUrl = false
                            )
                        }
                    }
                }
            }
        }
    }

    @Suppress("CheckResult") // .onFailure { } 也算 complete,
    private fun launchPurchase(context: Context) {
        // Checks run in order: purchasing must be open (otherwise the screen is told via
        // NotOpenForPurchase), a real plan with a product key must be selected, and no Play Store
        // purchase may already be Loading, which stops a second tap from starting a parallel
        // purchase.
        viewModelScope.launch {
            // 尚未可以購買時通知畫面
            if (!uiState.value.canPurchase) {
                _event.emit(PurchaseDetailEvent.NotOpenForPurchase)
                return@launch
            }

            val currentPlan = uiState.value.currentPlan
            val androidProductKey = currentPlan.androidProductKey.orEmpty()
            // Returns silently when nothing is selected or the selected plan has no product key.
            if (currentPlan == Plan.EMPTY || androidProductKey.isEmpty()) return@launch
            if (uiState.value.playStorePurchaseWorkingState == WorkingState.Loading) return@launch

            when (val destination = currentPlan.destination) {
                is GetPurchaseSettingUseCase.Response.PurchaseDestination.PlayStore -> {
                    _uiState.update {
                        it.copy(playStorePurchaseWorkingState = WorkingState.Loading)
                    }
                    // The billing flow is launched from an Activity, so only an Activity context
                    // can continue.
                    val activity = context as? Activity ?: return@launch
                    val appId = backend2Manager.getAppId()

                    billingUseCase.purchaseV2(
                        activity = activity,
                        product = Product(
                            productId = androidProductKey,
                            type = ProductType.Subscription
                        ),
                        appId = appId
                    ).fold(onSuccess = {
                        refreshAppAuthorizationUseCase() // 觸發權限更新
                        _uiState.update {
                            it.copy(playStorePurchaseWorkingState = WorkingState.Loaded)
                        }
                    }, onFailure = {
                        if (it is PurchaseException.Google.UserCancel) {
                            // A user cancel just returns to Idle with no event. Any other failure
                            // is set to Error, reported through PurchaseError with the throwable,
                            // then reset to Idle so the Loading guard above does not block the
                            // next attempt.
                            _uiState.update { state ->
                                state.copy(
                                    playStorePurchaseWorkingState = WorkingState.Idle
                                )
                            }
                            return@fold
                        }
                        _uiState.update { state ->
                            state.copy(
                                playStorePurchaseWorkingState = WorkingState.Error(it)
                            )
                        }
                        _event.emit(PurchaseDetailEvent.PurchaseError(throwable = it))
                        _uiState.update { state ->
                            state.copy(
                                playStorePurchaseWorkingState = WorkingState.Idle
                            )
                        }
                    })
                }

                is GetPurchaseSettingUseCase.Response.PurchaseDestination.Url -> {
                    // URL plans are bought outside the app, so the screen is told to open the URL,
                    // and needRefreshAfterPurchaseUrl marks that
                    // RefreshAuthorizationAfterPurchaseUrl should fetch the authorization later;
                    // playStorePurchaseWorkingState is untouched here.
                    _event.emit(
                        PurchaseDetailEvent.GoToPurchaseUrl(
                            url = destination.url
                        )
                    )
                    _uiState.update {
                        it.copy(needRefreshAfterPurchaseUrl = true)
                    }
                }
            }
        }
    }

    @Suppress("CheckResult") // .onFailure { } 也算 complete,
    private fun refreshAuthorizationPurchase() {
        viewModelScope.launch {
            // A refresh already Loading makes repeated taps no-ops.
            if (uiState.value.refreshAuthorizationWorkingState == WorkingState.Loading) return@launch
            _uiState.update {
                it.copy(refreshAuthorizationWorkingState = WorkingState.Loading)
            }

            // Restores past purchases, then refreshes the authorization; getOrThrow turns a
            // failure of either step into onFailure, so the second step only runs after the first
            // succeeds. On success the authorization is stored, and the state becomes Loaded only
            // for Vip1; any other authorization becomes an Error with a fixed message.
            runCatching {
                val appId = backend2Manager.getAppId()
                billingUseCase.recoverPurchaseV2(
                    type = com.privovio.backend2.authorization.service.api.getexpiredtime.Type.MOBILE_PAID,
                    appId = appId
                ).getOrThrow()
                refreshAppAuthorizationUseCase().getOrThrow()
            }.fold(onSuccess = { response ->
                val authorization = response.authorization
                _uiState.update {
                    it.copy(appAuthorization = authorization)
                }

                if (authorization is AppAuthorization.Vip1) {
                    // 刷新成功
                    _uiState.update { state ->
                        state.copy(
                            refreshAuthorizationWorkingState = WorkingState.Loaded
                        )
                    }
                } else {
                    // 可能沒有購買過 或 購買後未完成交易
                    _uiState.update { state ->
                        state.copy(
                            refreshAuthorizationWorkingState = WorkingState.Error(
                                Exception("授權尚未更新")
                            )
                        )
                    }
                }
            }, onFailure = {
                _uiState.update { state ->
                    state.copy(
                        refreshAuthorizationWorkingState = WorkingState.Error(it)
                    )
                }
            })
        }
    }

    /**
     * Starts the billing client connection; canPurchase above depends on connectionEventFlow
     * reporting Connected.
     */
    fun connectToPlayStore(context: Context) {
        billingUseCase.startConnection(context)
    }

    /**
     * Ends the billing connection opened by connectToPlayStore.
     */
    fun disconnectToPlayStore() {
        billingUseCase.endConnection()
    }
}
