package com.privovio.publicfeature.feature.inventory.view.brokerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerListUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerCardSetting
import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCardSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCarouselSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetBrokerUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiState
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerDetail as UseCaseBrokerDetail
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerGroupType as UseCaseBrokerGroupType

class BrokerListViewModel(
    val manager: PublicFeatureInventoryManager,
    publicFeatureCommonManager: PublicFeatureCommonManager,
    private val getImportBrokerCarouselSettingUseCase: GetImportBrokerCarouselSettingUseCase,
    private val getImportBrokerCardSettingUseCase: GetImportBrokerCardSettingUseCase,
    private val getTwBrokerListUseCase: GetTwBrokerListUseCase,
    private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
    private val getTwBrokerAccountFlowUseCase: GetTwBrokerAccountFlowUseCase,
    private val updateTwBrokerAccountUseCase: UpdateTwBrokerAccountUseCase,
    private val getLocalBrokerInventoryStockFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    private val twLogoutUseCase: TwLogoutUseCase,
    private val getBrokerImageRecognitionSettingsUseCase: GetBrokerImageRecognitionSettingsUseCase,
    private val twGetPocketUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val deleteTargetBrokerUseCase: DeleteTargetBrokerUseCase,
    private val updateLastViewedBrokerUseCase: UpdateLatestViewedBrokerUseCase,
    private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val signBrokerConsentUseCase: SignBrokerConsentUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    val deepLinkContract: DeepLinkContract = publicFeatureCommonManager.deepLinkContract
    private val _uiState = MutableStateFlow(BrokerListUiState())
    val uiState: StateFlow<BrokerListUiState> = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<BrokerListUiEvent>()
    val uiEvent: SharedFlow<BrokerListUiEvent>
        get() = _uiEvent.asSharedFlow()

    /**
     * The two loads run as separate coroutines. Each writes its own fields through update, which
     * applies atomically, so neither overwrites the other.
     */
    init {
        // 取得 carousel 資料
        getCarouselItems()
        getBrokerList()
    }

    fun setUiRequest(request: BrokerListUiRequest) {
        viewModelScope.launch {
            when (request) {
                is BrokerListUiRequest.Initialized -> {
                    // StateFlow conflates values, so collectors may never see Loading before it is
                    // replaced by Success.
                    _uiState.update { it.copy(workingState = WorkingState.Loading) }
                    _uiState.update { it.copy(workingState = WorkingState.Success) }
                }

                is BrokerListUiRequest.ImportBroker -> {
                    importBroker(request.brokerDetail)
                }

                is BrokerListUiRequest.DeleteBrokerInventory -> {
                    openRemoveBrokerDialog(request.brokerDetail)
                }

                is BrokerListUiRequest.ConfirmDeleteBrokerInventory -> {
                    deleteBrokerInventory(request.brokerDetail)
                }

                is BrokerListUiRequest.ItemClick -> {
                    _uiEvent.emit(
                        BrokerListUiEvent.LaunchInventoryStockPage(
                            brokerId = request.brokerId,
                            subBrokerId = request.subBrokerId
                        )
                    )
                }

                BrokerListUiRequest.ImportPocketInventory -> {
                    setPocketImportInventory()
                }

                BrokerListUiRequest.CarouselTitleClick -> {
                    _uiEvent.emit(BrokerListUiEvent.LaunchImportBrokerInventoryDescription)
                }

                is BrokerListUiRequest.HandleLoginResult -> {
                    when (request.isSuccess) {
                        true -> {
                            _uiEvent.emit(BrokerListUiEvent.LoginSuccess)
                        }

                        false -> {
                            _uiEvent.emit(BrokerListUiEvent.LoginCanceled)
                        }
                    }
                }

                is BrokerListUiRequest.ConfirmSignConsent -> {
                    val brokerDetail = request.brokerDetail
                    val userInfoRequest = GetUserInformationUseCase.Request
                    // If the user info lookup fails or has no memberId, the consent is signed with
                    // an empty member id.
                    val memberId = getUserInformationUseCase(userInfoRequest).getOrNull()?.memberId
                    val signRequest = SignBrokerConsentUseCase.Request(brokerDetail.broker, memberId.orEmpty())
                    // A failure without a message emits nothing, so the user gets no snackbar.
                    signBrokerConsentUseCase(signRequest)
                        .onSuccess { _uiEvent.emit(BrokerListUiEvent.LaunchUrl(brokerDetail)) }
                        .onFailure { error ->
                            error.message?.let { message ->
                                _uiEvent.emit(BrokerListUiEvent.FailedSnackbar(message))
                            }
                        }
                }

                is BrokerListUiRequest.ClickBrokerCardButton -> {
                    _uiEvent.emit(
                        BrokerListUiEvent.LaunchStockPublicPage(
                            brokerId = request.brokerId,
                            subBrokerId = request.subBrokerId
                        )
                    )
                }
            }
        }
    }

    private fun getCarouselItems() {
        viewModelScope.launch {
            // A failed or empty carousel setting leaves an empty list rather than an error state.
            val carouselItems = getImportBrokerCarouselSettingUseCase()
                .getOrNull()
                ?.carouselSettingList?.map {
                    CarouselItem(
                        imageResUrl = it.imageUrl,
                        linkUrl = it.imageNavigationUrl
                    )
                } ?: listOf()

            _uiState.update {
                it.copy(carouselItems = carouselItems)
            }
        }
    }


    private fun getBrokerList() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }

            // 並行獲取數據
            val brokerListAsync = async {
                getTwBrokerListUseCase(GetTwBrokerListUseCase.Request)
            }
            val brokerCardSettingAsync = async {
                getImportBrokerCardSettingUseCase(GetImportBrokerCardSettingUseCase.Request)
            }

            // Both requests already run in parallel here. A failed broker list gives an empty
            // list, which later produces empty groups rather than an error.
            val brokerList = brokerListAsync.await().getOrNull()?.brokerDetailList ?: emptyList()
            // Settings are keyed by UI broker type. If two settings map to the same type, the last
            // one wins. A failed lookup gives an empty map, so every card falls back to the
            // defaults below.
            val brokerCardSettings = brokerCardSettingAsync.await().getOrNull()?.brokerCardSettingList
                ?.associateBy { BrokerType.toUiBroker(it.broker) }
                ?: emptyMap()

            // 使用衍生流
            val inventoryStocksFlow = getLocalBrokerInventoryStockFlowUseCase(
                GetLocalBrokerInventoryStocksFlowUseCase.Request(
                    getAllType = GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
                )
            ).map { userStocks ->
                userStocks
                    .map { it.brokerInventory }
                    .associateBy { it.brokerId to it.subBrokerId }
            }

            // associate keeps the last account when several entries share a brokerId.
            val targetBrokerAccountsFlow = getTwBrokerAccountFlowUseCase()
                .map { targetBrokerAccount ->
                    // 從 targetBrokerAccount 獲取券商帳號映射
                    targetBrokerAccount.map {
                        it.brokerId to it.account
                    }
                        .associate { it }
                }


            // combine emits only after both the inventory flow and the account flow have emitted
            // once, and it rebuilds every group on each later emission of either. The suspend
            // lookups inside it run again each time.
            val combineBrokerFlow = combine(
                inventoryStocksFlow,
                targetBrokerAccountsFlow
            ) { inventoryStocksMap, targetBrokerAccountsMap ->
                brokerList
                    .flatMap { useCaseBrokerDetail ->
                        val brokerType = BrokerType.toUiBroker(useCaseBrokerDetail.broker)
                        val brokerId = useCaseBrokerDetail.broker.id
                        val brokerCardSetting = brokerCardSettings[brokerType]
                        // The map is keyed by (brokerId, subBrokerId), so this keeps one entry per
                        // sub-broker of the broker. An empty result means the broker has no stored
                        // inventory.
                        val brokerInventories = inventoryStocksMap.values.filter {
                            it.brokerId == brokerId
                        }
                        val inventoryExist = brokerInventories.isNotEmpty()
                        // 根據券商類型處理帳號
                        val targetAccount = when {
                            // Pocket reads its account from the Pocket user info, and only when it
                            // has inventory. Other brokers read it from the account map. Pocket
                            // without inventory gets null.
                            useCaseBrokerDetail.broker == Broker.Pocket && inventoryExist -> {
                                // This runs a Pocket user-info request on every emission while
                                // Pocket has inventory. A failed request gives an empty account
                                // string, not null.
                                getTargetBrokerAccount(brokerId = brokerId)
                            }

                            useCaseBrokerDetail.broker != Broker.Pocket -> {
                                targetBrokerAccountsMap[brokerId]
                            }

                            else -> null
                        }

                        // Each stored inventory of this broker (one per sub-broker) becomes its
                        // own selected, enabled card. For example, two sub-broker inventories
                        // under one broker give two cards.
                        if (inventoryExist) {
                            brokerInventories.map { brokerInventory ->
                                createUiBrokerDetail(
                                    brokerType = brokerType,
                                    useCaseBrokerDetail = useCaseBrokerDetail,
                                    subBrokerName = getSubBrokerName(
                                        brokerId = brokerId,
                                        subBrokerId = brokerInventory.subBrokerId
                                    ),
                                    brokerInventory = brokerInventory,
                                    brokerCardSetting = brokerCardSetting,
                                    brokerAccount = targetAccount,
                                    isSelected = true,
                                    isEnable = true
                                )
                            }
                        } else {
                            // With no inventory the broker still gets exactly one card. It is
                            // unselected and disabled, with no sub-broker name and no inventory
                            // data.
                            listOf(
                                createUiBrokerDetail(
                                    brokerType = brokerType,
                                    useCaseBrokerDetail = useCaseBrokerDetail,
                                    subBrokerName = "",
                                    brokerInventory = null,
                                    brokerCardSetting = brokerCardSetting,
                                    brokerAccount = targetAccount,
                                    isSelected = false,
                                    isEnable = false
                                )
                            )
                        }
                    }
                    .groupBy {
                        // groupBy keeps groups in the order their first card appears in
                        // brokerList. sortedByDescending is stable, so checked cards come first
                        // and keep their relative order within each group.
                        it.type
                    }
                    .map { (type, details) ->
                        BrokerGroup(
                            type,
                            details.sortedByDescending { detail ->
                                detail.isChecked
                            }
                        )
                    }
            }.flowOn(dispatcherProvider.compute())
                .catch { error ->
                    error.message?.let { message ->
                        _uiEvent.emit(BrokerListUiEvent.FailedSnackbar(message))
                    }
                }
            // collectLatest keeps this coroutine alive for the life of viewModelScope. The first
            // emitted list is what moves workingState from Loading to Success. After catch handles
            // an error the flow ends, and no further list updates arrive.
            combineBrokerFlow.collectLatest { brokerGroups ->
                _uiState.update { currentState ->
                    currentState.copy(
                        brokerGroups = brokerGroups,
                        workingState = WorkingState.Success
                    )
                }
            }

        }
    }

    private suspend fun getSubBrokerName(
        brokerId: String,
        subBrokerId: String
    ): String {
        // An empty sub-broker id means there is no sub-broker, so it skips the lookup request
        // entirely.
        if(subBrokerId.isEmpty()) return ""
        val useCaseId = GetSubBrokerByBrokerIdUseCase.Request(
            brokerId = brokerId
        )
        val response = getSubBrokerByBrokerIdUseCase(
            request = useCaseId
        ).getOrNull()

        // If the lookup fails or has no matching entry, the raw subBrokerId is shown as the name.
        return response
            ?.subBrokers
            ?.firstOrNull {
                it.subBrokerId == subBrokerId
            }?.subBrokerName
            ?: subBrokerId
    }

    private suspend fun getTargetBrokerAccount(brokerId: String): String {
        // Only Pocket has an account from this source. Every other id yields an empty string.
        if (brokerId != Broker.Pocket.id) return ""
        return twGetPocketUserInfoUseCase().getOrNull()?.identityCard ?: ""
    }

    private fun importBroker(brokerDetail: BrokerDetail) {
        viewModelScope.launch {
            // Only the Pocket branch starts an import. The when must stay exhaustive, so adding a
            // BrokerType needs a branch here.
            when (brokerDetail.broker) {
                BrokerType.CMoney1 -> {
                }

                BrokerType.CMoney2 -> {
                }

                BrokerType.Sinopac -> {
                }

                BrokerType.Fugle -> {
                }

                BrokerType.Yuanta -> {
                }

                BrokerType.Pocket -> {
                    setImportInventory(brokerDetail)
                }

                BrokerType.FubonNeo -> {
                }

                BrokerType.Jkopay -> {

                }
            }
        }
    }

    private fun openRemoveBrokerDialog(brokerDetail: BrokerDetail) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    brokerRemoveState = currentState.brokerRemoveState.copy(
                        isShowing = true,
                        deletingBrokerDetail = brokerDetail
                    )
                )
            }
        }
    }

    /**
     * Loading covers the delete request. Only success closes the dialog and clears
     * deletingBrokerDetail. On failure the dialog stays open with the same broker, and the state
     * returns to Success.
     */
    private fun deleteBrokerInventory(brokerDetail: BrokerDetail) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading
                )
            }

            // The card's subBrokerId is empty for a broker card without inventory.
            deleteTargetBrokerUseCase(
                DeleteTargetBrokerUseCase.Request(
                    brokerId = brokerDetail.brokerCard.brokerId,
                    subBrokerId = brokerDetail.brokerCard.subBrokerId
                )
            ).onSuccess {
                // 移除成功
                _uiState.update { currentState ->
                    currentState.copy(
                        workingState = WorkingState.Success,
                        brokerRemoveState = currentState.brokerRemoveState.copy(
                            isShowing = false,
                            deletingBrokerDetail = null
                        )
                    )
                }

                // 發送移除成功事件
                _uiEvent.emit(
                    BrokerListUiEvent.BrokerInventoryRemoved(
                        brokerDetail
                    )
                )

            }.onFailure { error ->
                _uiState.update {
                    it.copy(workingState = WorkingState.Success)
                }

                // 發送錯誤事件
                error.message?.let { message ->
                    _uiEvent.emit(BrokerListUiEvent.FailedSnackbar(message))
                }
            }
        }
    }

    /**
     * The write is launched on its own coroutine, and its result is not checked.
     */
    private fun updateLastViewedBroker(brokerId: String, subBrokerId: String) {
        viewModelScope.launch {
            updateLastViewedBrokerUseCase(
                UpdateLatestViewedBrokerUseCase.Request(
                    latestViewedBroker = LatestViewedBroker.SpecificBroker(
                        brokerId = brokerId,
                        subBrokerId = subBrokerId
                    )
                )
            )
        }
    }

    private fun setPocketImportInventory() {
        viewModelScope.launch {
            // coroutineScope makes this launch wait for every coroutine started inside
            // pocketImportInventory. A failure in one of them cancels the others.
            coroutineScope {
                pocketImportInventory(this@BrokerListViewModel)
            }
        }
    }

    /**
     * This looks up the current state snapshot and reuses the matching card only when both
     * brokerId and subBrokerId match. Otherwise it sends a minimal Pocket card in the Others
     * group.
     */
    private suspend fun editPocketInventoryManually(broker: InventoryBroker) {
        // 找到已存在的券商，如果沒有則建立新的
        val existingBroker = _uiState.value.brokerGroups
            .flatMap { it.brokerDetails }
            .find {
                it.brokerCard.brokerId == broker.brokerId && it.brokerCard.subBrokerId == broker.subBrokerId
            }
        _uiEvent.emit(
            BrokerListUiEvent.LaunchAddInventoryPageAfterSyncFailed(
                existingBroker
                    ?: BrokerDetail(
                        broker = BrokerType.Pocket,
                        type = BrokerGroupType.Others,
                        brokerCard = BrokerCard(
                            brokerId = broker.brokerId,
                            subBrokerId = broker.subBrokerId,
                            brokerName = broker.brokerName,
                        )
                    )
            )
        )
    }

    /**
     * This returns false when the settings lookup fails or returns no settings.
     */
    private suspend fun UseCaseBrokerDetail.canImageRecognition(): Boolean {
        val settings = getBrokerImageRecognitionSettingsUseCase(
            GetBrokerImageRecognitionSettingsUseCase.Request(
                InventoryImageRecognitionBroker.getBrokerFromId(
                    broker.id
                )
            )
        ).getOrNull()

        return settings?.isEnabled ?: false
    }

    private fun createUiBrokerDetail(
        brokerType: BrokerType,
        useCaseBrokerDetail: UseCaseBrokerDetail,
        subBrokerName: String?,
        brokerInventory: BrokerInventory?,
        brokerCardSetting: BrokerCardSetting?,
        brokerAccount: String?,
        isSelected: Boolean,
        isEnable: Boolean,
    ): BrokerDetail {
        // A card without inventory gets updateTimeInMillis -1 and an inventory-level isOpening of
        // true. brokerCard.isOpening follows isEnable instead, so the two flags can differ.
        return BrokerDetail(
            broker = brokerType,
            type = brokerCardSetting?.groupType.toUiType(
                brokerType = brokerType
            ),
            brokerCard = BrokerCard(
                brokerId = useCaseBrokerDetail.broker.id,
                brokerName = useCaseBrokerDetail.brokerName,
                subBrokerId = brokerInventory?.subBrokerId.orEmpty(),
                subBrokerName = subBrokerName,
                isOpening = isEnable,
                description = buildBrokerCardDescription(
                    brokerType,
                    brokerCardSetting?.description,
                    brokerAccount
                ),
                tagUrl = getBrokerCardTagImage(
                    broker = brokerType,
                    remoteBrokerImageUrl = brokerCardSetting?.tagUrl,
                    isEnable = isEnable
                ),
                promotionImageUrl = getBrokerCardPromotionImage(
                    broker = brokerType,
                    remotePromotionImageUrl = brokerCardSetting?.promotionImageUrl,
                    isEnable = isEnable
                ),
                navigationUrl = brokerCardSetting?.promotionNavigationUrl.orEmpty()
            ),
            account = brokerAccount,
            updateTimeInMillis = brokerInventory?.updateTimeInMillis ?: -1L,
            isOpening = brokerInventory?.isOpen ?: true,
            isChecked = isSelected
        )
    }

    private fun getBrokerCardTagImage(
        broker: BrokerType,
        remoteBrokerImageUrl: String?,
        isEnable: Boolean
    ): String {
        // The order of checks matters. An enabled Pocket card never shows a tag, even with a
        // remote URL. Otherwise a remote URL wins over the built-in defaults. The Pocket default
        // is only reached when Pocket is disabled. For example, a disabled Pocket card with no
        // remote tag gets POCKET_BROKER_DEFAULT_TAG_URL.
        return when {
            broker == BrokerType.Pocket && isEnable -> {
                ""
            }

            !remoteBrokerImageUrl.isNullOrEmpty() -> {
                remoteBrokerImageUrl
            }

            broker == BrokerType.CMoney1 || broker == BrokerType.CMoney2 -> {
                CUSTOM_BROKER_DEFAULT_TAG_URL
            }

            broker == BrokerType.Pocket -> {
                POCKET_BROKER_DEFAULT_TAG_URL
            }

            else -> {
                ""
            }
        }
    }

    private fun getBrokerCardPromotionImage(
        broker: BrokerType,
        remotePromotionImageUrl: String?,
        isEnable: Boolean
    ): String {
        // This follows the same order as the tag image. The only difference is that CMoney1 and
        // CMoney2 have no default promotion image, so they get an empty string.
        return when {
            broker == BrokerType.Pocket && isEnable -> {
                ""
            }

            !remotePromotionImageUrl.isNullOrEmpty() -> {
                remotePromotionImageUrl
            }

            broker == BrokerType.Pocket -> {
                POCKET_BROKER_DEFAULT_PROMOTION_URL
            }

            else -> {
                ""
            }
        }
    }

    companion object {
        private const val CUSTOM_BROKER_DEFAULT_TAG_URL: String =
            "https://meee.com.tw/HQusPZ5.png"
        private const val POCKET_BROKER_DEFAULT_TAG_URL: String =
            "https://meee.com.tw/wGqkBCQ.png"
        private const val POCKET_BROKER_DEFAULT_PROMOTION_URL: String =
            "https://meee.com.tw/3jzVRk0.png"
    }

    private fun UseCaseBrokerGroupType?.toUiType(
        brokerType: BrokerType
    ): BrokerGroupType {
        // An explicit remote group type wins. A null or unmatched type falls back by broker:
        // CMoney1 and CMoney2 become Custom, and every other broker becomes Others.
        return when (this) {
            UseCaseBrokerGroupType.Custom -> {
                BrokerGroupType.Custom
            }

            UseCaseBrokerGroupType.Other -> {
                BrokerGroupType.Others
            }

            else -> {
                when (brokerType) {
                    BrokerType.CMoney1,
                    BrokerType.CMoney2 -> {
                        BrokerGroupType.Custom
                    }

                    else -> {
                        BrokerGroupType.Others
                    }
                }
            }
        }
    }
}
