/*
 * Shows a membership purchase alert whose layout comes from a remote setting, and runs Play
 * billing for its plans. On construction, two flows start in viewModelScope. The first derives
 * canPurchase from billing connection events and a readiness check. The second waits for
 * canPurchase, then reads store prices for the in-app plans and writes them back. The UI calls
 * connectToPlayStore so connection events arrive, then initialize to load the setting, then sends
 * taps through handleRequest. All screen state sits in one MutableStateFlow changed by copy, and
 * one-shot outcomes go out on a SharedFlow.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv3.GetPurchaseAlertV3SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv3.data.PurchaseAlertV3PresentMode
import com.privovio.publicfeature.domain.usecase.purchasealertv4.GetPurchaseAlertV4SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4LayoutType
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4MediaType
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4PresentMode
import com.privovio.publicfeature.domain.usecase.purchasealertv4.data.PurchaseAlertV4Setting
import com.privovio.publicfeature.domain.usecase.purchasealertv5.GetPurchaseAlertV5SettingUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitLayout
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitMediaType
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitTaskButtonStyle
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiEvent
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiRequest
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the purchase alert setting (V5, then V4, then V3) into [MemberUpperLimitUiState] and runs
 * the Google Play purchase flow through [BillingUseCase]. [CMoneyVibingModelDelegate] is delegated
 * to [vibingModel].
 */
internal class MemberUpperLimitViewModel(
    private val vibingModel: CMoneyVibingModelDelegate,
    val trialMechanismManager: PublicFeatureTrialMechanismManager,
    publicFeatureCommonManager: PublicFeatureCommonManager,
    private val getPurchaseAlertV3SettingUseCase: GetPurchaseAlertV3SettingUseCase,
    private val getPurchaseAlertV4SettingUseCase: GetPurchaseAlertV4SettingUseCase,
    private val getPurchaseAlertV5SettingUseCase: GetPurchaseAlertV5SettingUseCase,
    private val billingUseCase: BillingUseCase,
    private val backend2Manager: GlobalBackend2Manager,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase,
) : ViewModel(vibingModel.vibingCoroutineScope as AutoCloseable),
    CMoneyVibingModelDelegate by vibingModel {

    /**
     * Read once at construction and may be null.
     */
    val deepLinkContract: DeepLinkContract? = publicFeatureCommonManager.deepLinkContract

    /**
     * Every change goes through update, which may rerun its lambda if another write lands first,
     * so each lambda only builds a copy from the state it is given.
     */
    private val _uiState = MutableStateFlow(MemberUpperLimitUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With the default replay of 0, an event emitted while nothing collects is lost, and emit
     * suspends until current collectors take it.
     */
    private val _uiEvent = MutableSharedFlow<MemberUpperLimitUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * The second observer reads canPurchase, which the first observer writes, so pricing waits
     * until billing reports it is usable.
     */
    init {
        observeGooglePlayState()
        observeProductPricing()
    }

    /** Keeps [MemberUpperLimitUiState.canPurchase] in sync with billing-service availability. */
    private fun observeGooglePlayState() {
        // The result is true only when the latest connection event is `Connected`
        // and the readiness check returned true. `combine` emits nothing until both flows have
        // emitted at least once.
        billingUseCase.connectionEventFlow.combine(
            flow {
                // The readiness check runs when combine first subscribes, and a failed Result
                // counts as false. Because combine stays subscribed for the scope's life, this
                // single answer is paired with every later connection event.
                emit(billingUseCase.isReadyToPurchase().getOrDefault(false))
            }.shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        ) { connection, ready ->
            connection is ConnectionEvent.Connected &&
                ready
        }
            .onEach { canPurchase ->
                _uiState.update {
                    // Written on every emission, even when unchanged; the pricing pipeline drops
                    // repeats with distinctUntilChanged.
                    it.copy(canPurchase = canPurchase)
                }
            }
            .launchIn(viewModelScope)
    }

    /** Fills each plan's `currency`/`price` from the Play Store `ProductDetails`, preserving the selected plan. */
    private fun observeProductPricing() {
        // Reruns when either the purchase availability or the plan list changes. Writing the
        // priced list back at the end re-enters this pipeline; when the second pass builds the
        // same list, the state keeps an equal list and the chain stops there.
        _uiState
            .map { it.canPurchase }
            .distinctUntilChanged()
            .combine(
                _uiState
                    .map { it.planList }
                    .distinctUntilChanged(),
                ::Pair,
            )
            .filter { (canPurchase, _) -> canPurchase }
            .onEach { (_, planList) ->
                val productList = planList.filter {
                    // Only in-app plans are sent to the store, and all of them are queried as
                    // subscriptions.
                    it.isInAppPurchase
                }.map {
                    Product(
                        productId = it.androidProductKey,
                        type = ProductType.Subscription
                    )
                }
                // With no in-app plans the list is left untouched, so no plan's price is blanked.
                if (productList.isEmpty()) return@onEach

                // A failed query is treated as no details, which gives every plan an empty
                // currency and price below.
                val details = billingUseCase.queryProductDetails(productList)
                    .getOrNull() ?: emptyList()
                // Every plan is rebuilt, not only the queried ones. For example, plans A (in-app,
                // key "p1") and B (not in-app) query only "p1". A gets that product's price and B
                // gets empty strings.
                val pricedPlanList = planList.map { plan ->
                    val pricing = details.firstOrNull {
                        it.id == plan.androidProductKey
                    }?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull()

                    plan.copy(
                        currency = pricing?.priceCurrencyCode ?: "",
                        price = pricing?.formattedPrice ?: "",
                    )
                }

                // The selected plan is matched again by product key so it carries the new price.
                // If no plan has its key, as with EMPTY or a direct-purchase selection, it is kept
                // as is.
                _uiState.update { state ->
                    state.copy(
                        planList = pricedPlanList,
                        selectedPlan = pricedPlanList.firstOrNull {
                            it.androidProductKey == state.selectedPlan.androidProductKey
                        } ?: state.selectedPlan
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * connectionEventFlow can only report Connected after this call, so canPurchase stays false
     * until the UI connects.
     */
    fun connectToPlayStore(context: Context) {
        billingUseCase.startConnection(context)
    }

    fun disconnectToPlayStore() {
        billingUseCase.endConnection()
    }

    /**
     * Each call starts a fresh load. The empty-string defaults are passed on to the V5 and V4
     * lookups unchanged.
     */
    fun initialize(
        eventName: String = "",
        paramValue: String = "",
        overrideTitle: String? = null,
        overrideSubTitle: String? = null,
    ) {
        loadSetting(
            eventName = eventName,
            paramValue = paramValue,
            overrideTitle = overrideTitle,
            overrideSubTitle = overrideSubTitle,
        )
    }

    /**
     * The only entry point for UI requests other than connecting, initializing and direct
     * purchases.
     */
    fun handleRequest(request: MemberUpperLimitUiRequest) {
        when (request) {
            is MemberUpperLimitUiRequest.SelectPlan -> selectPlan(selectedPlan = request.plan)
            is MemberUpperLimitUiRequest.ConfirmPurchase -> confirmPurchase(
                context = request.context
            )

            is MemberUpperLimitUiRequest.Dismiss -> dismiss()
            is MemberUpperLimitUiRequest.OpenVipDetails -> openVipDetails()
        }
    }

    /** V5 → V4 → V3 fallback chain; the override title/subtitle win over the setting's own. */
    private fun loadSetting(
        eventName: String,
        paramValue: String,
        overrideTitle: String?,
        overrideSubTitle: String?,
    ) {
        // Loading is set first. V5 and V4 end in Loaded, and the V3 step ends in Loaded or Error.
        viewModelScope.launch {
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }
            // A non-blank V5 URL wins outright, and the override title and subtitle are not used
            // on that path.
            val url = getPurchaseAlertV5SettingUseCase(eventName, paramValue).getOrNull()?.url
            if (!url.isNullOrBlank()) {
                applyV5Setting(url = url)
                return@launch
            }
            val v4Setting = getPurchaseAlertV4SettingUseCase(eventName, paramValue).getOrNull()
            // V4 is used only when it loaded and has a known layout. A failed V4 lookup falls
            // through silently, like V5.
            if (v4Setting != null && v4Setting.layoutType != PurchaseAlertV4LayoutType.Unknown) {
                applyV4Setting(
                    setting = v4Setting,
                    overrideTitle = overrideTitle,
                    overrideSubTitle = overrideSubTitle
                )
            } else {
                // A missing V4 setting or an unknown layout falls back to the V3 setting.
                loadV3Setting(
                    overrideTitle = overrideTitle,
                    overrideSubTitle = overrideSubTitle
                )
            }
        }
    }

    /**
     * Only the layout, URL and working state are set. Plans, titles and other fields keep whatever
     * the state held before.
     */
    private fun applyV5Setting(
        url: String,
    ) {
        _uiState.update {
            it.copy(
                workingState = WorkingState.Loaded,
                layout = MemberUpperLimitLayout.WebViewV5,
                webViewUrl = url,
            )
        }
    }

    private fun applyV4Setting(
        setting: PurchaseAlertV4Setting,
        overrideTitle: String?,
        overrideSubTitle: String?,
    ) {
        // Plans keep the setting's order, and the first one becomes the default selection below.
        val planList = setting.planList.map { plan ->
            MemberUpperLimitUiPlan(
                image = plan.image,
                selectImage = plan.selectImage,
                confirmBtnTitle = plan.confirmBtnTitle,
                deeplink = plan.deeplink,
                logType = plan.logType,
                androidProductKey = plan.androidProductKey,
                trialDays = plan.trialDays,
                planDays = plan.planDays,
                isInAppPurchase = plan.isInAppPurchase(),
            )
        }
        // Unknown never reaches here because loadSetting filters it, so every other layout type
        // maps to layout B.
        val layout = when (setting.layoutType) {
            PurchaseAlertV4LayoutType.LayoutA -> MemberUpperLimitLayout.LayoutA
            else -> MemberUpperLimitLayout.LayoutB
        }
        // An unknown media type maps to Image, but its media list is emptied below.
        val mediaType = when (setting.mediaType) {
            PurchaseAlertV4MediaType.LottieJson -> MemberUpperLimitMediaType.Lottie
            PurchaseAlertV4MediaType.YoutubeVideo -> MemberUpperLimitMediaType.Youtube
            else -> MemberUpperLimitMediaType.Image
        }
        // Media is only shown by layout B.
        val mediaList = if (layout == MemberUpperLimitLayout.LayoutB &&
            setting.mediaType != PurchaseAlertV4MediaType.Unknown
        ) {
            setting.mediaList
        } else {
            emptyList()
        }
        // An override replaces the setting's text whenever it is non-null, including an empty
        // string.
        _uiState.update {
            it.copy(
                workingState = WorkingState.Loaded,
                layout = layout,
                isBottomSheet = setting.presentMode == PurchaseAlertV4PresentMode.BottomSheet,
                backgroundColor = setting.backgroundColor,
                title = overrideTitle ?: setting.title,
                titleColor = setting.titleColor,
                subTitle = overrideSubTitle ?: setting.subTitle,
                subTitleColor = setting.subTitleColor,
                planList = planList,
                selectedPlan = planList.firstOrNull() ?: MemberUpperLimitUiPlan.EMPTY,
                confirmBtnBackgroundColor = setting.confirmBtnBackgroundColor,
                confirmBtnTitleColor = setting.confirmBtnTitleColor,
                mediaList = mediaList,
                mediaType = mediaType,
                carouselInterval = setting.carouselInterval,
                billingDescription = setting.billingDescription,
                vipDetailTitle = setting.vipDetailTitle,
                taskBtnStyle = MemberUpperLimitTaskButtonStyle.from(setting.taskBtnStyle),
                customizedType = setting.customizedType,
                abTestName = setting.abTestName,
                abGroup = setting.abGroup,
                hitCount = setting.hitCount,
            )
        }
    }

    /**
     * The V3 lookup takes no event or parameter and always uses layout A. Fields V3 lacks are
     * reset to fixed defaults, while mediaType, the A/B test fields and hitCount keep their
     * previous values.
     */
    private suspend fun loadV3Setting(
        overrideTitle: String?,
        overrideSubTitle: String?,
    ) {
        getPurchaseAlertV3SettingUseCase().onSuccess { setting ->
            val planList = setting.planList.map { plan ->
                MemberUpperLimitUiPlan(
                    image = plan.image,
                    selectImage = plan.selectImage,
                    confirmBtnTitle = plan.confirmBtnTitle,
                    deeplink = plan.deeplink,
                    logType = plan.logType,
                    androidProductKey = plan.androidProductKey,
                    trialDays = plan.trialDays,
                    planDays = plan.planDays,
                    isInAppPurchase = plan.isInAppPurchase,
                )
            }
            // Builds the same plan mapping as V4, except that isInAppPurchase is read as a
            // property here.
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loaded,
                    layout = MemberUpperLimitLayout.LayoutA,
                    isBottomSheet = setting.presentMode == PurchaseAlertV3PresentMode.BottomSheet,
                    backgroundColor = setting.backgroundColor,
                    title = overrideTitle ?: setting.title,
                    titleColor = setting.titleColor,
                    subTitle = overrideSubTitle ?: setting.subTitle,
                    subTitleColor = setting.subTitleColor,
                    planList = planList,
                    selectedPlan = planList.firstOrNull() ?: MemberUpperLimitUiPlan.EMPTY,
                    confirmBtnBackgroundColor = setting.confirmBtnBackgroundColor,
                    confirmBtnTitleColor = setting.confirmBtnTitleColor,
                    mediaList = emptyList(),
                    carouselInterval = 0,
                    billingDescription = "",
                    vipDetailTitle = "",
                    taskBtnStyle = MemberUpperLimitTaskButtonStyle.LightBlue,
                    customizedType = setting.customizedType,
                )
            }
        }.onFailure { throwable ->
            _uiState.update {
                // The only place a load reports Error. Failures from V5 and V4 only cause the
                // fallback.
                it.copy(workingState = WorkingState.Error(throwable))
            }
        }
    }

    /**
     * The plan is stored as given, with no check that it belongs to planList.
     */
    private fun selectPlan(
        selectedPlan: MemberUpperLimitUiPlan,
    ) {
        _uiState.update {
            it.copy(selectedPlan = selectedPlan)
        }
    }

    /**
     * Works on a snapshot of the selection taken before launching, so a later selection does not
     * change this purchase.
     */
    private fun confirmPurchase(context: Context) {
        val plan = uiState.value.selectedPlan
        /**
         * Nothing to purchase before the setting has loaded, and no second purchase while one is running.
         */
        if (plan == MemberUpperLimitUiPlan.EMPTY) return
        // Only in-app purchases set purchaseWorkingState to Loading. The two plan-page paths below
        // are therefore not blocked by this check.
        if (uiState.value.purchaseWorkingState == WorkingState.Loading) return
        viewModelScope.launch {
            // The plan's logType picks the flow, and an unrecognised type does nothing.
            when (plan.logType) {
                MemberUpperLimitUiPlan.LOG_TYPE_LAUNCH -> {
                    // Success is ignored here. A launch failure opens the deeplink as a web page,
                    // a forbidden purchase is reported as PurchaseFailed, and any other error is
                    // dropped.
                    billingUseCase.launchPlanPageV3FlowWithResult(
                        planId = plan.deeplink,
                        context = context
                    ).onFailure { throwable ->
                        when (throwable) {
                            is PurchaseException.Launch.Activity,
                            is PurchaseException.Launch.OtherApp -> _uiEvent.emit(
                                MemberUpperLimitUiEvent.OpenWeb(
                                    url = plan.deeplink
                                )
                            )

                            is PurchaseException.Launch.ForbiddenPurchase -> _uiEvent.emit(
                                MemberUpperLimitUiEvent.PurchaseFailed(
                                    throwable = throwable
                                )
                            )

                            else -> Unit
                        }
                    }
                }

                // Uses the default isQueryStorePricing of false, so the price already filled in by
                // observeProductPricing stays.
                MemberUpperLimitUiPlan.LOG_TYPE_INAPP -> {
                    launchInAppPurchase(
                        context = context,
                        productKey = plan.androidProductKey
                    )
                }

                // After a successful launch, the selection becomes EMPTY with only this plan's
                // product key. The key match in observeProductPricing can bring the full plan back
                // when the list is priced again.
                MemberUpperLimitUiPlan.LOG_TYPE_LAUNCH_WITH_RESULT -> {
                    billingUseCase.launchPlanPageV3FlowWithResult(
                        planId = plan.deeplink,
                        context = context
                    ).onSuccess {
                        _uiState.update { state ->
                            state.copy(
                                selectedPlan = MemberUpperLimitUiPlan.EMPTY.copy(
                                    androidProductKey = plan.androidProductKey
                                )
                            )
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Buys a product that is not in the plan list. The selection is set before launching so that
     * queryAndApplyStorePricing writes the price onto it.
     */
    fun confirmDirectInAppPurchase(
        context: Context,
        androidProductKey: String,
        planType: String,
    ) {
        if (androidProductKey.isBlank() || _uiState.value.purchaseWorkingState == WorkingState.Loading) return
        _uiState.update {
            it.copy(
                selectedPlan = MemberUpperLimitUiPlan.EMPTY.copy(
                    logType = planType,
                    androidProductKey = androidProductKey
                )
            )
        }
        viewModelScope.launch {
            launchInAppPurchase(
                context = context,
                productKey = androidProductKey,
                isQueryStorePricing = true
            )
        }
    }

    /**
     * Purchases [productKey] as a subscription. With [isQueryStorePricing] the selected plan's
     * price is first refreshed from the store.
     */
    private suspend fun launchInAppPurchase(
        context: Context,
        productKey: String,
        isQueryStorePricing: Boolean = false,
    ) {
        // Billing is unusable: the UI is told and no state changes.
        if (!uiState.value.canPurchase) {
            _uiEvent.emit(MemberUpperLimitUiEvent.NotOpenForPurchase)
            return
        }
        // A context that is not an Activity ends the purchase silently, before Loading is set.
        val activity = context as? Activity ?: return
        // From here each result of purchaseV2 moves the state on to Loaded or Idle.
        _uiState.update { it.copy(purchaseWorkingState = WorkingState.Loading) }

        // Read for each purchase and passed to purchaseV2 with the product.
        val backend2AppId = backend2Manager.appId
        val product = Product(
            productId = productKey,
            type = ProductType.Subscription
        )

        // The price is refreshed before the purchase sheet opens, and a failed refresh does not
        // stop the purchase.
        if (isQueryStorePricing) {
            queryAndApplyStorePricing(product)
        }

        billingUseCase.purchaseV2(
            activity = activity,
            product = product,
            appId = backend2AppId
        ).onSuccess {
            // Authorization is refreshed and awaited before the success state and event are
            // published.
            refreshAppAuthorizationUseCase()
            _uiState.update {
                // takeIf keeps the current value for non-web layouts and gives null for WebViewV5,
                // which then adds one. For example, a trigger of 3 stays 3 in layout A and becomes
                // 4 in WebViewV5.
                it.copy(
                    webViewRefreshTrigger = it.webViewRefreshTrigger.takeIf { _ ->
                        it.layout != MemberUpperLimitLayout.WebViewV5
                    } ?: (it.webViewRefreshTrigger + 1),
                    purchaseWorkingState = WorkingState.Loaded
                )
            }
            _uiEvent.emit(MemberUpperLimitUiEvent.PurchaseSuccess)
        }.onFailure { throwable ->
            if (throwable is PurchaseException.Google.UserCancel) {
                _uiState.update { it.copy(purchaseWorkingState = WorkingState.Idle) }
                return@onFailure
            }

            // Error is visible while the failure event is delivered, then reset to Idle so the
            // next purchase is allowed. Collectors may see only Idle if they miss the brief Error.
            _uiState.update {
                it.copy(
                    purchaseWorkingState = WorkingState.Error(throwable)
                )
            }
            _uiEvent.emit(MemberUpperLimitUiEvent.PurchaseFailed(throwable = throwable))
            _uiState.update { it.copy(purchaseWorkingState = WorkingState.Idle) }
        }
    }

    /**
     * Any missing step returns without changing the state.
     */
    private suspend fun queryAndApplyStorePricing(product: Product) {
        val details = billingUseCase.queryProductDetails(listOf(product))
            .getOrNull() ?: return
        val detail = details.firstOrNull { it.id == product.productId } ?: return
        val pricing = detail.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.firstOrNull() ?: return
        // Converts micros to a plain number without a currency symbol, unlike the store's
        // formatted price used elsewhere. For example, 4,990,000 becomes 4.99, and 10,000,000
        // becomes "10" because toPlainString avoids "1E+1".
        val formattedPrice: String = BigDecimal(pricing.priceAmountMicros)
            .movePointLeft(MICROS_SCALE)
            .stripTrailingZeros()
            .toPlainString()

        // Writes onto whatever plan is selected at this moment.
        _uiState.update {
            it.copy(
                selectedPlan = it.selectedPlan.copy(
                    currency = pricing.priceCurrencyCode,
                    price = formattedPrice,
                ),
            )
        }
    }

    /**
     * Starts the refresh without waiting for it, and no state or event follows.
     */
    fun refreshAuthorizationAfterOfficialPurchaseFlow() {
        viewModelScope.launch {
            refreshAppAuthorizationUseCase()
        }
    }

    /**
     * emit suspends, so it runs in a coroutine and the call returns at once.
     */
    private fun dismiss() {
        viewModelScope.launch {
            _uiEvent.emit(MemberUpperLimitUiEvent.Dismiss)
        }
    }

    /**
     * Like dismiss, it only emits an event and leaves the state unchanged.
     */
    private fun openVipDetails() {
        viewModelScope.launch {
            _uiEvent.emit(MemberUpperLimitUiEvent.OpenVipDetails)
        }
    }

    companion object {
        /**
         * priceAmountMicros counts millionths of the currency unit, so the decimal point moves six
         * places.
         */
        private const val MICROS_SCALE = 6
    }
}
