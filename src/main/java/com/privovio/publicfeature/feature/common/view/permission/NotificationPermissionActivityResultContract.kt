package com.privovio.publicfeature.feature.common.view.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import kotlinx.parcelize.Parcelize

/**
 * An [androidx.activity.result.contract.ActivityResultContract] for launching
 * [NotificationPermissionActivity] and receiving its result.
 *
 * This contract simplifies the process of requesting a notification permission
 * through a dedicated UI and handling the outcome (granted, denied, or dismissed).
 */
internal class NotificationPermissionActivityResultContract : ActivityResultContract<NotificationPermissionParams, NotificationPermissionActivityResultContract.ResultData?>() {

    override fun createIntent(
        context: Context,
        input: NotificationPermissionParams
    ): Intent {
        // Delegates so the extra key stays private to the activity.
        return NotificationPermissionActivity.createIntent(context, input)
    }

    /**
     * Only RESULT_OK with an intent carries an outcome. A back press, a missing config or an
     * unreadable extra all yield null, so callers must handle null separately from Dismissed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                IntentCompat.getParcelableExtra(intent, RESULT_KEY, ResultData::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Represents the result of the permission request operation.
     */
    sealed class ResultData : Parcelable {
        /**
         * Indicates that the user granted the permission.
         */
        @Parcelize
        data object PermissionGranted : ResultData()

        /**
         * Indicates that the user denied the permission (explicitly chose "Don't Allow").
         */
        @Parcelize
        data object PermissionDenied : ResultData()

        /**
         * Indicates that the user dismissed the permission request UI without making a choice.
         */
        @Parcelize
        data object Dismissed : ResultData()
    }

    companion object {
        /**
         * parseResult reads under this same key, so both sides must agree on it.
         */
        private const val RESULT_KEY = "public_feature_notification_permission_activity_result"

        /**
         * Sets the result for the [NotificationPermissionActivity].
         *
         * This function should be called from within the [NotificationPermissionActivity] when a result is available.
         *
         * @param activity The [Activity] to set the result for.
         * @param result Result determine what to do next.
         */
        fun setResult(activity: Activity, result: ResultData) {
            val resultIntent = Intent().apply {
                putExtra(RESULT_KEY, result)
            }
            // RESULT_OK is always used here; granted, denied and dismissed are told apart solely
            // by the ResultData extra.
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
    }
}
