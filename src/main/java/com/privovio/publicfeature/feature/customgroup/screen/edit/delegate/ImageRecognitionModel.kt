/*
 * Keeps the image-recognition part of the custom-group edit screen in one StateFlow. It updates
 * that state in three ways: from an asynchronous settings fetch, from the result the recognition
 * flow returns, and when the caller clears the target group id. Opening and reopening read the
 * stored stocks and group ids and pass them to a caller-supplied launcher, so this class never
 * starts the recognition screen itself. Toasts also leave through a callback rather than through
 * this state. Previous stocks are only reused after handleImageRecognitionResult has stored them;
 * before that, a reopen gets whatever the initial state holds.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.delegate

import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionSettingsUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.toCustomGroupEditToastType
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 圖片辨識 Model 實作.
 */
internal class ImageRecognitionModel(
    private val getCustomGroupImageRecognitionSettingsUseCase: GetCustomGroupImageRecognitionSettingsUseCase
) : ImageRecognitionModelDelegate {

    /**
     * getImageRecognitionSettings launches its work here, and the scope is exposed through the
     * interface so the owner controls its lifetime.
     */
    override val imageRecognitionCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()

    /**
     * Only this class writes the backing flow; observers see the read-only view below.
     */
    private val _imageRecognitionState = MutableStateFlow(
        EditCustomGroupContentUiState.ImageRecognitionState()
    )
    override val imageRecognitionState: StateFlow<EditCustomGroupContentUiState.ImageRecognitionState> =
        _imageRecognitionState.asStateFlow()

    override fun getImageRecognitionSettings() {
        imageRecognitionCoroutineScope.launch {
            // A failed Result, or settings that come back null, both fall to false, so the feature
            // stays off unless the settings say it is enabled.
            val isEnabled = getCustomGroupImageRecognitionSettingsUseCase.invoke()
                .getOrNull()
                ?.isEnabled ?: false

            // update with copy changes only the flag, so stored stocks, group ids and target id
            // are kept if a result arrived while the fetch was running.
            _imageRecognitionState.update { it.copy(isImageRecognitionEnable = isEnabled) }
        }
    }

    override fun openImageRecognition(
        currentGroupTab: EditCustomGroupContentTab?,
        usePreviousRecognizedStocks: Boolean,
        onOpenImageRecognition: (
            customGroupId: String,
            existingStocks: List<EditCustomGroupContentTab.StockItem>,
            previousSelectedGroupIds: List<String>
        ) -> Unit
    ) {
        // With no current tab the method returns without calling the launcher, so nothing opens.
        val currentGroup = currentGroupTab ?: return

        // When usePreviousRecognizedStocks is false both lists are empty and recognition starts
        // fresh; when true they are the values stored by the last handleImageRecognitionResult.
        val existingStocks = if (usePreviousRecognizedStocks) {
            _imageRecognitionState.value.previousRecognizedStocks
        } else {
            emptyList()
        }
        val previousSelectedGroupIds = if (usePreviousRecognizedStocks) {
            _imageRecognitionState.value.previousSelectedGroupIds
        } else {
            emptyList()
        }

        // The group id comes from the current tab, not from the stored targetGroupId.
        onOpenImageRecognition(
            currentGroup.customGroupId,
            existingStocks,
            previousSelectedGroupIds
        )
    }

    override fun handleImageRecognitionResult(
        targetGroupId: String,
        editResult: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionActivityContract.StockItem>,
        selectedGroupIds: List<String>,
        onToastStateUpdated: (EditCustomGroupContentUiState.EditResultToastState) -> Unit
    ) {
        // Only id and name are carried over into tab stock items, which is the form
        // openImageRecognition later hands back as existingStocks.
        val mappedRecognizedStocks = recognizedStocks.map { item ->
            EditCustomGroupContentTab.StockItem(
                stockId = item.stockId,
                stockName = item.stockName
            )
        }

        // All three values are written in one atomic update, so a later reopen sees stocks and
        // group ids from the same result; targetGroupId stays set until consumeTargetGroupId
        // clears it.
        _imageRecognitionState.update { currentState ->
            currentState.copy(
                previousRecognizedStocks = mappedRecognizedStocks,
                previousSelectedGroupIds = selectedGroupIds,
                targetGroupId = targetGroupId
            )
        }

        // The toast type depends only on editResult; the toast leaves through the callback and is
        // not kept in imageRecognitionState.
        val toastType = editResult.toCustomGroupEditToastType()
        // A new random id per result keeps two toasts distinct even when their type and
        // source are the same.
        onToastStateUpdated(
            EditCustomGroupContentUiState.EditResultToastState.Shown(
                id = UUID.randomUUID().toString(),
                toastType = toastType,
                source = EditCustomGroupContentUiState.EditResultToastSource.ImageRecognition
            )
        )
    }

    override fun reopenImageRecognition(
        currentGroupTab: EditCustomGroupContentTab?,
        onHideToast: () -> Unit,
        onOpenImageRecognition: (
            customGroupId: String,
            existingStocks: List<EditCustomGroupContentTab.StockItem>,
            previousSelectedGroupIds: List<String>
        ) -> Unit
    ) {
        // The current toast is hidden before recognition opens again, this time with the stored
        // stocks and group ids.
        onHideToast()
        openImageRecognition(
            currentGroupTab = currentGroupTab,
            usePreviousRecognizedStocks = true,
            onOpenImageRecognition = onOpenImageRecognition
        )
    }

    override fun consumeTargetGroupId() {
        // Resetting to null means a collector that already acted on this id does not see it again.
        _imageRecognitionState.update { it.copy(targetGroupId = null) }
    }
}
