/*
 * Runs a bottom sheet where the user enters a stock holding by hand. Each request given to
 * setUiRequest is handled in a viewModelScope coroutine, which builds a new edit item and writes
 * it into one UI state flow. The same update carries the share and cost text fields and the
 * confirm flag. One-off signals, such as a redirect to stock search or a lookup error, go out on a
 * separate event flow. Picking a stock or holding type prefills values from the matching
 * Param.editItems entry. Each share or cost edit reformats the text with thousands separators and
 * recomputes total cost as share times average cost.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiState
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.toNumberFormat

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The state only changes inside launched coroutines. Each handler reads _uiState.value when its
 * coroutine runs and writes back the fields it rebuilt with update/copy.
 */
class InventoryEditManuallyViewModel(
    private val param: Param,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    val inventoryManager: PublicFeatureInventoryManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {
    companion object {
        /**
         * This is the step used by the plus and minus buttons. It is also the fallback share
         * passed to a new edit item when no matching Param entry exists.
         */
        private const val DEFAULT_SHARE: Long = 1000L
    }

    /**
     * editItems seeds the form: an entry is used only when both stockId and holdingType match. If
     * redirectSearchStock is true, a search redirect is emitted as soon as the ViewModel is
     * created.
     */
    data class Param(
        val broker: InventoryBroker,
        val editItems: List<InventoryEditItem>,
        val redirectSearchStock: Boolean
    )

    /**
     * The state starts from the default InventoryEditManuallyUiState until the first request or
     * stock change arrives.
     */
    private val _uiState = MutableStateFlow(InventoryEditManuallyUiState())
    val uiState: StateFlow<InventoryEditManuallyUiState> = _uiState.asStateFlow()

    /**
     * Events are one-shot signals for the screen, kept apart from the state so that they are not
     * replayed as part of it.
     */
    private val _uiEvent: MutableSharedFlow<InventoryEditManuallyUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<InventoryEditManuallyUiEvent> = _uiEvent.asSharedFlow()

    /**
     * This runs at construction, so the redirect event is emitted before any UI request can
     * arrive.
     */
    init {
        checkRedirectSearchStock()
    }

    private fun checkRedirectSearchStock() {
        if (param.redirectSearchStock)
            sendViewEvent(InventoryEditManuallyUiEvent.RedirectSearchStock)
    }

    /**
     * This is the single entry point from the UI, and each branch delegates to one private
     * handler. Most handlers launch their own coroutine, so the method returns before the state
     * changes.
     */
    fun setUiRequest(request: InventoryEditManuallyUiRequest) {
        when (request) {
            is InventoryEditManuallyUiRequest.OnAverageCostChange -> {
                onAverageCostChange(request.averageCost)
            }

            is InventoryEditManuallyUiRequest.OnClickType -> {
                onClickType(request.type)
            }

            InventoryEditManuallyUiRequest.OnClickAddition -> {
                onClickAddition()
            }

            InventoryEditManuallyUiRequest.OnClickSubtraction -> {
                onClickSubtraction()
            }

            InventoryEditManuallyUiRequest.SearchStock -> {
                searchStock()
            }

            is InventoryEditManuallyUiRequest.OnStockIdChange -> {
                onStockIdChange(request.stockId)
            }

            is InventoryEditManuallyUiRequest.OnTotalSharesChange -> {
                onTotalSharesChange(request.totalShares)
            }
        }
    }

    private fun searchStock() {
        sendViewEvent(InventoryEditManuallyUiEvent.RedirectSearchStock)
    }

    /**
     * The new stock's name comes from a suspending lookup, so the state for this stock appears
     * only after that call finishes.
     */
    private fun onStockIdChange(stockId: String) {
        viewModelScope.launch {
            // Keeps the holding type shown when the name lookup returns and replaces the share
            // and cost fields with the values for the new stock. A fresh TextFieldValue puts the
            // cursor at the start.
            val inventoryEditItem = getInventoryEditItem(stockId)
            val confirmButtonEnabled = getConfirmButtonEnabled(inventoryEditItem)
            val shareFieldValue =
                inventoryEditItem.share.toNumberFormat()
            val averageCostFiledValue =
                inventoryEditItem.averageCost?.toNumberFormat() ?: ""
            _uiState.update {
                it.copy(
                    editItem = inventoryEditItem,
                    share = TextFieldValue(shareFieldValue),
                    averageCost = TextFieldValue(averageCostFiledValue),
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * The stock id and name are reused from the current item, so no lookup runs. Only the Param
     * entry for the new type is applied, or defaults if no entry exists.
     */
    private fun onClickType(type: InventoryHoldingType) {
        viewModelScope.launch {
            val currentItem = _uiState.value.editItem
            val inventoryEditItem =
                getInventoryEditItem(currentItem.stockId, currentItem.stockName, type)
            val confirmButtonEnabled = getConfirmButtonEnabled(inventoryEditItem)
            val shareFieldValue =
                inventoryEditItem.share.toNumberFormat()
            val averageCostFiledValue =
                inventoryEditItem.averageCost?.toNumberFormat() ?: ""
            _uiState.update {
                it.copy(
                    editItem = inventoryEditItem,
                    share = TextFieldValue(shareFieldValue),
                    averageCost = TextFieldValue(averageCostFiledValue),
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * The name comes from the commodity lookup. If the name is missing or blank the stockId is
     * used, so the name is never empty unless stockId is. A failed lookup also sends an Error
     * event and still returns an item. The holding type is read from the state after the lookup,
     * so a type picked while the lookup ran is the one used.
     */
    private suspend fun getInventoryEditItem(stockId: String): InventoryEditItem {
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = listOf(stockId),
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
        // The use case runs on the compute dispatcher. Both the success and failure branches
        // return a name, so this block never throws from the fold.
        val stockName = withContext(dispatcherProvider.compute()) {
            getAppCommoditiesUseCase(request).fold(
                onSuccess = { response ->
                    response.commodityMap[stockId]?.commodityName?.takeIf { it.isNotBlank() }
                        ?: stockId
                },
                onFailure = { error ->
                    sendViewEvent(InventoryEditManuallyUiEvent.Error(error))
                    stockId
                }
            )
        }
        return getInventoryEditItem(stockId, stockName, _uiState.value.editItem.holdingType)
    }

    /**
     * This builds an item from Param.editItems. Example: an entry with share 2000 and totalCost
     * 90000.0 gives averageCost 45.0. With no matching entry, share is 0, so the confirm button
     * stays off until shares are entered.
     */
    private fun getInventoryEditItem(
        stockId: String,
        stockName: String,
        type: InventoryHoldingType
    ): InventoryEditItem {
        // find returns the first match, so if the same stockId and type appear twice, only the
        // first entry is used.
        val paramEditItem =
            param.editItems.find { it.stockId == stockId && it.holdingType == type }
        val hasParamEditItem = paramEditItem != null
        val share = paramEditItem?.share ?: 0L
        // A zero share or a null totalCost leaves averageCost null, which avoids dividing by zero.
        val averageCost =
            if (hasParamEditItem && share > 0 && paramEditItem?.totalCost != null) paramEditItem.totalCost / share else null
        // This stays null whenever averageCost is null. That always happens when there is no Param
        // entry, so the DEFAULT_SHARE fallback only matters if an entry exists but has a null
        // share.
        val totalCost = averageCost?.times(paramEditItem?.share ?: DEFAULT_SHARE)
        // The arguments are positional, so their order must match the InventoryEditItem
        // constructor. averageCost fills two slots. The date falls back to getTaiwanTime() when
        // the entry has no firstBuyDate. The last flag is true only when no Param entry was found.
        return InventoryEditItem(
            stockId,
            stockName,
            type,
            averageCost,
            averageCost,
            share,
            paramEditItem?.share ?: DEFAULT_SHARE,
            paramEditItem?.totalCost,
            totalCost,
            paramEditItem?.cashDividend,
            paramEditItem?.shareDividend,
            false,
            paramEditItem?.firstBuyDate ?: getTaiwanTime(),
            !hasParamEditItem
        )
    }

    /**
     * The minus button steps the share down by DEFAULT_SHARE and never goes below zero.
     */
    private fun onClickSubtraction() {
        viewModelScope.launch {
            val currentState = _uiState.value
            val currentItem = currentState.editItem
            // Examples: 2500 becomes 1500, 1000 becomes 0 because it is not greater than the step,
            // and 800 becomes 0.
            val share = when {
                currentItem.share > DEFAULT_SHARE -> currentItem.share - DEFAULT_SHARE
                else -> 0L
            }
            val editItem = currentItem.copy(
                share = share,
                totalCost = currentItem.averageCost?.times(share)
            )
            val shareFieldValue = share.toNumberFormat()
            // copy(text = ...) keeps the field's previous selection rather than moving the cursor.
            val shareTextFieldValue = currentState.share.copy(text = shareFieldValue)
            val confirmButtonEnabled = getConfirmButtonEnabled(editItem)
            _uiState.update {
                it.copy(
                    editItem = editItem,
                    share = shareTextFieldValue,
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * This handles typing in the shares field. Decimals are not allowed here, so a dot typed in
     * the field is dropped by the formatter.
     */
    private fun onTotalSharesChange(totalShares: TextFieldValue) {
        viewModelScope.launch {
            val currentItem = _uiState.value.editItem
            val share = formatThousandsWithCursor(
                input = totalShares,
                allowDecimal = false
            )
            // Commas are removed before parsing. Example: "12,345" gives 12345. Empty text, or a
            // number too large for a Long, parses as 0.
            val shareValue = share.text.replace(",", "").toLongOrNull() ?: 0L
            val editItem = currentItem.copy(
                share = shareValue,
                totalCost = currentItem.averageCost?.times(shareValue)
            )
            val confirmButtonEnabled = getConfirmButtonEnabled(editItem)
            _uiState.update {
                it.copy(
                    editItem = editItem,
                    share = share,
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * The plus button adds DEFAULT_SHARE to the share, for example 0 becomes 1000, and recomputes
     * total cost from the current average cost.
     */
    private fun onClickAddition() {
        viewModelScope.launch {
            val currentState = _uiState.value
            val currentItem = currentState.editItem
            val json = currentItem.share + DEFAULT_SHARE
            val editItem = currentItem.copy(
                share = json,
                totalCost = currentItem.averageCost?.times(json)
            )
            val shareFieldValue = json.toNumberFormat()
            val share = currentState.share.copy(text = shareFieldValue)
            val confirmButtonEnabled = getConfirmButtonEnabled(editItem)
            _uiState.update {
                it.copy(
                    editItem = editItem,
                    share = share,
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * Emission runs in its own coroutine so that non-suspending callers, such as init, can send
     * events.
     */
    private fun sendViewEvent(event: InventoryEditManuallyUiEvent) {
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    /**
     * This handles typing in the average cost field, with decimals allowed. Total cost becomes
     * share times the parsed cost. Example: 1500 shares at 12.5 gives 18750.0.
     */
    private fun onAverageCostChange(averageCost: TextFieldValue) {
        viewModelScope.launch {
            val currentItem = _uiState.value.editItem
            val cost = formatThousandsWithCursor(
                input = averageCost,
                allowDecimal = true
            )
            // Commas are removed before parsing. Example: "1,234.5" gives 1234.5. Text that does
            // not parse counts as 0.0.
            val averageCostValue = cost.text.replace(",", "").toDoubleOrNull() ?: 0.0
            val editItem = currentItem.copy(
                averageCost = averageCostValue,
                totalCost = currentItem.share * averageCostValue
            )
            val confirmButtonEnabled = getConfirmButtonEnabled(editItem)
            _uiState.update {
                it.copy(
                    editItem = editItem,
                    averageCost = cost,
                    confirmButtonEnabled = confirmButtonEnabled
                )
            }
        }
    }

    /**
     * The formatter keeps only digits and at most one dot. It adds US-style thousands separators
     * to the integer part and puts the cursor back after the same count of digits it followed
     * before. Example: "12345" with the cursor at 5 becomes "12,345" with the cursor at 6.
     */
    private fun formatThousandsWithCursor(
        input: TextFieldValue,
        allowDecimal: Boolean
    ): TextFieldValue {
        val text = input.text
        // Only the end of the selection is used, so a selected range collapses to a single cursor.
        val cursor = input.selection.end

        // Every non-digit is dropped here, including commas, signs and letters. cursorDigits
        // counts the digits that sit before the cursor.
        var cursorDigits = 0
        val cleanDigits = buildString {
            for (i in text.indices) {
                if (text[i].isDigit()) {
                    append(text[i])
                    if (i < cursor) cursorDigits++
                }
            }
        }

        // This is true when the user has just typed a dot, or the cursor sits right after one.
        // That dot then becomes the decimal point, even if another dot appears earlier.
        val isDecimalPrev = cursor > 0 && text.getOrNull(cursor - 1) == '.' && allowDecimal

        val (integerPart, decimalPart, dotFound) =
            if (isDecimalPrev) {
                val beforeDotDigits =
                    text.take(cursor - 1).count { it.isDigit() }
                // A missing integer part becomes "0". Example: ".5" becomes "0.5".
                val int = if (beforeDotDigits != 0) cleanDigits.take(beforeDotDigits) else "0"
                val dec = cleanDigits.substring(beforeDotDigits)
                Triple(int, dec, true)
            } else {
                // Only the first dot marks the split, and digits after any later dots join the
                // decimals. Example: "1.2.3" becomes "1.23".
                val dotIndex = text.indexOf('.')
                if (allowDecimal && dotIndex != -1) {
                    val beforeDotDigits = text.take(dotIndex).count { it.isDigit() }
                    val int = if (beforeDotDigits != 0) cleanDigits.take(beforeDotDigits) else "0"
                    val dec = cleanDigits.substring(beforeDotDigits)
                    Triple(int, dec, true)
                } else {
                    // With decimals off, or with no dot present, the text is taken as a whole
                    // number.
                    Triple(cleanDigits, "", false)
                }
            }

        val raw = if (dotFound) "$integerPart.$decimalPart" else integerPart

        val formatted =
            if (allowDecimal && raw.contains('.')) {
                val (intStr, decStr) = raw.split('.')
                val num = intStr.toLongOrNull()
                // An integer part too long for a Long is left unformatted, without commas.
                val fi = num?.let { String.format(Locale.US, "%,d", it) } ?: intStr
                "$fi.$decStr"
            } else {
                // Empty text parses to null, so it stays empty instead of turning into "0".
                raw.toLongOrNull()?.let { String.format(Locale.US, "%,d", it) } ?: raw
            }

        // Place the cursor after the same number of digits it followed before formatting
        val newCursor =
            if (!isDecimalPrev) {
                // The cursor lands right after the digit whose count equals cursorDigits. If
                // cursorDigits is 0, no count matches and the cursor stays at 0.
                var count = 0
                var pos = 0
                for (i in formatted.indices) {
                    if (formatted[i].isDigit()) count++
                    if (count == cursorDigits) {
                        pos = i + 1
                        break
                    }
                }
                pos
            } else {
                // Right after a dot is typed, the cursor goes just past the dot. Example: "12"
                // followed by "." gives "12." with the cursor at 3.
                formatted.indexOf('.') + 1
            }.coerceIn(0, formatted.length)

        // 删除自动处理
        val beforeCursor = text.getOrNull(cursor - 1)
        // When the character before the old cursor is '-' or a space, the formatted text gets the
        // cursor one place back from its old index, not the digit-based position.
        if (cursor > 0 && (beforeCursor == '-' || beforeCursor == ' ')) {
            return TextFieldValue(
                formatted,
                selection = TextRange(cursor - 1)
            )
        }
        return TextFieldValue(
            formatted,
            selection = TextRange(newCursor)
        )
    }

    /**
     * All three conditions are needed: a non-empty name, a non-empty id and a positive share.
     * Share 0 from a new item, or from the minus button, therefore disables confirm.
     */
    private fun getConfirmButtonEnabled(editItem: InventoryEditItem): Boolean {
        return editItem.stockName.isNotEmpty() && editItem.stockId.isNotEmpty() && editItem.share > 0
    }
}
