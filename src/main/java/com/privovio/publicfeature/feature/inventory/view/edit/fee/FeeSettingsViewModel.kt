/*
 * Keeps an editable, text-based form of one broker's trade fee settings and converts it to and
 * from the domain TradeFeeSettings. Screen requests arrive through setUiRequest: field edits
 * rewrite the state at once, while load, submit and reset launch coroutines that call the use
 * cases. Their results are either applied to the state through applySettings or sent once as
 * events on uiEvent. The discount is shown as the digits after "0." and is read back by putting
 * "0." in front again.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.ResetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.UpdateTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType
import com.privovio.publicfeature.domain.usecase.fee.data.TradeFeeSettings
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiState
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the UI state for editing a broker's trade fee settings.
 */
class FeeSettingsViewModel(
    private val brokerId: String,
    private val brokerName: String,
    private val getTradeFeeSettingsUseCase: GetTradeFeeSettingsUseCase,
    private val updateTradeFeeSettingsUseCase: UpdateTradeFeeSettingsUseCase,
    private val resetTradeFeeSettingsUseCase: ResetTradeFeeSettingsUseCase
) : ViewModel() {

    /**
     * isPocketBroker is worked out once, at construction, by comparing brokerId with this
     * constant.
     */
    companion object {
        /**
         * Broker id treated as the pocket broker.
         */
        private const val POCKET_BROKER_ID = "6620"
    }

    /**
     * The starting state fills in only brokerName and isPocketBroker; the other fields keep their
     * FeeSettingsUiState defaults until load or reset applies settings.
     */
    private val _uiState: MutableStateFlow<FeeSettingsUiState> =
        MutableStateFlow(
            FeeSettingsUiState(
                brokerName = brokerName,
                isPocketBroker = brokerId == POCKET_BROKER_ID
            )
        )
    val uiState: StateFlow<FeeSettingsUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nothing is collecting is lost rather than
     * kept for a later collector.
     */
    private val _uiEvent: MutableSharedFlow<FeeSettingsUiEvent> = MutableSharedFlow()
    val uiEvent: SharedFlow<FeeSettingsUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Field requests store the text exactly as given, with no checks; it is parsed only at submit,
     * in toTradeFeeSettings.
     */
    fun setUiRequest(request: FeeSettingsUiRequest) = when (request) {
        is FeeSettingsUiRequest.Load -> load()
        is FeeSettingsUiRequest.UpdateTradeFeeDiscount -> updateField {
            it.copy(tradeFeeDiscount = request.value)
        }
        is FeeSettingsUiRequest.UpdateTradeBoardMinFee -> updateField {
            it.copy(tradeBoardMinFee = request.value)
        }
        is FeeSettingsUiRequest.UpdateTradeOddLotMinFee -> updateField {
            it.copy(tradeOddLotMinFee = request.value)
        }
        is FeeSettingsUiRequest.SelectRegularOrderType -> updateField {
            // Choosing a type leaves all three amount strings in place; toTradeFeeSettings later
            // reads only the ones that belong to the chosen type.
            it.copy(selectedRegularOrderType = request.type)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderFixFeeLimit -> updateField {
            it.copy(regularOrderFixFeeLimit = request.value)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderMinFee -> updateField {
            it.copy(regularOrderMinFee = request.value)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderFixFee -> updateField {
            it.copy(regularOrderFixFee = request.value)
        }
        is FeeSettingsUiRequest.Submit -> submit()
        is FeeSettingsUiRequest.Reset -> reset()
    }

    private fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // The reset use case is called first and its settings serve as the fallback; the two
            // use cases run one after the other, not in parallel.
            val default = resetTradeFeeSettingsUseCase(
                ResetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).getOrNull()?.settings

            // Prefer the fetched settings unless their trade fee discount is zero
            val finalDefault = getTradeFeeSettingsUseCase(
                GetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).getOrNull()?.settings?.takeIf { it.tradeFeeDiscount != 0.0 } ?: default
            // If both calls fail, or return no settings, only workingState changes to Loaded and
            // the fields stay as they were; applySettings sets Loaded itself on the other path.
            if (finalDefault != null) {
                _uiState.update { it.applySettings(finalDefault) }
            } else {
                _uiState.update { it.copy(workingState = WorkingState.Loaded) }
            }
        }
    }

    private fun submit() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // The state is read after Loading is set, so the snapshot holds every edit made before
            // submit; edits made while the update is suspended are not sent.
            val settings = _uiState.value.toTradeFeeSettings(brokerId = brokerId)
            // On success, the event carries the discount as submitted, for example "65" becomes
            // 0.65; on failure, a null message becomes an empty string.
            updateTradeFeeSettingsUseCase(
                UpdateTradeFeeSettingsUseCase.Request(settings = settings)
            ).fold(
                onSuccess = {
                    _uiState.update { it.copy(workingState = WorkingState.Loaded) }
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateSuccess(settings.tradeFeeDiscount))
                },
                onFailure = {
                    _uiState.update { it.copy(workingState = WorkingState.Loaded) }
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateFailed(it.message.orEmpty()))
                }
            )
        }
    }

    /**
     * Unlike load and submit, reset does not set Loading first. A failure leaves every field
     * unchanged and is reported through UpdateFailed.
     */
    private fun reset() {
        viewModelScope.launch {
            resetTradeFeeSettingsUseCase(
                ResetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).fold(
                onSuccess = { response ->
                    _uiState.update { it.applySettings(response.settings) }
                },
                onFailure = {
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateFailed(it.message.orEmpty()))
                }
            )
        }
    }

    /**
     * Updates [FeeSettingsUiState] by applying [transform] to the current value.
     */
    private fun updateField(transform: (FeeSettingsUiState) -> FeeSettingsUiState) {
        // update can run transform again if the state changes at the same moment, so transform
        // must not have side effects.
        _uiState.update { transform(it) }
    }
}

/**
 * 套用 [TradeFeeSettings] 至 [FeeSettingsUiState]，依定期定額類型取出三個金額並轉為顯示字串
 */
internal fun FeeSettingsUiState.applySettings(
    settings: TradeFeeSettings
): FeeSettingsUiState {
    // Each type carries only some of the three amounts, and the missing ones are filled with 0.0.
    // For example, SameAsTrade(minFee = 20.0) gives (0.0, 20.0, 0.0), so the other two fields show
    // a formatted zero.
    val (fixFeeLimit, minFee, fixFee) = when (val rop = settings.regularOrderType) {
        is RegularOrderType.FixedSingle -> Triple(rop.fixFeeLimit, 0.0, 0.0)
        is RegularOrderType.SameAsTrade -> Triple(0.0, rop.minFee, 0.0)
        is RegularOrderType.NonFixedCustom -> Triple(rop.fixFeeLimit, 0.0, rop.fixFee)
    }
    // workingState is set to Loaded here, so callers that apply settings need no separate step to
    // finish loading.
    return copy(
        tradeFeeDiscount = settings.tradeFeeDiscount.toDiscountDisplay(),
        tradeBoardMinFee = settings.tradeBoardMinFee.toNumberFormat(decimalPointPlaceholderCount = 1),
        tradeOddLotMinFee = settings.tradeOddLotMinFee.toNumberFormat(decimalPointPlaceholderCount = 1),
        selectedRegularOrderType = settings.regularOrderType,
        regularOrderFixFeeLimit = fixFeeLimit.toNumberFormat(decimalPointPlaceholderCount = 1),
        regularOrderMinFee = minFee.toNumberFormat(decimalPointPlaceholderCount = 1),
        regularOrderFixFee = fixFee.toNumberFormat(decimalPointPlaceholderCount = 1),
        workingState = WorkingState.Loaded
    )
}

/**
 * 轉換為 [TradeFeeSettings]
 */
internal fun FeeSettingsUiState.toTradeFeeSettings(brokerId: String): TradeFeeSettings {
    // A fresh instance of the selected type is built from the text fields, and any amounts held in
    // selectedRegularOrderType itself are ignored. Blank or unparseable text becomes 0.0.
    val regularOrderType: RegularOrderType = when (selectedRegularOrderType) {
        is RegularOrderType.FixedSingle -> RegularOrderType.FixedSingle(
            fixFeeLimit = regularOrderFixFeeLimit.toDoubleOrNull() ?: 0.0
        )
        is RegularOrderType.SameAsTrade -> RegularOrderType.SameAsTrade(
            minFee = regularOrderMinFee.toDoubleOrNull() ?: 0.0
        )
        is RegularOrderType.NonFixedCustom -> RegularOrderType.NonFixedCustom(
            fixFeeLimit = regularOrderFixFeeLimit.toDoubleOrNull() ?: 0.0,
            fixFee = regularOrderFixFee.toDoubleOrNull() ?: 0.0
        )
    }
    // isFeeEnabled is always true, whatever the UI state.
    return TradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = tradeFeeDiscount.fromDiscountDisplay(),
        tradeBoardMinFee = tradeBoardMinFee.toDoubleOrNull() ?: 0.0,
        tradeOddLotMinFee = tradeOddLotMinFee.toDoubleOrNull() ?: 0.0,
        regularOrderType = regularOrderType,
        isFeeEnabled = true
    )
}

/**
 * 折扣顯示格式：去掉開頭的 "0."，e.g. 0.65 -> "65"
 * 不在 (0, 1) 之間時顯示空字串
 */
private fun Double.toDiscountDisplay(): String {
    // Only values strictly between 0 and 1 are shown, so both 0.0 and 1.0 give an empty field,
    // which reads back as 0.0.
    if (this <= 0.0 || this >= 1.0) return ""
    // Going through toString and stripTrailingZeros keeps the shortest decimal form. For example,
    // 0.65 becomes "0.65" and then "65", and 0.5 becomes "5".
    return BigDecimal(toString()).stripTrailingZeros().toPlainString().removePrefix("0.")
}

/**
 * 由顯示格式還原折扣，e.g. "65" -> 0.65
 * 空白或無法解析時為 0.0
 */
private fun String.fromDiscountDisplay(): Double {
    if (isBlank()) return 0.0
    // The text is read as a fraction: "5" gives 0.5, "65" gives 0.65, and text such as "abc" that
    // forms no number gives 0.0.
    return "0.$this".toDoubleOrNull() ?: 0.0
}
