/*
 * Background job that deletes one recorded temporary photo file and then its database row.
 * createPhotoDeleteWork packs the row's path and time into the work input. doWork reads them back,
 * removes the file if it still exists, and then asks pathDao to delete the matching row.
 */
package com.privovio.community.utils.camara

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PhotoTempFileRemoveWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams),
    KoinComponent {

    companion object {
        private const val PHOTO_PATH_VALUE_PATH_KEY = "community_photo_path_value_path_key"
        private const val PHOTO_PATH_VALUE_TIME_KEY = "community_photo_path_value_time_key"

        fun createPhotoDeleteWork(photoPath: PhotoPath): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<PhotoTempFileRemoveWorker>()
                .setInputData(
                    workDataOf(
                        PHOTO_PATH_VALUE_PATH_KEY to photoPath.path,
                        PHOTO_PATH_VALUE_TIME_KEY to photoPath.timeMillis,
                    )
                )
                .build()
        }
    }

    override fun doWork(): Result {
        // Without a path there is nothing to delete, so the job fails at once.
        val path = inputData.getString(PHOTO_PATH_VALUE_PATH_KEY) ?: return Result.failure()
        val timeMillis = inputData.getLong(PHOTO_PATH_VALUE_TIME_KEY, 0)

        val file = File(path)
        // A file that is already gone is not an error; the job goes on to remove the row.
        if (file.exists()) {
            val result = file.delete()
            if (!result) {
                return Result.failure()
            }
        }

        val deleteResult = deletePhotoDataBasePath(path, timeMillis)
        // Success only when deletePath returns 1; any other return, such as 0, marks the job as
        // failed.
        return if (deleteResult == 1) {
            Result.success()
        }
        else {
            Result.failure()
        }
    }

    private fun deletePhotoDataBasePath(path: String, timeMillis: Long): Int {
        // The database is looked up through Koin at run time instead of being passed to the
        // constructor.
        return get<CommunityDatabase>().pathDao().deletePath(PhotoPath(path, timeMillis))
    }
}
