/*
 * Maps each UI event from the image recognition screen to one side effect: a toast, a page launch,
 * an analytics log, a survey statistic or a caller callback. The screen's launchers, context and
 * callbacks come in through the constructor, and emit only starts each action and returns without
 * waiting for a result. Picked images and browser results come back through the callbacks the
 * caller registered on those launchers, not through this class. The two success events log the
 * same analytics and survey statistic. They differ only in the last step: one opens the offset
 * statement page and the other invokes onStoreSuccess.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionReachUsageLimitException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionRecognitionFailureException
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionRecognitionPartialFailureException
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionFailed
import com.privovio.publicfeature.feature.analytics.extension.logInvUpdateStockSucceed
import com.privovio.publicfeature.feature.inventory.model.manager.imagebrowser.PublicFeatureImageBrowserActivityContract
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUiEvent
import com.privovio.publicfeature.feature.satisfactionsurvey.extension.consumeFeatureCSATSurveyStatistic
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * The image browser and offset statement launchers are nullable. When one is null, its event is
 * dropped silently apart from any logging done before the launch.
 */
internal class ImageRecognitionUiEventCollector(
    private val onClosePage: () -> Unit,
    private val imageBrowserLauncher: ManagedActivityResultLauncher<PublicFeatureImageBrowserActivityContract.ExtraData, Unit>?,
    private val pickSingleImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pickMultipleImagesLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    private val offsetStatementLauncher: ManagedActivityResultLauncher<Unit, Unit>?,
    private val context: Context,
    private val onStoreSuccess: () -> Unit
) : FlowCollector<ImageRecognitionUiEvent> {

    /**
     * Every branch is a single fire-and-forget action, so the events are handled strictly in the
     * order the flow emits them.
     */
    override suspend fun emit(value: ImageRecognitionUiEvent) {
        when (value) {
            is ImageRecognitionUiEvent.BrokerRecognitionPartialSuccess -> {
                context.toast("圖片辨識，請確認辨識結果")
            }

            ImageRecognitionUiEvent.ClosePage -> {
                onClosePage()
            }

            is ImageRecognitionUiEvent.Error -> {
                // Falls back to fixed text when the throwable carries no message, so the toast is
                // never empty.
                context.toast(value.throwable.message ?: "未知的錯誤")
            }

            is ImageRecognitionUiEvent.RedirectBrowseImage -> {
                // showOptions is false, so the browser only displays the images, starting at
                // value.index.
                imageBrowserLauncher?.launch(
                    PublicFeatureImageBrowserActivityContract.ExtraData(
                        images = value.images,
                        index = value.index,
                        showOptions = false
                    )
                )
            }

            ImageRecognitionUiEvent.RedirectPickMultipleImages -> {
                // ImageOnly limits the system picker to images. The URIs chosen go to the result
                // callback registered with this launcher.
                pickMultipleImagesLauncher.launch(
                    PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            ImageRecognitionUiEvent.RedirectPickSingleImage -> {
                pickSingleImageLauncher.launch(
                    PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            is ImageRecognitionUiEvent.RedirectOffsetStatement -> {
                // Logs the same success event and source label as StoreRecognitionResultSuccess.
                // If offsetStatementLauncher is null, the log and survey statistic still happen
                // but no page opens.
                analyticsAdapter.logInvUpdateStockSucceed(value.brokerId, "圖片辨識")
                consumeFeatureCSATSurveyStatistic(
                    eventType = FeatureSurveyEventType.InventoryImageRecognition,
                    surveyType = FeatureSurveyType.CSAT
                )
                offsetStatementLauncher?.launch()
            }

            is ImageRecognitionUiEvent.OpenAiImageRecognitionError -> {
                val error = value.exception
                // Only these three exception types are logged, each with its own failure label.
                // Any other exception matches no branch, so nothing is logged and no toast is
                // shown.
                when (error) {
                    is OpenAiImageRecognitionReachUsageLimitException -> {
                        analyticsAdapter.logInvImageRecognitionFailed(value.brokerId, "次數上限")
                    }

                    is OpenAiImageRecognitionRecognitionPartialFailureException -> {
                        analyticsAdapter.logInvImageRecognitionFailed(value.brokerId, "部分失敗")
                    }

                    is OpenAiImageRecognitionRecognitionFailureException -> {
                        analyticsAdapter.logInvImageRecognitionFailed(value.brokerId, "全數失敗")
                    }
                }
            }

            is ImageRecognitionUiEvent.StoreRecognitionResultSuccess -> {
                // The analytics log and the survey statistic run before onStoreSuccess, so both
                // are recorded before the caller acts on the success.
                analyticsAdapter.logInvUpdateStockSucceed(value.brokerId, "圖片辨識")
                consumeFeatureCSATSurveyStatistic(
                    eventType = FeatureSurveyEventType.InventoryImageRecognition,
                    surveyType = FeatureSurveyType.CSAT
                )
                onStoreSuccess()
            }
        }
    }
}
