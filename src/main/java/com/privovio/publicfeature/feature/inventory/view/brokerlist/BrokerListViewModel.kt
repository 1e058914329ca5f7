/*
 * Drives a broker list screen: on creation it loads carousel images and a broker list, then keeps
 * the list grouped and current by combining a local inventory flow with a broker account flow.
 * Screen state lives in _uiState and is always changed with update and copy, while one-off
 * navigation and notices go out through _uiEvent. UI requests enter through setUiRequest, which
 * either edits dialog state directly or starts import, removal, Pocket import and last-viewed work
 * in viewModelScope. The view model passes itself to helper classes such as
 * GroupBrokerDetailsAction, DeleteBrokerInventoryAction, PocketImportLoader and
 * BrokerListLoadedHandler, and several members are internal so that code outside the class can
 * reach them.
 */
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
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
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

/**
 * Takes each use case as a constructor argument; dispatcherProvider defaults to
 * DefaultDispatcherProvider and only supplies the compute dispatcher that the broker grouping runs
 * on.
 */
class BrokerListViewModel(
    val manager: PublicFeatureInventoryManager,
    publicFeatureCommonManager: PublicFeatureCommonManager,
    private val getImportBrokerCarouselSettingUseCase: GetImportBrokerCarouselSettingUseCase,
    internal val getImportBrokerCardSettingUseCase: GetImportBrokerCardSettingUseCase,
    internal val getTwBrokerListUseCase: GetTwBrokerListUseCase,
    private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
    private val getTwBrokerAccountFlowUseCase: GetTwBrokerAccountFlowUseCase,
    internal val updateTwBrokerAccountUseCase: UpdateTwBrokerAccountUseCase,
    private val getLocalBrokerInventoryStockFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
    internal val twLogoutUseCase: TwLogoutUseCase,
    private val getBrokerImageRecognitionSettingsUseCase: GetBrokerImageRecognitionSettingsUseCase,
    internal val twGetPocketUserInfoUseCase: TwGetPocketUserInfoUseCase,
    internal val deleteTargetBrokerUseCase: DeleteTargetBrokerUseCase,
    private val updateLastViewedBrokerUseCase: UpdateLatestViewedBrokerUseCase,
    internal val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    internal val getUserInformationUseCase: GetUserInformationUseCase,
    internal val signBrokerConsentUseCase: SignBrokerConsentUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    /**
     * Read once when the view model is built, so later changes on the common manager are not
     * picked up; it may be null.
     */
    val deepLinkContract: DeepLinkContract? = publicFeatureCommonManager.deepLinkContract
    /**
     * The only source of screen state. Every writer uses update with copy, so coroutines running
     * at the same time each apply their change to the latest value instead of overwriting one
     * another.
     */
    internal val _uiState = MutableStateFlow(BrokerListUiState())
    val uiState: StateFlow<BrokerListUiState> = _uiState.asStateFlow()

    /**
     * Each access to uiEvent returns a new read-only view, and every view is backed by this one
     * flow.
     */
    internal val _uiEvent = eventSharedFlow<BrokerListUiEvent>()
    val uiEvent: SharedFlow<BrokerListUiEvent>
        get() = _uiEvent.asSharedFlow()

    /**
     * Both calls launch their own coroutine, so the carousel and the broker list load at the same
     * time and may finish in either order; each writes different fields of the state.
     */
    init {
        // 取得 carousel 資料
        getCarouselItems()
        getBrokerList()
    }

    /**
     * Dialog open and close requests copy new values into _uiState directly. Import, removal,
     * pocket import and last-viewed tracking are handed to the members below. Only OpenCRMService
     * leaves as an event through _uiEvent.
     */
    fun setUiRequest(request: BrokerListUiRequest) {
        // Each request gets its own coroutine, so two quick requests are not queued and their work
        // may interleave.
        viewModelScope.launch {
            when (request) {
                is BrokerListUiRequest.SwitchBrokerStatus -> {
                    // Switching a broker on imports it at once, but switching it off only opens a
                    // confirmation dialog; the actual removal waits for a later RemoveBroker request.
                    if (request.newStatus) {
                        //import broker
                        importBroker(request.brokerDetail)
                    } else {
                        //confirm before removing broker
                        openRemoveBrokerDialog(request.brokerDetail)
                    }
                }

                BrokerListUiRequest.CloseRemoveBrokerDialog -> {
                    // Replacing brokerRemoveState with a default instance hides the dialog, and
                    // update applies the copy against the latest state.
                    _uiState.update {
                        it.copy(
                            brokerRemoveState = BrokerListUiState.BrokerRemoveState()
                        )
                    }
                }

                is BrokerListUiRequest.RemoveBroker -> {
                    // The broker may be null here; DeleteBrokerInventoryAction receives it
                    // unchanged.
                    deleteBrokerInventory(request.brokerDetail)
                }

                BrokerListUiRequest.SetPocketImportInventory -> {
                    setPocketImportInventory()
                }

                is BrokerListUiRequest.EditPocketInventoryManually -> {
                    // This is a suspend call, so it runs inside the coroutine launched above
                    // rather than starting another one.
                    editPocketInventoryManually(request.broker)
                }

                BrokerListUiRequest.CloseEditSuccessDialog -> {
                    _uiState.update {
                        it.copy(
                            updateBrokerInventoryState = BrokerListUiState.UpdateBrokerInventoryState()
                        )
                    }
                }

                is BrokerListUiRequest.OpenEditSuccessDialog -> {
                    // Keeping the edited broker next to isShowDialog = true lets the success dialog
                    // name it; CloseEditSuccessDialog resets both.
                    _uiState.update {
                        it.copy(
                            updateBrokerInventoryState = BrokerListUiState.UpdateBrokerInventoryState(
                                isShowDialog = true,
                                targetBroker = request.brokerDetail
                            )
                        )
                    }
                }

                is BrokerListUiRequest.UpdateLatestViewedBroker -> {
                    // Both ids come from the card, so a broker without a sub-broker is recorded
                    // with whatever subBrokerId the card holds, possibly an empty string.
                    updateLastViewedBroker(
                        brokerId = request.brokerDetail.brokerCard.brokerId,
                        subBrokerId = request.brokerDetail.brokerCard.subBrokerId
                    )
                }

                // Sent as an event rather than state, and emit is a suspending call, so it relies
                // on the coroutine launched above.
                BrokerListUiRequest.OpenCRMService -> _uiEvent.emit(BrokerListUiEvent.OpenCRMService)
            }
        }
    }

    /**
     * A failed settings call or a missing list both end in an empty carousel rather than an error
     * state.
     */
    private fun getCarouselItems() {
        viewModelScope.launch {
            val carouselItems = getImportBrokerCarouselSettingUseCase()
                .getOrNull()
                ?.carouselSettingList?.map {
                    CarouselItem(
                        imageUrl = it.imageUrl,
                        link = it.imageNavigationUrl
                    )
                } ?: listOf()

            _uiState.update {
                it.copy(carouselItems = carouselItems)
            }
        }
    }


    /**
     * Marks the list as loading, then fetches broker details and card settings at the same time
     * with async. Either fetch failing falls back to an empty value instead of stopping the load.
     */
    private fun getBrokerList() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }

            // 並行獲取數據
            val brokerListAsync = async {
                fetchBrokerDetails()
            }
            val brokerCardSettingAsync = async {
                fetchBrokerCardSetting()
            }

            // On failure this is an empty list, and the grouping step then has no brokers to show.
            val brokerList = brokerListAsync.await().getOrNull()?.brokerDetailList ?: emptyList()
            // Settings are keyed by UI broker type. If two settings map to the same type,
            // associateBy keeps the later one; for example, settings [A→CMoney1, B→CMoney1] leave
            // only B.
            val brokerCardSettings = brokerCardSettingAsync.await().getOrNull()?.brokerCardSettingList
                ?.associateBy { BrokerType.toUiBroker(it.broker) }
                ?: emptyMap()

            // 使用衍生流
            val inventoryStocksFlow = BrokerInventoryFlow(
                getLocalBrokerInventoryStockFlowUseCase(
                    GetLocalBrokerInventoryStocksFlowUseCase.Request(
                        type = GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
                    )
                )
            )

            // The account flow is read alongside the inventory flow so that account changes also
            // redraw the cards.
            val targetBrokerAccountsFlow = BrokerAccountFlow(getTwBrokerAccountFlowUseCase())

            // Built once with the broker list and settings fetched above. Later inventory or
            // account changes regroup this same list, and the details and settings are not fetched
            // again.
            val groupBrokerDetails = GroupBrokerDetailsAction(
                brokerDetails = brokerList,
                model = this@BrokerListViewModel,
                brokerCardSettingMap = brokerCardSettings
            )
            // combine waits until both flows have emitted once and then runs again on each change
            // in either one. flowOn moves only the upstream combine and grouping work onto the
            // compute dispatcher, and catch sees errors from that upstream part only.
            // collectLatest cancels an unfinished handler run when a newer grouping arrives.
            combine(inventoryStocksFlow, targetBrokerAccountsFlow) { inventories, brokerAccounts ->
                groupBrokerDetails(inventories, brokerAccounts)
            }.flowOn(dispatcherProvider.compute())
                .catch { error -> handleBrokerListError(this, error) }
                // collectLatest keeps this coroutine alive for the life of viewModelScope. The
                // first emitted list is what moves workingState from Loading to Loaded.
                .collectLatest { brokerGroups -> BrokerListLoadedHandler(this@BrokerListViewModel)(brokerGroups) }
        }
    }

    /**
     * Returns the readable sub-broker name, looked up among the sub-brokers listed for brokerId.
     */
    internal suspend fun getSubBrokerName(
        brokerId: String,
        subBrokerId: String
    ): String {
        if(subBrokerId.isEmpty()) return ""
        val useCaseId = GetSubBrokerByBrokerIdUseCase.Request(
            brokerId = brokerId
        )
        val response = getSubBrokerByBrokerIdUseCase(
            request = useCaseId
        ).getOrNull()

        // If the lookup fails or no sub-broker matches, the id itself is returned; for example,
        // subBrokerId "A1" with no match gives "A1".
        return response
            ?.subBrokers
            ?.firstOrNull {
                it.subBrokerId == subBrokerId
            }?.subBrokerName
            ?: subBrokerId
    }

    /**
     * Returns an empty string when nothing matches or the Pocket lookup fails. For example,
     * accounts (B,S,"x") and (B,S,"y") for the same broker and sub-broker give "y".
     */
    internal suspend fun getTargetBrokerAccount(
        brokerId: String,
        subBrokerId: String,
        brokerAccounts: List<BrokerAccount>
    ): String {
        // Pocket's account comes from the Pocket user info; every other broker's from its stored
        // account (the last one when several share the broker and sub-broker).
        if (brokerId != Broker.Pocket.id) {
            return brokerAccounts.lastOrNull { it.brokerId == brokerId && it.subBrokerId == subBrokerId }?.account.orEmpty()
        }
        // For Pocket the brokerAccounts argument is ignored completely.
        return twGetPocketUserInfoUseCase().getOrNull()?.identityCard ?: ""
    }

    /**
     * Copies the current remove state so its other fields stay as they are, and sets only the flag
     * and the target broker.
     */
    private fun openRemoveBrokerDialog(brokerDetail: BrokerDetail) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    brokerRemoveState = currentState.brokerRemoveState.copy(
                        isShowDialog = true,
                        targetBroker = brokerDetail
                    )
                )
            }
        }
    }

    /**
     * Sets the loading state before the delete action runs and sets it back afterwards, so the
     * screen shows progress for the whole removal.
     */
    private fun deleteBrokerInventory(brokerDetail: BrokerDetail?) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading
                )
            }

            // A missing broker is reported as an event; Pocket also logs out before its stored
            // inventory is deleted. The dialog closes either way, and the inventory flow redraws
            // the list.
            DeleteBrokerInventoryAction(brokerDetail, this@BrokerListViewModel)()
            // Loaded is set here without waiting for the inventory flow to emit the redrawn list.
            _uiState.update { currentState ->
                currentState.copy(
                    workingState = WorkingState.Loaded,
                    brokerRemoveState = BrokerListUiState.BrokerRemoveState()
                )
            }
        }
    }

    /**
     * Runs on its own; its result is not read, and nothing in the state changes.
     */
    private fun updateLastViewedBroker(brokerId: String, subBrokerId: String) {
        viewModelScope.launch {
            updateLastViewedBrokerUseCase(
                UpdateLatestViewedBrokerUseCase.Request(
                    broker = LatestViewedBroker.SpecificBroker(
                        brokerId = brokerId,
                        subBrokerId = subBrokerId
                    )
                )
            )
        }
    }

    /**
     * Imports the Pocket inventory: stores the account and signs the consent through
     * PocketImportLoader, then opens the sync page.
     */
    private fun setPocketImportInventory() {
        viewModelScope.launch {
            // coroutineScope waits for load and for every child it starts in the given scope, so
            // the error check below sees the final state.
            coroutineScope {
                PocketImportLoader(this@BrokerListViewModel).load(this)
            }
            // With the account stored and the consent signed, the sync page imports the Pocket
            // inventory; a failed consent has set the error state and stops here.
            if (_uiState.value.workingState is WorkingState.Error) return@launch
            val brokerId = Broker.Pocket.id
            // Falls back to an empty name if the lookup fails or its map has no entry for the
            // Pocket id; the sub-broker id sent on is always empty.
            val brokerName = getTwBrokerName(brokerId).getOrNull()?.brokerNameMap?.get(brokerId)?.brokerName.orEmpty()
            _uiEvent.emit(BrokerListUiEvent.LaunchInventorySyncPage(InventoryBroker(brokerId, "", brokerName)))
        }
    }

    /**
     * Checks every group in the current state for a card with the same broker and sub-broker and
     * uses the first one found. When there is none, it builds a minimal Pocket detail in the
     * Others group that has only the ids and the name, with the other card fields left at their
     * defaults.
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
                        brokerType = BrokerType.Pocket,
                        groupType = BrokerGroupType.Others,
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
     * A member extension, so it can call the view model's image recognition use case, and callers
     * need the view model in scope. A failed call or missing settings both count as not enabled.
     */
    internal suspend fun UseCaseBrokerDetail.canImageRecognition(): Boolean {
        val settings = getBrokerImageRecognitionSettingsUseCase(
            GetBrokerImageRecognitionSettingsUseCase.Request(
                InventoryImageRecognitionBroker.getBrokerFromId(
                    broker.id
                )
            )
        ).getOrNull()

        return settings?.isEnabled ?: false
    }

    /**
     * Merges one use-case broker with its inventory, card setting and account into a UI detail.
     * subBrokerId comes from the inventory, so a broker with no inventory gets an empty sub-broker
     * id, import time 0 and isOpen true. A null setting leaves grouping to the broker type, the
     * images to the defaults below and the navigation URL empty.
     */
    internal fun createUiBrokerDetail(
        broker: BrokerType,
        brokerDetail: UseCaseBrokerDetail,
        subBrokerName: String,
        inventory: BrokerInventory?,
        setting: BrokerCardSetting?,
        targetAccount: String,
        isCanDoRecognition: Boolean,
        isConnected: Boolean,
    ): BrokerDetail {
        return BrokerDetail(
            brokerType = broker,
            groupType = setting?.groupType.toUiType(
                brokerType = broker
            ),
            brokerCard = BrokerCard(
                brokerId = brokerDetail.broker.id,
                brokerName = brokerDetail.brokerName,
                subBrokerId = inventory?.subBrokerId.orEmpty(),
                subBrokerName = subBrokerName,
                isEnable = isConnected,
                description = buildBrokerCardDescription(
                    broker,
                    setting?.description,
                    targetAccount
                ),
                tagImageUrl = getBrokerCardTagImage(
                    broker = broker,
                    remoteBrokerImageUrl = setting?.tagUrl,
                    isEnable = isConnected
                ),
                promotionImageUrl = getBrokerCardPromotionImage(
                    broker = broker,
                    remotePromotionImageUrl = setting?.promotionImageUrl,
                    isEnable = isConnected
                ),
                promotionNavigationUrl = setting?.promotionNavigationUrl.orEmpty()
            ),
            account = targetAccount,
            importTime = inventory?.updateTimeInMillis ?: 0L,
            isOpen = inventory?.isOpen ?: true,
            canImageRecognition = isCanDoRecognition
        )
    }

    /**
     * Checks the cases in order: a connected Pocket card never shows a tag, even if a remote URL
     * is set; otherwise a non-empty remote URL wins. Without one, CMoney1 and CMoney2 get the
     * custom default, a disconnected Pocket gets the Pocket default and every other broker gets
     * none. For example, disconnected Pocket with a null remote URL gives
     * POCKET_BROKER_DEFAULT_TAG_URL.
     */
    private fun getBrokerCardTagImage(
        broker: BrokerType,
        remoteBrokerImageUrl: String?,
        isEnable: Boolean
    ): String {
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

    /**
     * Same order as the tag image, except that only Pocket has a built-in fallback; for example,
     * CMoney1 with no remote URL gets an empty string here.
     */
    private fun getBrokerCardPromotionImage(
        broker: BrokerType,
        remotePromotionImageUrl: String?,
        isEnable: Boolean
    ): String {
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

    /**
     * Built-in image addresses, used only when the remote card setting gives no image.
     */
    companion object {
        private const val CUSTOM_BROKER_DEFAULT_TAG_URL: String =
            "https://meee.com.tw/HQusPZ5.png"
        private const val POCKET_BROKER_DEFAULT_TAG_URL: String =
            "https://meee.com.tw/wGqkBCQ.png"
        private const val POCKET_BROKER_DEFAULT_PROMOTION_URL: String =
            "https://meee.com.tw/3jzVRk0.png"
    }

    /**
     * An explicit Custom or Other setting decides the group. A null setting, or any other value,
     * falls back to the broker type; for example, null with CMoney2 gives Custom, and null with
     * Pocket gives Others.
     */
    private fun UseCaseBrokerGroupType?.toUiType(
        brokerType: BrokerType
    ): BrokerGroupType {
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
