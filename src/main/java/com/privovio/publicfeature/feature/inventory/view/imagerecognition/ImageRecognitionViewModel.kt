/*
 * Drives an inventory image recognition screen. The user picks up to five images and sends them
 * for recognition with the chosen broker, then edits the recognized stock items and saves them.
 * The screen sends every request through setUiRequest, which routes it to a private handler. Each
 * handler either changes the one ImageRecognitionUiState held in a state flow or emits a one-off
 * ImageRecognitionUiEvent for navigation and errors. Recognition and saving each keep a working
 * state that stops a second run while one is loading. A save that returns updated holdings can
 * open a close-positions summary built from the save response.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.SaveInventoryImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker.BrokerImageRecognitionGoogleApiNotAvailableException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker.BrokerImageRecognitionReachUsageLimitException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker.BrokerImageRecognitionRecognitionFailureException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionReachUsageLimitException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionRecognitionFailureException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionRecognitionPartialFailureException
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionDialogType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionReUploadImageState
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultState
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionStep
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUiEvent
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUiRequest
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUiState
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.toUiImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.toUseCaseImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 影像辨識
 */
class ImageRecognitionViewModel(
    /**
     * 目前選取的辨識券商
     */
    private val broker: InventoryImageRecognitionBroker,
    private val isShowClosePositionsDialog: Boolean,
    private val getInventoryImageRecognitionResultUseCase: GetInventoryImageRecognitionResultUseCase,
    private val saveInventoryImageRecognitionResultUseCase: SaveInventoryImageRecognitionResultUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    val inventoryManager: PublicFeatureInventoryManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * UPLOAD_IMAGE_LIMIT is applied only in addImages, by cutting the combined list. The re-upload
     * path replaces an image in place, so it never grows the list.
     */
    companion object {

        /**
         * 最多可上傳的影像數量
         */
        private const val UPLOAD_IMAGE_LIMIT = 5
    }

    /**
     * This is the single source of screen state: step, images, dialog, recognition result and both
     * working states. Handlers replace it through update with copies, so collectors always see a
     * whole new state and never a half-changed one.
     */
    private val _uiState = MutableStateFlow(ImageRecognitionUiState())
    val state: StateFlow<ImageRecognitionUiState> = _uiState.asStateFlow()

    /**
     * This carries one-off actions: navigation, picker launches and error reports. The screen must
     * act on them once and not redraw them from state. Callers emit into it from viewModelScope
     * coroutines because emit suspends.
     */
    private val _uiEvent: MutableSharedFlow<ImageRecognitionUiEvent> = eventSharedFlow<ImageRecognitionUiEvent>()
    val uiEvent: SharedFlow<ImageRecognitionUiEvent> = _uiEvent.asSharedFlow()

    /**
     * This is the only public way for the screen to act on this model. Each request type maps to
     * exactly one handler. Requests that carry an index or Uri pass it through unchanged, so index
     * bounds are the handlers' concern.
     */
    fun setUiRequest(request: ImageRecognitionUiRequest) {
        when (request) {
            is ImageRecognitionUiRequest.ClosePage -> {
                closePage()
            }

            is ImageRecognitionUiRequest.BrowseImage -> {
                browseImage(index = request.index)
            }

            is ImageRecognitionUiRequest.RemoveImage -> {
                removeImage(index = request.index)
            }

            is ImageRecognitionUiRequest.PickImage -> {
                pickImage()
            }

            is ImageRecognitionUiRequest.AddImages -> {
                addImages(imageUris = request.imageUris)
            }

            is ImageRecognitionUiRequest.TryReUploadImage -> {
                tryReUploadImage(index = request.index)
            }

            is ImageRecognitionUiRequest.ReUploadImage -> {
                reUploadImage(imageUri = request.imageUri)
            }

            is ImageRecognitionUiRequest.ImageLoaded -> {
                imageLoaded(index = request.index)
            }

            is ImageRecognitionUiRequest.AnalysisImage -> {
                analysisImage()
            }

            // CloseDialog only resets displayDialog to None. It does not touch working states or
            // the result, so a failed recognition keeps its Error working state after the dialog
            // closes.
            ImageRecognitionUiRequest.CloseDialog -> {
                closeDialog()
            }

            is ImageRecognitionUiRequest.CloseClosePositionsDialog -> {
                // The flag picks which event follows closing the dialog: a redirect to the offset
                // statement, or the ordinary store-success event.
                closeClosePositionsDialog(isNeedRedirect = request.isNeedRedirect)
            }

            // This discards every uploaded image and closes the dialog, so the user starts picking
            // from an empty list.
            ImageRecognitionUiRequest.ReUploadAllImage -> {
                reUploadAllImage()
            }

            // A partial re-upload needs no state change here. The dialog closes and the failed
            // images stay marked RecognitionFailure, so the user can replace them one by one
            // through TryReUploadImage.
            ImageRecognitionUiRequest.ReUploadPartialImage -> {
                closeDialog()
            }

            is ImageRecognitionUiRequest.SetStep -> {
                setStep(step = request.step)
            }

            is ImageRecognitionUiRequest.EditRecognitionItem -> {
                editRecognitionItem(
                    item = request.item,
                    field = request.field,
                    value = request.value,
                    state = request.state,
                )
            }

            // This saves the recognition result. The handler ignores a save while another save is
            // loading or while no result exists.
            ImageRecognitionUiRequest.StoreRecognitionResult -> {
                storeRecognitionResult()
            }

            ImageRecognitionUiRequest.ShowSellDescriptionDialog -> {
                showSellDescriptionDialog()
            }
        }
    }

    /**
     * 離開此頁
     */
    private fun closePage() {
        // On the result step, back does not leave the page. It returns to the upload step and
        // clears any dialog, so only the upload step emits ClosePage.
        viewModelScope.launch {
            when (_uiState.value.currentStep) {
                ImageRecognitionStep.UploadImage -> {
                    _uiEvent.emit(ImageRecognitionUiEvent.ClosePage)
                }

                ImageRecognitionStep.RecognitionResult -> {
                    setStep(step = ImageRecognitionStep.UploadImage)
                }
            }
        }
    }

    /**
     * 瀏覽大圖
     */
    private fun browseImage(index: Int) {
        viewModelScope.launch {
            // This sends the full list of image paths with the tapped index, so the viewer can
            // page through all images starting at that one.
            _uiEvent.emit(
                ImageRecognitionUiEvent.RedirectBrowseImage(
                    images = _uiState.value.uploadImages.map { uploadImage -> uploadImage.imagePath },
                    index = index,
                )
            )
        }
    }

    /**
     * 刪除辨識圖片
     */
    private fun removeImage(index: Int) {
        // The list is copied to a mutable one before removal. removeAt throws if the index is
        // outside the current list, so the index must come from the list being shown.
        _uiState.update { prevState ->
            val newImages = _uiState.value.uploadImages.toMutableList()
            newImages.removeAt(index)
            prevState.copy(
                uploadImages = newImages,
            )
        }
    }

    /**
     * 選取影像
     */
    private fun pickImage() {
        viewModelScope.launch {
            _uiEvent.emit(
                ImageRecognitionUiEvent.RedirectPickMultipleImages
            )
        }
    }

    /**
     * 新增圖片辨識
     */
    private fun addImages(imageUris: List<Uri>) {
        // Each Uri becomes a path string in the Loading state. It moves to Loaded only when the
        // screen reports it through ImageLoaded.
        val uploadImages = imageUris.map { uri ->
            ImageRecognitionUploadImage(
                imagePath = uri.toString(),
                state = ImageRecognitionUploadImage.State.Loading,
            )
        }
        // New images are appended after the existing ones and then cut to five. The images already
        // there always survive. For example, with 3 existing images and 4 new ones, only the first
        // 2 new ones are kept.
        _uiState.update { prevState ->
            prevState.copy(
                uploadImages = (prevState.uploadImages + uploadImages).take(
                    UPLOAD_IMAGE_LIMIT
                ),
            )
        }
    }

    /**
     * 嘗試重新上傳圖片
     */
    private fun tryReUploadImage(index: Int) {
        viewModelScope.launch {
            // The index is stored before the picker opens. reUploadImage later reads it to know
            // which slot the single picked image replaces.
            _uiState.update {
                it.copy(
                    reUploadImageState = ImageRecognitionReUploadImageState.ReUploading(index = index)
                )
            }
            _uiEvent.emit(
                ImageRecognitionUiEvent.RedirectPickSingleImage
            )
        }
    }

    /**
     * 重新上傳圖片
     */
    private fun reUploadImage(imageUri: Uri?) {
        // A Uri is acted on only while a re-upload is pending. In any other state the request is
        // ignored, so a stray result cannot overwrite an image.
        when (val reUploadImageState = _uiState.value.reUploadImageState) {
            is ImageRecognitionReUploadImageState.ReUploading -> {
                // A null Uri clears the pending re-upload and leaves all images untouched.
                if (imageUri == null) {
                    _uiState.update { it.copy(reUploadImageState = ImageRecognitionReUploadImageState.None) }
                } else {
                    val newImagePath = imageUri.toString()
                    _uiState.update { prevState ->
                        val newImages = prevState.uploadImages.toMutableList()
                        val index = reUploadImageState.index
                        // The image keeps its slot and gets the new path. It goes back to Loading,
                        // so any earlier recognition state for that slot is dropped.
                        newImages[index] = newImages[index].copy(
                            imagePath = newImagePath,
                            state = ImageRecognitionUploadImage.State.Loading,
                        )
                        prevState.copy(
                            uploadImages = newImages,
                            reUploadImageState = ImageRecognitionReUploadImageState.None,
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * 影像載入完成
     */
    private fun imageLoaded(index: Int) {
        // getOrNull with a non-local return leaves the function without changing state when the
        // index no longer exists, for example after the image was removed.
        _uiState.update { prevState ->
            val prevImage = prevState.uploadImages.getOrNull(index) ?: return
            val newImages = prevState.uploadImages.toMutableList()
            newImages[index] = prevImage.copy(
                state = ImageRecognitionUploadImage.State.Loaded,
            )
            _uiState.value.copy(uploadImages = newImages)
        }
    }

    /**
     * 進行影像辨識
     */
    private fun analysisImage() {
        // The broker, image paths and working state are read once at launch. All three guards
        // below then use this snapshot.
        viewModelScope.launch {
            /**
             * 辨識券商
             */
            val brokerId = Broker.getFromId(broker.id)

            /**
             * 上傳的辨識影像
             */
            val images = _uiState.value.uploadImages.map { it.imagePath }

            /**
             * 取得辨識狀態
             */
            val recognitionWorkingState = _uiState.value.recognitionWorkingState

            /**
             * 無選取券商，不做任何動作
             */
            if (brokerId == null) {
                // This happens when Broker.getFromId finds no broker for the selected broker's id.
                return@launch
            }

            /**
             * 沒有上傳影像，不做任何動作
             */
            if (images.isEmpty()) {
                return@launch
            }

            /**
             * 目前在辨識處理中
             */
            if (recognitionWorkingState == WorkingState.Loading) {
                // A recognition already in flight is not started again. This guard depends on the
                // Loading state being written below before the use case is called.
                return@launch
            }

            /**
             * 更新辨識中資料
             */
            _uiState.update { oldState ->
                val newState = oldState.copy(
                    recognitionWorkingState = WorkingState.Loading,
                    displayDialog = ImageRecognitionDialogType.AnalysisLoading,
                )
                newState
            }

            /**
             * 請求影像辨識
             */
            getInventoryImageRecognitionResultUseCase(
                request = GetInventoryImageRecognitionResultUseCase.Request(
                    broker = brokerId,
                    subBrokerId = broker.subBrokerId,
                    inventoryImages = images,
                )
            ).onSuccess { response ->
                when (val recognitionResult = response.result) {
                    is GetInventoryImageRecognitionResultUseCase.Response.Result.AllRecognition -> {
                        // Full success moves to the result step and marks every image
                        // RecognitionSuccess. The loading dialog closes. The mapped result can be
                        // null if the response carried none.
                        _uiState.update {
                            it.copy(
                                currentStep = ImageRecognitionStep.RecognitionResult,
                                uploadImages = it.uploadImages.map { image ->
                                    image.copy(
                                        state = ImageRecognitionUploadImage.State.RecognitionSuccess
                                    )
                                },
                                recognitionWorkingState = WorkingState.Loaded,
                                recognitionResult = recognitionResult.result?.toUiImageRecognitionResult(),
                                displayDialog = ImageRecognitionDialogType.None,
                            )
                        }
                    }

                    is GetInventoryImageRecognitionResultUseCase.Response.Result.PartialRecognition -> {
                        // Images are matched to the success list by their path string. Any image
                        // whose path is not listed is marked RecognitionFailure. The partial
                        // result is still kept, but the step does not change.
                        _uiState.update {
                            it.copy(
                                uploadImages = it.uploadImages.map { image ->
                                    if (recognitionResult.successImages.contains(
                                            image.imagePath
                                        )
                                    ) {
                                        image.copy(
                                            state = ImageRecognitionUploadImage.State.RecognitionSuccess
                                        )
                                    } else {
                                        image.copy(
                                            state = ImageRecognitionUploadImage.State.RecognitionFailure
                                        )
                                    }
                                },
                                recognitionWorkingState = WorkingState.Loaded,
                                recognitionResult = recognitionResult.result?.toUiImageRecognitionResult(),
                                displayDialog = ImageRecognitionDialogType.OpenAiPartialRecognitionFailed,
                            )
                        }
                        // A partial result is also reported as an error event, built with a new
                        // partial-failure exception and the broker id.
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.OpenAiImageRecognitionError(
                                exception = OpenAiImageRecognitionRecognitionPartialFailureException(),
                                brokerId = broker.id,
                            )
                        )
                    }
                }
            }.onFailure { throwable ->
                _uiState.update {
                    // Every failure first records Error in the working state. This also clears the
                    // Loading guard so the user can retry. The branch below then replaces the
                    // loading dialog.
                    it.copy(
                        recognitionWorkingState = WorkingState.Error(throwable = throwable)
                    )
                }
                // Three exception types show a dedicated dialog. The two OpenAI types also emit an
                // error event with the broker id. The Google API type and any other exception
                // close the loading dialog and emit a generic Error event.
                when (throwable) {
                    is BrokerImageRecognitionRecognitionFailureException -> {
                        _uiState.update {
                            it.copy(
                                displayDialog = ImageRecognitionDialogType.BrokerImageRecognitionFailed
                            )
                        }
                    }

                    is BrokerImageRecognitionGoogleApiNotAvailableException -> {
                        closeDialog()
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.Error(throwable = throwable)
                        )
                    }

                    is BrokerImageRecognitionReachUsageLimitException -> {
                        _uiState.update {
                            it.copy(
                                displayDialog = ImageRecognitionDialogType.BrokerUploadImageReachLimit
                            )
                        }
                    }

                    is OpenAiImageRecognitionReachUsageLimitException -> {
                        _uiState.update {
                            it.copy(
                                displayDialog = ImageRecognitionDialogType.OpenAiUploadImageReachLimit
                            )
                        }
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.OpenAiImageRecognitionError(
                                exception = throwable,
                                brokerId = broker.id,
                            )
                        )
                    }

                    is OpenAiImageRecognitionRecognitionFailureException -> {
                        _uiState.update {
                            it.copy(
                                displayDialog = ImageRecognitionDialogType.OpenAiImageRecognitionFailed
                            )
                        }
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.OpenAiImageRecognitionError(
                                exception = throwable,
                                brokerId = broker.id,
                            )
                        )
                    }

                    else -> {
                        closeDialog()
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.Error(throwable = throwable)
                        )
                    }
                }
            }
        }
    }

    /**
     * 關閉彈窗
     */
    private fun closeDialog() {
        _uiState.update { prevState ->
            prevState.copy(displayDialog = ImageRecognitionDialogType.None)
        }
    }

    /**
     * 關閉建立平倉交易紀錄彈窗
     *
     * @param [isNeedRedirect] 是否需要導轉
     */
    private fun closeClosePositionsDialog(isNeedRedirect: Boolean) {
        // The dialog closes before the event is emitted, so the screen reacts to the event with
        // the close-positions dialog already gone.
        viewModelScope.launch {
            closeDialog()
            if (isNeedRedirect) {
                _uiEvent.emit(
                    ImageRecognitionUiEvent.RedirectOffsetStatement(brokerId = broker.id)
                )
            } else {
                _uiEvent.emit(
                    ImageRecognitionUiEvent.StoreRecognitionResultSuccess(brokerId = broker.id)
                )
            }
        }
    }

    /**
     * 重新上傳所有圖片資料
     */
    private fun reUploadAllImage() {
        _uiState.update {
            it.copy(
                uploadImages = emptyList(),
                displayDialog = ImageRecognitionDialogType.None,
            )
        }
    }

    /**
     * 設定目前步驟
     */
    private fun setStep(step: ImageRecognitionStep) {
        // Changing the step always clears the dialog as well. closePage relies on this when it
        // goes back to the upload step.
        _uiState.update {
            it.copy(
                currentStep = step,
                displayDialog = ImageRecognitionDialogType.None,
            )
        }
    }

    /**
     * 編輯辨識結果項目
     */
    private fun editRecognitionItem(
        item: ImageRecognitionResultItem,
        field: ImageRecognitionRecognitionResultField,
        value: String,
        state: ImageRecognitionResultState,
    ) {
        // The result is read before launching. If no result exists the edit is dropped. The new
        // result is built from this snapshot, not from the state current when the work ends.
        val recognitionResult = _uiState.value.recognitionResult ?: return
        viewModelScope.launch {
            // The rebuild runs on the compute dispatcher and the state update runs back on
            // viewModelScope's dispatcher.
            val newUiItem = withContext(dispatcherProvider.compute()) {
                val newItem = recognitionResult.newRecognitionResult(
                    state = state,
                    field = field,
                    fieldValue = value,
                    item = item,
                )
                newItem
            }
            _uiState.update {
                it.copy(
                    recognitionResult = newUiItem
                )
            }
        }
    }

    /**
     * 以編輯後的欄位值更新 [state] 所屬列表中的 [item] (written from its caller, editRecognitionItem):
     * Store toggles whether the item is stored; a number field takes the typed value, and a value
     * that is not a number leaves the item as it was.
     */
    private fun ImageRecognitionResult.newRecognitionResult(
        state: ImageRecognitionResultState,
        field: ImageRecognitionRecognitionResultField,
        fieldValue: String,
        item: ImageRecognitionResultItem,
    ): ImageRecognitionResult {
        val newItem = when (field) {
            ImageRecognitionRecognitionResultField.Store -> item.copy(isNeedStore = !item.isNeedStore)
            ImageRecognitionRecognitionResultField.AverageCost ->
                fieldValue.toDoubleOrNull()?.let { item.copy(averageCost = it) } ?: item
            ImageRecognitionRecognitionResultField.TotalShare ->
                fieldValue.toLongOrNull()?.let { item.copy(totalShare = it) } ?: item
            ImageRecognitionRecognitionResultField.TotalCost ->
                fieldValue.toDoubleOrNull()?.let { item.copy(totalCost = it) } ?: item
            else -> item
        }
        // Entries are matched by equality with the edited item. Every equal entry is replaced, and
        // a list with no equal entry comes back unchanged.
        val replace: (List<ImageRecognitionResultItem>) -> List<ImageRecognitionResultItem> =
            { items -> items.map { if (it == item) newItem else it } }
        // The state picks which of the three lists is searched: new stocks, added or updated
        // stocks, or reduced stocks. The other two lists are kept as they are.
        return when (state) {
            ImageRecognitionResultState.Add -> copy(newStocks = replace(newStocks))
            ImageRecognitionResultState.Update -> copy(addShareOrUpdateStocks = replace(addShareOrUpdateStocks))
            ImageRecognitionResultState.Sell -> copy(reduceShareStocks = replace(reduceShareStocks))
        }
    }

    /**
     * 建立辨識交易紀錄
     */
    private fun storeRecognitionResult() {
        viewModelScope.launch {
            // Both values are read before the guards. The working state check comes first, so a
            // second tap during a save returns even when a result exists.
            val recognitionResult = _uiState.value.recognitionResult
            val workingState = _uiState.value.saveInventoryWorkingState

            if (workingState == WorkingState.Loading) {
                return@launch
            }
            if (recognitionResult == null) {
                return@launch
            }

            _uiState.update {
                it.copy(saveInventoryWorkingState = WorkingState.Loading)
            }
            // getOrThrow turns a failed use case result into an exception inside runCatching. Both
            // kinds of failure then reach the same onFailure branch. Only one of onFailure and
            // onSuccess runs.
            runCatching {
                saveInventoryImageRecognitionResultUseCase(
                    request = SaveInventoryImageRecognitionResultUseCase.Request(
                        brokerId = broker.id,
                        brokerName = broker.name,
                        subBrokerId = broker.subBrokerId,
                        recognitionResult = recognitionResult.toUseCaseImageRecognitionResult(),
                    )
                ).getOrThrow().updateInventories
            }.onFailure { throwable ->
                _uiState.update {
                    // On failure the dialog carries the exception, and the working state returns
                    // to Error, so the user can save again.
                    it.copy(
                        displayDialog = ImageRecognitionDialogType.InventoryUploadFailed(throwable = throwable),
                        saveInventoryWorkingState = WorkingState.Error(throwable = throwable),
                    )
                }
            }.onSuccess { updateItems ->
                _uiState.update { it.copy(saveInventoryWorkingState = WorkingState.Loaded) }
                when {
                    // With no updated holdings, or when the close-positions dialog is turned off
                    // for this screen, the save ends with the success event. Otherwise the dialog
                    // is shown and the success event waits until closeClosePositionsDialog.
                    updateItems.isEmpty() -> {
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.StoreRecognitionResultSuccess(
                                brokerId = broker.id
                            )
                        )
                    }

                    !isShowClosePositionsDialog -> {
                        _uiEvent.emit(
                            ImageRecognitionUiEvent.StoreRecognitionResultSuccess(
                                brokerId = broker.id
                            )
                        )
                    }

                    else -> {
                        _uiState.update {
                            it.copy(
                                displayDialog = ImageRecognitionDialogType.ClosePositions(
                                    uiState = updateItems.toInventoryClosePositionsUiState()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * [UpdateStockInventoryResponse] 轉換至顯示平倉彈窗用的 [InventoryClosePositionsUiState]
     */
    private suspend fun List<UpdateStockInventoryResponse>.toInventoryClosePositionsUiState(): InventoryClosePositionsUiState =
        withContext(dispatcherProvider.compute()) {

            /**
             * 總賣出金額
             */
            val totalSellPrice = sumOf { it.tradeTotalCost }

            /**
             * 總損益金額
             */
            val totalProfit = sumOf { it.tradeTotalCost - it.buyTradeTotalCost }

            /**
             * 總報酬率
             */
            val totalRoi = calculateRoi(
                totalProfit = totalProfit,
                totalCost = sumOf { it.buyTradeTotalCost },
            )

            /**
             * 交易金額比率
             */
            val transactionAmountRatioItems = toUiTransactionAmountRatioItems(
                totalSellPrice = totalSellPrice,
            )

            // Each response is grouped by the day gap between its trade date and its buy trade
            // date, mapped to a trade type. The counts per type then pick a single type, or None
            // on a tie.
            val offsetTradeType = groupingBy {
                InventoryOffsetTradeType.getFromHoldingDays(it.tradeDate.getDaysDifferent(it.buyTradeDate))
            }.eachCount().getInventoryOffsetTradeType()

            // The total sale amount is used only to build the ratio items. It is not stored in the
            // UI state itself.
            InventoryClosePositionsUiState(
                profit = totalProfit,
                roi = totalRoi,
                offsetTradeType = offsetTradeType,
                transactionAmountRatioItems = transactionAmountRatioItems,
            )
        }

    /**
     * 計算報酬率
     */
    internal fun calculateRoi(
        totalProfit: Double,
        totalCost: Double,
    ) = if (totalCost == 0.0) null
    else totalProfit / totalCost * 100

    /**
     * 取得交易類型
     */
    internal fun Map<InventoryOffsetTradeType, Int>.getInventoryOffsetTradeType(): InventoryOffsetTradeType {
        // The most frequent type wins only if no other type has the same count. For example, {A:
        // 3, B: 1} gives A, {A: 2, B: 2} gives None, and an empty map also gives None.
        val max = this.maxByOrNull { it.value }
        val sameValue = this.filter { item ->
            item.value == max?.value
        }
        return when {
            sameValue.size > 1 -> InventoryOffsetTradeType.None
            else -> max?.key ?: InventoryOffsetTradeType.None
        }
    }

    /**
     * [List<UpdateStockInventoryResponse>] 轉換至顯示平倉彈窗用的 [List<InventoryClosePositionsTransactionAmountRatioItem>]，此函式需在[DispatcherProvider.compute] 內執行
     */
    internal suspend fun List<UpdateStockInventoryResponse>.toUiTransactionAmountRatioItems(totalSellPrice: Double): List<InventoryClosePositionsTransactionAmountRatioItem> {
        // A zero total sale would divide by zero in the ratio below, so it yields no ratio items.
        if (totalSellPrice == 0.0) return emptyList()
        // Names are looked up once for all stock ids. An id with no name found is shown as the id
        // itself.
        val stockNameMap = toStockNameMap(stockIds = map { it.stockId })

        // Each ratio is a percentage of the total sale. For example, a 300 sale out of 1200 gives
        // 25.0. Items are sorted from largest to smallest ratio.
        val commodities = map { item ->
            val ratio = (item.tradeTotalCost / totalSellPrice) * 100
            val name = stockNameMap[item.stockId] ?: item.stockId
            name to ratio
        }.sortedByDescending { it.second }

        val result = mutableListOf<InventoryClosePositionsTransactionAmountRatioItem>()
        var other = InventoryClosePositionsTransactionAmountRatioItem(stockName = "其他", 0.0)

        commodities.forEachIndexed { index, item ->
            val (name, ratio) = item
            // The first five sorted items go in as they are. From the sixth on, the last entry is
            // folded into the "其他" entry. For example, ratios 30, 20, 15, 10, 10, 8, 7 end as 30,
            // 20, 15, 10 and 其他 25: first 10 + 8 = 18, then 18 + 7 = 25.
            if (index < 5) {
                result.add(
                    InventoryClosePositionsTransactionAmountRatioItem(
                        stockName = name,
                        transactionAmountRatio = ratio,
                    )
                )
            } else {
                // From the second fold on, the last entry is already the "其他" item, so its ratio
                // keeps building up. The list stays at five entries.
                val removeItem = result.last()
                other = other.copy(transactionAmountRatio = ratio + removeItem.transactionAmountRatio)
                result.remove(removeItem)
                result.add(other)
            }
        }
        return result
    }

    /**
     * 取得商品名稱列表(stockId -> stockName)
     */
    private suspend fun toStockNameMap(stockIds: List<String>): Map<String, String> {
        // Blank ids are dropped and duplicates removed before the query. With nothing left, the
        // lookup is skipped and every item falls back to its id.
        val filteredStockIds = stockIds.filter { it.isNotBlank() }.distinct()
        if (filteredStockIds.isEmpty()) {
            return emptyMap()
        }
        // The query looks up Taiwan stock commodities only. A failed result becomes an empty map,
        // so a lookup failure never fails the summary and only leaves ids in place of names.
        val commodityMap: Map<String, AppCommodity> = getAppCommoditiesUseCase(
            request = GetAppCommoditiesUseCase.Request(
                queryTypes = listOf(AppCommodityQueryType.TwStock),
                commodityIds = filteredStockIds,
            )
        ).getOrNull()?.commodityMap.orEmpty()
        // Only ids with a non-blank commodity name are put in the map. Missing or blank names are
        // left out so the caller uses the id instead.
        return filteredStockIds.mapNotNull { stockId ->
            commodityMap[stockId]?.commodityName?.takeIf { it.isNotBlank() }?.let { stockId to it }
        }.toMap()
    }

    /**
     * 顯示賣出說明彈窗
     */
    private fun showSellDescriptionDialog() {
        // This only sets the dialog type. It leaves the step, images and result unchanged.
        _uiState.update {
            it.copy(displayDialog = ImageRecognitionDialogType.SellDescription)
        }
    }
}
