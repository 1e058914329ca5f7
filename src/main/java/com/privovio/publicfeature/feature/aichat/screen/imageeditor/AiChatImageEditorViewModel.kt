/*
 * Holds the state of an image editing screen: it decodes a source image into a working bitmap,
 * keeps brush strokes as a list plus a cursor, and flattens those strokes into JPEG files for
 * cropping and export. Every UI request enters through setUiRequest and is routed to one handler.
 * Results reach the UI as StateFlow updates or as one-off events. Loading must come first, because
 * crop and done return early while workingBitmap is null. A crop round trip starts with a
 * LaunchCrop event and ends when CropResult delivers the cropped file, which replaces the bitmap
 * and clears the stroke history.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiEvent
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiRequest
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.data.AiChatImageEditorUiState
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode
import com.privovio.publicfeature.feature.aichat.view.imageeditor.renderer.flattenBrushStrokes
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.applyExifOrientation
import com.privovio.publicfeature.utils.android.extension.deleteIfExist
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import java.io.File
import kotlin.math.max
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
 * AI Chat 圖片編輯 ViewModel：承載所有編輯狀態與業務邏輯。
 *
 * 設計取捨：
 * - MVI 單一入口 [setUiRequest]。
 * - 繪筆筆觸以「非破壞式向量資料」（[AiChatImageEditOperation.BrushStroke]）保存，**只在
 *   最終匯出 / 進 uCrop 時才 flatten 成點陣**（不逐筆破壞式燒錄）。筆觸集合以
 *   `history.subList(0, cursor)` 推導出「目前生效筆觸」→ Undo/Redo 只動 cursor 指標，新筆觸
 *   會截斷重畫分支，不需額外維護 undo/redo 兩個 stack。
 * - 裁切進 uCrop 前先把目前生效筆觸展平成一張點陣寫入暫存檔作為 uCrop 的來源：筆觸隨之被
 *   裁切平移或剪掉。裁切結果解碼後清空筆觸歷史。
 * - [decodeSampledBitmap]：避免拍照原圖 OOM，長邊壓到約 [DECODE_TARGET_LONG_EDGE]。
 * - 載入來源影像時依 EXIF 矯正方向（[applyExifOrientation]）；輸出為 JPG。
 * - 解碼走注入的 io dispatcher，flatten 與編碼走 computation dispatcher。
 * - [onCleared] recycle 工作 Bitmap，防大圖 leak。
 */
class AiChatImageEditorViewModel(
    private val sourceImageUri: String,
    /**
     * 解碼在 [DispatcherProvider.io] 執行，flatten 與匯出編碼在 [DispatcherProvider.compute] 執行。
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * The initial state picks White as the brush color; all other fields keep the defaults of
     * AiChatImageEditorUiState.
     */
    private val _uiState = MutableStateFlow(AiChatImageEditorUiState(brushColor = AiChatBrushColor.White))
    val uiState: StateFlow<AiChatImageEditorUiState> = _uiState.asStateFlow()

    /**
     * One-off results (LaunchCrop, Done) are emitted here instead of being held in uiState.
     */
    private val _uiEvent: MutableSharedFlow<AiChatImageEditorUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<AiChatImageEditorUiEvent> = _uiEvent.asSharedFlow()

    /** 當前編輯中的點陣；未載入前為 null。 */
    private var workingBitmap: Bitmap? = null

    /** 是否已啟動過首次載入（避免重複進入觸發多次 decode）。 */
    private var isLoaded = false

    /** 繪圖歷史（非破壞式向量層）。 */
    private val history = mutableListOf<AiChatImageEditOperation.BrushStroke>()

    /**
     * 歷史 stack 指標：目前生效筆觸為 `history.subList(0, cursor)`。Undo 減 1、新筆觸會截斷
     * `cursor..` 後再 append、Redo 加 1。
     */
    private var cursor = 0

    /**
     * 進 uCrop 前寫的「含筆觸之待裁切點陣」暫存檔路徑；裁切完成後用來刪除，防 cache 累積。
     */
    internal var pendingCropSrcPath: String? = null

    /**
     * Dispatches each request to one private handler. Each handler either mutates state directly
     * or launches work in viewModelScope.
     */
    fun setUiRequest(request: AiChatImageEditorUiRequest) {
        when (request) {
            is AiChatImageEditorUiRequest.LoadImage -> loadImage(request.context)
            is AiChatImageEditorUiRequest.ChangeMode -> onModeChange(request.mode)
            AiChatImageEditorUiRequest.Undo -> onUndo()
            AiChatImageEditorUiRequest.Redo -> onRedo()
            is AiChatImageEditorUiRequest.SelectColor -> onColorSelected(request.color)
            is AiChatImageEditorUiRequest.AddCustomColor -> onCustomColorAdded(request.color)
            is AiChatImageEditorUiRequest.AddStroke -> onStrokeAdded(request.stroke)
            is AiChatImageEditorUiRequest.CropClick -> onCropClick(request.context)
            is AiChatImageEditorUiRequest.CropResult -> onCropResult(request.croppedFilePath)
            is AiChatImageEditorUiRequest.Done -> onDone(request.context)
        }
    }

    // region 載入與解碼

    private fun loadImage(context: Context) {
        // The flag is set before decoding starts, so any repeated LoadImage request, including one
        // after a failed load, returns without decoding again.
        if (isLoaded) return
        isLoaded = true
        viewModelScope.launch {
            _uiState.update { it.copy(loadState = WorkingState.Loading) }
            // Decoding runs on the io dispatcher. runCatching turns the error() calls and any
            // decode exception into a failed Result instead of letting them escape the coroutine.
            val bitmap = withContext(dispatcherProvider.io()) {
                runCatching {
                    val file = parseContentFile(context, sourceImageUri)
                        ?: error("無法解析來源影像 uri")
                    val decoded = decodeSampledBitmap(
                        path = file.absolutePath,
                        decodeTargetLongEdge = DECODE_TARGET_LONG_EDGE
                    ) ?: error("無法解碼來源影像")
                    // The EXIF-corrected bitmap is the lambda's value, so it becomes the success
                    // result.
                    decoded.applyExifOrientation(file)
                }
            }
            // Back on viewModelScope's dispatcher, the bitmap is stored twice: as the working copy
            // that crop and export read, and as an ImageBitmap for display.
            bitmap.onSuccess { decoded ->
                workingBitmap = decoded
                _uiState.update {
                    it.copy(
                        workingImage = decoded.asImageBitmap(),
                        loadState = WorkingState.Loaded
                    )
                }
            }.onFailure { error ->
                _uiState.update { it.copy(loadState = WorkingState.Error(error)) }
            }
        }
    }

    // endregion

    // region 模式（純 UI 切換）

    private fun onModeChange(mode: AiChatImageEditorMode) {
        _uiState.update { it.copy(mode = mode) }
    }

    /**
     * Switches the UI into crop mode first, then flattens. If no bitmap is loaded yet, only the
     * mode change takes effect.
     */
    private fun onCropClick(context: Context) {
        onModeChange(AiChatImageEditorMode.Crop)
        onRequestCrop(context)
    }

    // endregion

    // region 繪圖狀態（純狀態變更）

    private fun onColorSelected(color: AiChatBrushColor) {
        _uiState.update { it.copy(brushColor = color) }
    }

    private fun onCustomColorAdded(color: AiChatBrushColor.Custom) {
        _uiState.update {
            // Adding a color that is already in the list leaves the list unchanged but still
            // selects that color.
            val customs = if (color in it.customColors) it.customColors else it.customColors + color
            // 新增自訂色後直接選用於下一筆繪圖
            it.copy(customColors = customs, brushColor = color)
        }
    }

    // endregion

    // region 繪圖歷史 stack

    private fun onStrokeAdded(stroke: AiChatImageEditOperation.BrushStroke) {
        // 截斷重畫分支：游標之後的舊筆觸（被 Undo 退掉的）捨棄，再 append 新筆觸。
        while (history.size > cursor) {
            // Removing from the end keeps the indices of the kept strokes stable; the loop stops
            // once size equals cursor.
            history.removeAt(history.lastIndex)
        }
        // Example: history [a, b, c] with cursor 1 after two undos. Adding d removes c and then b,
        // giving [a, d] with cursor 2 and canRedo false.
        history.add(stroke)
        cursor++
        publishStrokes()
    }

    /**
     * cursor stays within 0..history.size. Undo at 0 and redo at the end are no-ops and publish
     * nothing.
     */
    private fun onUndo() {
        if (cursor > 0) {
            cursor--
            publishStrokes()
        }
    }

    private fun onRedo() {
        if (cursor < history.size) {
            cursor++
            publishStrokes()
        }
    }

    /** 目前生效筆觸（cursor 之前的筆觸）。 */
    private fun effectiveStrokes(): List<AiChatImageEditOperation.BrushStroke> =
        history.subList(0, cursor).toList()

    /**
     * toList copies the subList view, so the published list is unaffected by later removals from
     * history. cursor is read outside update because update may rerun its lambda.
     */
    private fun publishStrokes() {
        val strokes = effectiveStrokes()
        val appliedCursor = cursor
        _uiState.update {
            it.copy(
                strokes = strokes,
                canUndo = appliedCursor > 0,
                canRedo = appliedCursor < history.size
            )
        }
    }

    // endregion

    // region 裁切（flatten-before-crop）

    private fun onRequestCrop(context: Context) {
        // Strokes are snapshotted before launching, so strokes added while the flatten runs are
        // not part of this crop.
        val working = workingBitmap ?: return
        val strokes = effectiveStrokes()
        viewModelScope.launch {
            _uiState.update { it.copy(processState = WorkingState.Loading) }
            val cacheDir = context.cacheDir
            // Each file name takes its own timestamp. Only the paths are handed to uCrop; the
            // output file is not created here.
            val srcFile = File(cacheDir, "ucrop_src_${System.currentTimeMillis()}.jpg")
            val outFile = File(cacheDir, "ucrop_out_${System.currentTimeMillis()}.jpg")
            // The path is recorded before the write so that onCropResult can delete this file
            // afterwards.
            pendingCropSrcPath = srcFile.absolutePath

            // Flattening and JPEG encoding run on the compute dispatcher. Any failure yields null,
            // and then no event is sent.
            val launched = withContext(dispatcherProvider.compute()) {
                runCatching {
                    // 將筆觸燒進點陣後寫入 uCrop 的來源檔。
                    val flattened = flattenBrushStrokes(source = working, strokes = strokes)
                    srcFile.outputStream().use { output ->
                        flattened.compress(Bitmap.CompressFormat.JPEG, FLATTEN_QUALITY, output)
                        output.flush()
                    }
                    // A bitmap is recycled only when it is distinct from the working one, so the
                    // working bitmap remains usable for display and later edits.
                    if (flattened !== working) flattened.recycle()
                    AiChatImageEditorUiEvent.LaunchCrop(
                        sourceFilePath = srcFile.absolutePath,
                        destinationFilePath = outFile.absolutePath
                    )
                }.getOrNull()
            }

            // The busy state is cleared whether or not the write succeeded, and this happens
            // before the event is emitted.
            _uiState.update { it.copy(processState = WorkingState.Idle) }
            launched?.let { _uiEvent.emit(it) }
        }
    }

    private fun onCropResult(croppedFilePath: String) {
        viewModelScope.launch {
            // Decoding and file deletion both run on io. The sampled decode returns null for an
            // unreadable file, and runCatching also maps exceptions to null.
            val decoded = withContext(dispatcherProvider.io()) {
                val result = runCatching {
                    decodeSampledBitmap(
                        path = croppedFilePath,
                        decodeTargetLongEdge = DECODE_TARGET_LONG_EDGE
                    )
                }.getOrNull()
                // 清掉進 uCrop 前的 flatten 暫存，防 cache 累積。
                pendingCropSrcPath?.let { File(it).deleteIfExist() }
                // Clearing the path means a later crop result does not try to delete the same file
                // again.
                pendingCropSrcPath = null
                // 裁切結果於解碼後刪除。
                File(croppedFilePath).deleteIfExist()
                // Both temporary files are deleted before this value is returned, whether or not
                // decoding succeeded.
                result
            }
            // On a failed decode, the previous bitmap, strokes and undo state stay as they were.
            if (decoded != null) {
                workingBitmap = decoded
                // 裁切後畫面已是裁切結果、筆觸已燒入 → 清空筆觸避免重複繪製於舊座標上。
                history.clear()
                // Resetting cursor together with clearing history keeps the 0..history.size range.
                // The state is updated here directly rather than through publishStrokes.
                cursor = 0
                _uiState.update {
                    it.copy(
                        workingImage = decoded.asImageBitmap(),
                        strokes = emptyList(),
                        canUndo = false,
                        canRedo = false
                    )
                }
            }
        }
    }

    // endregion

    // region 完成匯出

    private fun onDone(context: Context) {
        val working = workingBitmap ?: return
        // A second Done while an export or a crop flatten is running is ignored. The check runs on
        // the caller's thread, before launching.
        if (_uiState.value.processState == WorkingState.Loading) return
        val strokes = effectiveStrokes()
        viewModelScope.launch {
            _uiState.update { it.copy(processState = WorkingState.Loading) }
            // renderToFile does its own runCatching, so this block returns null instead of
            // throwing.
            val filePath = withContext(dispatcherProvider.compute()) {
                renderToFile(
                    cacheDir = context.cacheDir,
                    source = working,
                    strokes = strokes
                )
            }
            // On a null path only the busy state is cleared, and no Done event is emitted.
            _uiState.update { it.copy(processState = WorkingState.Idle) }
            if (filePath != null) {
                _uiEvent.emit(AiChatImageEditorUiEvent.Done(filePath))
            }
        }
    }

    /**
     * 將點陣與筆觸 flatten 後壓成 JPG 寫入快取，回傳絕對路徑；失敗時回傳 null。
     */
    private fun renderToFile(
        cacheDir: File,
        source: Bitmap,
        strokes: List<AiChatImageEditOperation.BrushStroke>
    ): String? = runCatching {
        // Flattens the strokes passed in by the caller, which is the snapshot taken in onDone, not
        // the live history.
        val flattened = flattenBrushStrokes(source = source, strokes = strokes)
        val out = File(cacheDir, "ai_chat_edited_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { output ->
            flattened.compress(Bitmap.CompressFormat.JPEG, FLATTEN_QUALITY, output)
            output.flush()
        }
        // As in the crop path, the source bitmap itself is never recycled here.
        if (flattened !== source) flattened.recycle()
        out.absolutePath
    }.getOrNull()

    // endregion

    // region 解碼（OOM buffer）

    /**
     * 先 `inJustDecodeBounds` 取尺寸，若長邊 > [decodeTargetLongEdge] 則依 2 的冪次往上取
     * [BitmapFactory.Options.inSampleSize] 再解碼；無法取得尺寸時回傳 null。
     */
    internal fun decodeSampledBitmap(path: String, decodeTargetLongEdge: Int): Bitmap? {
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. An unreadable file leaves them non-positive, which returns null below.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val longEdge = max(bounds.outWidth, bounds.outHeight)
        if (longEdge <= 0) return null
        var sampleSize = 1
        if (longEdge > decodeTargetLongEdge) {
            val half = longEdge / 2
            // The loop doubles sampleSize while half the long edge divided by it still reaches the
            // target. Example with target 1920: a 4000 px edge gives half 2000; since 2000 ≥ 1920,
            // sampleSize becomes 2, then 1000 < 1920 stops it, so the result is about 2000 px. An
            // 8000 px edge gives 4. A 3000 px edge gives half 1500 < 1920, so sampleSize stays 1
            // and the image decodes at full size.
            while ((half / sampleSize) >= decodeTargetLongEdge) {
                sampleSize *= 2
            }
        }
        // A fresh Options object leaves inJustDecodeBounds off, so pixels are decoded; the decoder
        // may still return null.
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return BitmapFactory.decodeFile(path, options)
    }

    // endregion

    override fun onCleared() {
        super.onCleared()
        // 點陣可達數 MB；recycle 防大圖 leak。
        workingBitmap?.recycle()
        // Once the field is null, the early returns in crop and done take effect afterwards.
        workingBitmap = null
    }

    /**
     * DECODE_TARGET_LONG_EDGE is used by both the initial load and the crop-result decode.
     * FLATTEN_QUALITY is shared by the crop source file and the final export.
     */
    companion object {

        /** 原圖解碼 buffer：長邊壓到此值附近，避免拍照大圖 1:1 解碼 OOM。 */
        private const val DECODE_TARGET_LONG_EDGE = 1920

        /** flatten JPG 編碼品質。 */
        private const val FLATTEN_QUALITY = 95
    }
}
