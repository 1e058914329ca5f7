/*
 * Drives the add-by-image bottom sheet: on creation it loads whether the user has approved image
 * recognition, then handles each UI request passed to setUiRequest. Persistent screen data (the
 * approval flag and which dialog is shown) lives in a StateFlow. One-shot navigation goes out
 * through a separate SharedFlow. Uploading either emits a redirect at once or, without approval,
 * opens an approval dialog. Approving from that dialog saves consent, closes the dialog and then
 * emits the same redirect. Until the initial load succeeds, the flag keeps the default from
 * InventoryEditByImageUiState().
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.UpdateIsApproveImageRecognitionUseCase
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 持股圖片 add bottom sheet viewModel
 *
 * @param getIsApproveImageRecognitionUseCase 取得是否同意圖片辨識 UseCase
 * @param updateIsApproveImageRecognitionUseCase 更新是否同意圖片辨識 UseCase
 */
class InventoryEditByImageViewModel(
    private val getIsApproveImageRecognitionUseCase: GetIsApproveImageRecognitionUseCase,
    private val updateIsApproveImageRecognitionUseCase: UpdateIsApproveImageRecognitionUseCase
) : ViewModel() {

    // region uiState
    /**
     * ui 狀態
     */
    private val _uiState: MutableStateFlow<InventoryEditByImageUiState> =
        MutableStateFlow(
            InventoryEditByImageUiState()
        )
    /**
     * Read-only view for the UI; only this class writes through _uiState, via update so each
     * change copies the current state.
     */
    internal val uiState: StateFlow<InventoryEditByImageUiState> = _uiState.asStateFlow()
    // endregion

    // region uiEvent
    /**
     * uiEvent
     */
    private val _uiEvent: MutableSharedFlow<InventoryEditByImageUiEvent> = eventSharedFlow()
    /**
     * Navigation goes here rather than into uiState, so a redirect is delivered as an event
     * instead of being kept as state.
     */
    internal val uiEvent: SharedFlow<InventoryEditByImageUiEvent> = _uiEvent.asSharedFlow()
    // endregion

    init {
        // Runs once per ViewModel instance, so the stored approval is loaded before any later
        // request changes it.
        initUiState()
    }

    /**
     * 初始化 ui state
     */
    private fun initUiState() {
        viewModelScope.launch {
            // Only success changes state; on failure the flag stays at its default and no event or
            // dialog is produced.
            getIsApproveImageRecognitionUseCase().onSuccess {
                _uiState.update { state ->
                    state.copy(
                        isApproveImageRecognition = it.isApprove
                    )
                }
            }
        }
    }

    /**
     * ui 請求
     */
    internal fun setUiRequest(request: InventoryEditByImageUiRequest) {
        // Single entry point from the UI; the private handlers are reached only through this
        // dispatch.
        when (request) {
            InventoryEditByImageUiRequest.ApproveImageRecognition -> approveImageRecognition()
            InventoryEditByImageUiRequest.Feedback -> feedback()
            is InventoryEditByImageUiRequest.UploadImage -> uploadImage()
            InventoryEditByImageUiRequest.DismissDialog -> dismissDialog()
        }
    }

    /**
     * 點擊上傳圖片檔案
     */
    private fun uploadImage() {
        viewModelScope.launch {
            // The flag is read when the coroutine runs, so a tap before loading finishes follows
            // the default value.
            if (uiState.value.isApproveImageRecognition) {
                _uiEvent.emit(InventoryEditByImageUiEvent.RedirectImageRecognition)
            } else {
                // Sets the dialog type; choosing approve in that dialog comes back as
                // ApproveImageRecognition.
                _uiState.update { state ->
                    state.copy(
                        dialogType = InventoryEditByImageDialogType.ApproveImageRecognition
                    )
                }
            }
        }
    }

    /**
     * 意見回饋
     */
    private fun feedback() {
        // Opens feedback by emitting a redirect event; state is untouched.
        val event = InventoryEditByImageUiEvent.RedirectCrm
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    /**
     * 同意圖片辨識
     */
    private fun approveImageRecognition() {
        viewModelScope.launch {
            // Awaited before the dialog closes and the redirect is emitted; its result is not
            // inspected.
            updateIsApproveImageRecognitionUseCase(
                UpdateIsApproveImageRecognitionUseCase.Request(
                    isApprove = true
                )
            )

            // 關閉 dialog
            dismissDialog()

            // 轉導上傳圖片畫面
            _uiEvent.emit(
                InventoryEditByImageUiEvent.RedirectImageRecognition
            )
        }
    }

    /**
     * 關閉 dialog
     */
    private fun dismissDialog() {
        // Resets only dialogType; the approval flag is left as it is.
        _uiState.update { state ->
            state.copy(dialogType = InventoryEditByImageDialogType.None)
        }
    }
}
