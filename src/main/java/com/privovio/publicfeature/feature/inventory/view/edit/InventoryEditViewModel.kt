package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.pocket.redirect.GetIsShowPocketRedirectDialogUseCase
import com.privovio.publicfeature.domain.usecase.stock.healthcheck.GetStockHealthCheckActivityDialogUseCase
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryEditViewModel(
  private val param: InventoryEditParam,
  private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase,
  private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase,
  private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
  private val getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
  private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
  private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
  private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
  private val getBrokerImageRecognitionSettingsUseCase: GetBrokerImageRecognitionSettingsUseCase,
  private val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
  private val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
  private val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
  private val getStockHealthCheckActivityDialogUseCase: GetStockHealthCheckActivityDialogUseCase,
  private val getIsShowPocketRedirectDialogUseCase: GetIsShowPocketRedirectDialogUseCase,
  val inventoryManager: PublicFeatureInventoryManager,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
  /**
   * Until initUiState succeeds, only the fee settings flag comes from the param and every other
   * field keeps its default.
   */
  private val _uiState: MutableStateFlow<InventoryEditUiState> = MutableStateFlow(
    InventoryEditUiState(
      isFeeSettingsEnabled = param.isFeeSettingsEnabled
    )
  )
  val uiState: StateFlow<InventoryEditUiState> = _uiState.asStateFlow()

  /**
   * One-off signals such as errors go here instead of into the state, so they are not replayed as
   * part of it.
   */
  private val _uiEvent: MutableSharedFlow<InventoryEditUiEvent> = eventSharedFlow()
  val uiEvent: SharedFlow<InventoryEditUiEvent> = _uiEvent.asSharedFlow()

  init {
    // One flow instance is built first and handed to both subscribers below, so edit items and
    // edit method read the same broker option source.
    val brokerOptionSharedFlow = getBrokerOptionSharedFlow()

    // This only launches a coroutine, so the subscriptions and bubble hint checks after it start
    // before the broker fields are filled in.
    initUiState()
    subscribeIsShowProfitOrLossFeatureBubbleHint()
    subscribeEditItems(brokerOptionSharedFlow)
    subscribeEditMethod(brokerOptionSharedFlow)
    checkShowProfitOrLossFeatureBubbleHint()
    checkShowFeeSettingsBubbleHint()
  }

  /**
   * 初始化 UI 狀態
   */
  private fun initUiState() {
    viewModelScope.launch {
      // Any failure in the broker lookups lands in onFailure, which emits an Error event and
      // leaves the state untouched.
      kotlin.runCatching {
        val brokerOption = getInitialBrokerOption()
        val canSelectBroker: Boolean = param.canSelectBroker
        val brokerOptions: List<InventoryBrokerOption.Broker> =
          if (!canSelectBroker) {
            emptyList()
          } else {
            getBrokerOptions(
              selectedBrokerOption = brokerOption
            )
          }

        val bottomSheetType =
          if (param.isOpenAddManuallyDialog) {
            InventoryEditBottomSheetType.AddManually(
              preSelectedBroker = param.broker,
              openSearchStockPage = param.isOpenSearchStockPage
            )
          } else {
            InventoryEditBottomSheetType.None
          }
        // The local anonymous object keeps its property types inside this function, so onSuccess
        // can read all four fields in one update.
        return@runCatching object {
          val brokerOption = brokerOption
          val brokerOptions = brokerOptions
          val canSelectBroker = canSelectBroker
          val bottomSheetType = bottomSheetType
        }
      }.onSuccess { initUiState ->
        _uiState.update { state ->
          state.copy(
            brokerOption = initUiState.brokerOption,
            brokerOptions = initUiState.brokerOptions,
            canSelectBroker = initUiState.canSelectBroker,
            bottomSheetType = initUiState.bottomSheetType
          )
        }
        // This is requested only after the state update and only on success, so the broker is
        // already set when recognition starts.
        if (param.isAutoStartImageRecognition) {
          setUiRequest(InventoryEditUiRequest.TryStartImageRecognition)
        }
      }.onFailure {
        _uiEvent.emit(InventoryEditUiEvent.Error(it))
      }
    }
  }

  /**
   * 取得初始狀態要顯示的券商
   */
  private suspend fun getInitialBrokerOption(): InventoryBrokerOption.Broker {
    val twBrokerId = param.broker.brokerId
    val twBrokerName = getBrokerName(brokerId = twBrokerId)
    val subBrokerId = param.broker.subBrokerId
    // The sub-broker name is looked up with both ids, so the same sub-broker id may resolve
    // differently under another broker.
    val subBrokerName = getSubBrokerName(
      brokerId = twBrokerId,
      subBrokerId = subBrokerId
    )
    return InventoryBrokerOption.Broker(
      twBrokerId = twBrokerId,
      twBrokerName = twBrokerName,
      subBrokerId = subBrokerId,
      subBrokerName = subBrokerName
    )
  }

}
