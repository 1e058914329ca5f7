/*
 * Turns one-shot UI events from the image recognition screen into side effects. These are closing
 * the page, opening the system photo picker limited to images, passing a save outcome to a
 * callback, logging an analytics event when recognition finishes, and showing a toast. Each event
 * is handled inline in emit while the flow is collected, so the work runs in the collecting
 * coroutine. The collector keeps no state of its own, and everything it acts on comes from the
 * constructor or from the event.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrUploadFinished
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiEvent
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

class ImageRecognitionUiEventCollector(
    private val onClosePage: () -> Unit,
    private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val onSaveResult: (
        targetGroupId: String,
        result: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        selectedGroupIds: List<String>
    ) -> Unit,
    private val context: Context
) : FlowCollector<CustomGroupImageRecognitionUiEvent> {
    override suspend fun emit(value: CustomGroupImageRecognitionUiEvent) {
        // Events without data are matched by equality. Events that carry data are matched by type
        // check, which smart-casts value so their fields can be read.
        when (value) {
            CustomGroupImageRecognitionUiEvent.ClosePage -> {
                onClosePage()
            }

            CustomGroupImageRecognitionUiEvent.LaunchImagePicker -> {
                // The picked Uri, or null if the user cancels, arrives in the launcher's own
                // result callback, not through this collector.
                pickImageLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }

            is CustomGroupImageRecognitionUiEvent.SaveToCustomGroupCompleted -> {
                // The fields are forwarded unchanged, in the order the callback declares them.
                // Deciding what to do with the outcome is left to the caller.
                onSaveResult(
                    value.targetGroupId,
                    value.result,
                    value.recognizedStocks,
                    value.selectedGroupIds
                )
            }

            CustomGroupImageRecognitionUiEvent.ImageRecognitionCompleted -> {
                // 圖片辨識完成，記錄 log
                analyticsAdapter.logSwlOcrUploadFinished()
            }

            is CustomGroupImageRecognitionUiEvent.ShowToast -> {
                // The toast uses the Context given at construction, so this collector must not
                // outlive that context.
                context.toast(value.message)
            }
        }
    }
}
