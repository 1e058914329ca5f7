/*
 * Backs a subscription screen that offers plans once billing is usable, and runs the purchase of
 * the chosen plan. A canPurchase flag is derived from the billing connection state and a readiness
 * check. Each change of that flag triggers a reload of the plan list, which joins plans from the
 * purchase settings with queried product details. UI actions reach the view model only through
 * setAction, which updates the selected plan, emits one-time events or starts a purchase guarded
 * by canPurchase, the selected plan and the current working state. connectToPlayStore and
 * disconnectToPlayStore pass straight through to the billing connection.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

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
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitEvent
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitUiAction
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher provider is injectable so the product mapping below can be moved off the compute
 * dispatcher.
 */
class MemberUpperLimitViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    private val billingUseCase: BillingUseCase,
    private val getPurchaseSettingUseCase: GetPurchaseSettingUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Single state holder, always changed through update with copy so concurrent writers from the
     * collectors and the purchase coroutine do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(
        MemberUpperLimitUiState()
    )
    val uiState = _uiState.asStateFlow()

    /**
     * One-time signals for navigation and errors, kept apart from the persistent UI state.
     */
    private val _event = eventSharedFlow<MemberUpperLimitEvent>()
    val event = _event.asSharedFlow()

    init {
        // canPurchase is true only when the latest connection event is Connected and the readiness
        // check returned true, and a failed readiness check counts as false. combine emits only
        // after both sources have produced a value, so nothing is written until the first
        // connection event arrives. replay = 1 keeps the readiness result for reuse while the flow
        // stays subscribed.
        billingUseCase.connectionEventFlow.combine(
            flow {
                emit(
                    billingUseCase.isReadyToPurchase().getOrDefault(false)
                )
            }
                .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
        ) { connectionEvent, ready ->
            connectionEvent == ConnectionEvent.Connected && ready
        }.onEach { canPurchase ->
            _uiState.update { state ->
                state.copy(
                    canPurchase = canPurchase
                )
            }
        }.launchIn(viewModelScope)

        // Starts after the canPurchase collector, and reacts to the state that collector writes.
        observeProductList()
    }

    private fun observeProductList() {
        // distinctUntilChanged makes the settings and product queries rerun only when canPurchase
        // flips. Without it, this collector's own planList and currentPlan updates, or any plan
        // selection, would trigger the queries again.
        _uiState.map { it.canPurchase }
            .distinctUntilChanged()
            .map { canPurchase ->
                if (!canPurchase) {
                    // An empty list also resets currentPlan to Plan.EMPTY downstream, which blocks
                    // launchPurchase.
                    emptyList()
                } else {
                    // A failed settings call is treated as having no plans.
                    val setting = getPurchaseSettingUseCase().getOrNull()
                    val planList = setting?.planList.orEmpty()
                    val products = planList.map { plan ->
                        Product(
                            id = plan.androidProductKey,
                            type = ProductType.Subscription
                        )
                    }
                    // A failed query yields no details, so every plan is then dropped by
                    // mapNotNull.
                    val queryResult = billingUseCase.queryProductDetails(products).getOrNull()
                    val productDetailList = queryResult.orEmpty()
                    // Keeps the settings order and drops any plan with no matching product detail,
                    // no offer, no pricing phase, or a type that does not map to a plan type.
                    planList.mapNotNull { plan ->
                        val androidProductKey = plan.androidProductKey
                        val productDetail = productDetailList.firstOrNull {
                            it.id == androidProductKey
                        }
                        // Only the first offer and its first pricing phase are used for the price.
                        val pricingPhase = productDetail
                            ?.subscriptionOfferDetails
                            ?.firstOrNull()
                            ?.pricingPhases
                            ?.firstOrNull()
                        val planType = plan.type?.mapToPlanType()
                        if (pricingPhase == null || planType == null) {
                            null
                        } else {
                            val currencyCode = pricingPhase.priceCurrencyCode
                            // Price amount is given in micros
                            val priceInMonth = getAveragePriceInMonth(
                                planType,
                                pricingPhase.priceAmountMicros.div(1_000_000)
                            )
                            // The settings' defaultImage is used as the unselected image.
                            Plan(
                                type = planType,
                                selectedImage = plan.selectedImage,
                                unselectedImage = plan.defaultImage,
                                androidProductKey = androidProductKey,
                                priceInMonth = priceInMonth,
                                price = pricingPhase.formattedPrice,
                                currencyCode = currencyCode
                            )
                        }
                    }
                }
            }.flowOn(
                dispatcherProvider.compute()
            )
            .onEach { planList ->
                val yearPlan = planList.find { it.type == Plan.Type.Year } ?: Plan.EMPTY
                // Every reload selects the Year plan again and replaces any earlier user choice.
                // If there is no Year plan, Plan.EMPTY is selected, and a purchase is then ignored
                // until the user picks a plan.
                _uiState.update { state ->
                    state.copy(
                        planList = planList,
                        currentPlan = yearPlan
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Single entry point for UI actions.
     */
    fun setAction(action: MemberUpperLimitUiAction) {
        when (action) {
            is MemberUpperLimitUiAction.ClickPurchase -> {
                val context = action.context
                // The context must be an Activity for the purchase to start.
                launchPurchase(context)
            }

            is MemberUpperLimitUiAction.UpdateCurrentPlan -> {
                _uiState.update { state ->
                    state.copy(
                        currentPlan = action.plan
                    )
                }
            }

            MemberUpperLimitUiAction.ClickPlanDetail -> {
                // emit suspends, so it runs in a coroutine.
                viewModelScope.launch {
                    _event.emit(MemberUpperLimitEvent.GoToPurchaseDetail)
                }
            }
        }
    }

    private fun launchPurchase(context: Context) {
        viewModelScope.launch {
            // Only this guard tells the user why nothing happened; the later guards return
            // silently.
            if (!uiState.value.canPurchase) {
                _event.emit(MemberUpperLimitEvent.NotOpenForPurchase)
                return@launch
            }
            val selectPlan = uiState.value.currentPlan
            val androidProductKey = selectPlan.androidProductKey.orEmpty()
            // A selection that is Plan.EMPTY or has no product key is ignored.
            val emptyPlan = selectPlan == Plan.EMPTY
            if (emptyPlan || androidProductKey.isEmpty()) {
                return@launch
            }

            // Repeated taps while a purchase is already Loading return here.
            if (uiState.value.purchaseWorkingState == WorkingState.Loading) {
                return@launch
            }
            _uiState.update { state ->
                state.copy(
                    purchaseWorkingState = WorkingState.Loading
                )
            }

            val activity = context as? Activity ?: return@launch
            // The backend app id is passed along with the product to the purchase call.
            val backendKey = backend2Manager.appId
            val purchaseResult = billingUseCase.purchaseV2(
                activity = activity,
                product = Product(
                    id = androidProductKey,
                    type = ProductType.Subscription
                ),
                backendKey = backendKey
            )
            if (purchaseResult.isSuccess) {
                // Authorization is refreshed before the state is marked Loaded.
                refreshAppAuthorizationUseCase.invoke()
                _uiState.update { state ->
                    state.copy(
                        purchaseWorkingState = WorkingState.Loaded
                    )
                }
            } else {
                val error = purchaseResult.exceptionOrNull() ?: return@launch
                // A cancellation by the user resets the state to Idle without an error event.
                if (error is PurchaseException.Google.UserCancel) {
                    _uiState.update { state ->
                        state.copy(
                            purchaseWorkingState = WorkingState.Idle
                        )
                    }
                    return@launch
                }

                // The error is shown in the state and sent as an event, then the state returns to
                // Idle so the user can try again.
                _uiState.update { state ->
                    state.copy(
                        purchaseWorkingState = WorkingState.Error(error)
                    )
                }
                _event.emit(MemberUpperLimitEvent.PurchaseError(error))
                _uiState.update { state ->
                    state.copy(
                        purchaseWorkingState = WorkingState.Idle
                    )
                }
            }
        }
    }

    /**
     * Starts the billing connection whose events feed canPurchase.
     */
    fun connectToPlayStore(context: Context) {
        billingUseCase.startConnection(context)
    }

    /**
     * Ends the billing connection started by connectToPlayStore.
     */
    fun disconnectToPlayStore() {
        billingUseCase.endConnection()
    }
}
