/*
 * Keeps the image recognition screen's whole state in one immutable value. Recognition and
 * inventory saving each have their own WorkingState, so either can be in progress or fail without
 * affecting the other.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Every field has a default, so a bare constructor call gives the UploadImage step with no images,
 * no dialog, idle work and a null recognitionResult until one is set.
 */
data class ImageRecognitionUiState(
    /**
     * 目前步驟
     */
    val currentStep: ImageRecognitionStep = ImageRecognitionStep.UploadImage,
    /**
     * 上傳圖片 list
     */
    val uploadImages: List<ImageRecognitionUploadImage> = listOf(),
    /**
     * 重新上傳圖片狀態
     */
    val reUploadImageState: ImageRecognitionReUploadImageState = ImageRecognitionReUploadImageState.None,
    /**
     * 圖片自動辨識 working state
     */
    val recognitionWorkingState: WorkingState = WorkingState.Idle,
    /**
     * 圖片自動辨識結果
     */
    val recognitionResult: ImageRecognitionResult? = null,
    /**
     * 圖片自動辨識部分成功提示
     */
    val showPartialRecognitionSuccessHint: Boolean = false,
    /**
     * 顯示對話框類型
     */
    val displayDialog: ImageRecognitionDialogType = ImageRecognitionDialogType.None,
    /**
     * 儲存庫存 working state
     */
    val saveInventoryWorkingState: WorkingState = WorkingState.Idle,
)
