/*
 * Wraps the image recognition screen as an activity-result contract: the caller passes a broker
 * and a close-positions flag, the launched activity reports back through setResult, and
 * parseResult turns the returned intent into a ResultData or null.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.ImageRecognitionActivity
import kotlinx.parcelize.Parcelize

class ImageRecognitionActivityContract :
    ActivityResultContract<ImageRecognitionActivityContract.ExtraData, ImageRecognitionActivityContract.ResultData?>() {

    companion object {
        private const val RESULT_KEY =
            "public_feature_image_recognition_activity_result"

        /**
         * The launched activity must call this before finishing; it stores the result under the
         * same key parseResult reads and always reports RESULT_OK.
         */
        fun setResult(
            activity: Activity,
            result: ResultData
        ) {
            val data = Intent()
            data.putExtra(RESULT_KEY, result)
            activity.setResult(Activity.RESULT_OK, data)
        }
    }

    @Parcelize
    data class ResultData(
        val isImageRecognitionSuccess: Boolean
    ) : Parcelable

    data class ExtraData(
        val broker: InventoryImageRecognitionBroker,
        val isShowClosePositionsDialog: Boolean
    )

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return ImageRecognitionActivity.createIntent(
            context,
            input.broker,
            input.isShowClosePositionsDialog
        )
    }

    /**
     * Returns null when there is no intent, when the code is not RESULT_OK (for example
     * RESULT_CANCELED after the user backs out), or when the extra fails to unparcel, so callers
     * cannot tell these cases apart.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        intent ?: return null
        return when (resultCode) {
            Activity.RESULT_OK -> try {
                IntentCompat.getParcelableExtra(intent, RESULT_KEY, ResultData::class.java)
            } catch (ex: BadParcelableException) {
                null
            }
            else -> null
        }
    }
}
