/*
 * Builds a camera capture intent that writes into a new temp JPEG under the app's external
 * Pictures directory, and reports the outcome to a weakly held ICameraOnResult. Callers register a
 * callback and get the intent from getTakePictureIntent before the result arrives, because
 * onActivityResult reads the path stored there. Each temp path is also saved through pathDao in
 * the background. clearCachePhoto later turns every saved row into a WorkManager deletion job. The
 * deprecated overloads send startActivityForResult and its request-code check into the same flow.
 */
package com.privovio.community.utils.camara

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.integration.model.IntegrationEnvironment
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraManager (
    private val context: Context,
    private val communitySharedPreferences: CommunitySharedPreferences,
    private val dataBase: CommunityDatabase
) {

    companion object {
        private const val IMAGE_CAPTURE_CODE = 1011
    }

    /**
     * Held weakly so a registered screen is not kept alive by this manager; once it is collected,
     * results are dropped without notice.
     */
    @Volatile
    private var callback: WeakReference<ICameraOnResult>? = null


    //暫存路徑
    private var currentPhotoPath: String? = null

    /**
     * Passing null unregisters and also forgets the pending photo path, so a later RESULT_OK
     * delivers nothing.
     */
    fun registerCallback(onResult: ICameraOnResult?) {
        if(onResult == null) {
            this.callback = null
            currentPhotoPath = null
        }
        else
            this.callback = WeakReference(onResult)
    }

    @Deprecated("Directly use ActivityResultContract to startActivity, use intent created by getTakePictureIntent. Will remove after 2024/01/30.")
    fun startToTakePicture(activity: Activity) {
        try {
            getTakePictureIntent(activity)?.also { intent ->
                activity.startActivityForResult(intent, IMAGE_CAPTURE_CODE) //透過Activity啟動拍照
            }
        } catch (e: ActivityNotFoundException) {
            if (IntegrationEnvironment.isDebug())
                Log.d("CameraManager", "Cannot resolve image capture intent")
        }
    }

    fun getTakePictureIntent(activity: Activity): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            // 建立圖片檔名
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN).format(Date())
            val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?: return null

            // The random suffix added by createTempFile keeps names unique even when two captures
            // share the same second.
            val tempFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            currentPhotoPath = tempFile.absolutePath

            //記錄暫存檔路徑，供之後清除
            tempFile.absolutePath.also { path ->
                GlobalScope.launch(Dispatchers.IO) {
                    dataBase.pathDao().insertPath(PhotoPath(path))
                }
            }
            photoFile = tempFile
        } catch (ex: IOException) {
            if(IntegrationEnvironment.isDebug())
                ex.printStackTrace()
        }
        // 建立完成，將檔案URI在繼續。
        photoFile?.also {
            val photoURI = FileProvider.getUriForFile(
                activity,
                communitySharedPreferences.providerAuthority,
                it
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        }
        //拍完照後會回調onActivityResult
        return takePictureIntent
    }

    @Deprecated("replace to use ActivityResultContract and call new function which only has two arguments: resultCode and data, will remove after 2024/01/30", ReplaceWith("this.onActivityResult(resultCode = resultCode, data = data)"))
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IMAGE_CAPTURE_CODE) {
            onActivityResult(resultCode, data)
        }
    }

    /**
     * Success is reported as a file URI built from the stored path, not from data. Any code other
     * than OK or CANCELED goes to onError with the raw code.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                callback?.get()?.onSuccess(Uri.fromFile(File(currentPhotoPath ?: return)))
            }

            Activity.RESULT_CANCELED -> {
                callback?.get()?.onCancel()
            }

            else -> {
                callback?.get()?.apply {
                    onError(resultCode, IllegalStateException("Unknown Result code"))
                }
            }
        }
    }

    //清除已記錄的暫存圖片
    fun clearCachePhoto() {
        // One deletion job is enqueued per stored row; the rows themselves are removed by each
        // worker, not here.
        GlobalScope.launch(Dispatchers.IO){
            dataBase.pathDao().queryAll().forEach {
                WorkManager.getInstance(context.applicationContext).enqueue(
                    PhotoTempFileRemoveWorker.createPhotoDeleteWork(it)
                )
            }
        }
    }
}
