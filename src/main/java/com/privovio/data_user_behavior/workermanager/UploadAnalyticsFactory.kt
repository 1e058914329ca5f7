/*
 * Cancels WorkManager unique work by a fixed name; the private constructor leaves the companion's
 * cancel as the only entry point.
 */
package com.privovio.data_user_behavior.workermanager

import android.content.Context
import androidx.work.WorkManager

class UploadAnalyticsFactory private constructor() {

    companion object {
        /**
         * Must match the name the work was enqueued under, or cancelUniqueWork finds nothing to
         * cancel.
         */
        private const val ANALYTICS_UPLOAD_UNIQUE_NAME =
            "user_behavior_analytics_upload_name"

        fun cancel(context: Context) {
            WorkManager.getInstance(context.applicationContext)
                .cancelUniqueWork(ANALYTICS_UPLOAD_UNIQUE_NAME)
        }
    }

}
