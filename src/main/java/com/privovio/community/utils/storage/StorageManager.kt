package com.privovio.community.utils.storage

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import java.lang.ref.WeakReference

/**
 * This class aims to manage the photo retrieval from the device.
 *
 * Contains
 * invoking particular actions related on device photo;
 * handling response from device mappings;
 * dispatching takeaway data from device responses to the registered callback;
 *
 */
class StorageManager private constructor() {

    /**
     * outer app need to register a callback to handle response
     * the callback function is to hand over response result to
     * component will need this photo.
     */
    @Volatile
    private var onResultCallback: WeakReference<IStorageOnResult>? = null

    /**
     * Register a callback to handle storage action result.
     */
    fun registerCallback(onResult: IStorageOnResult?) {
        // Passing null clears the registration, so later results reach no callback.
        if (onResult == null) {
            onResultCallback = null
        } else {
            // The callback is held weakly, so registering does not keep the component alive. Once
            // it is collected, get() returns null and later results are dropped without any call.
            onResultCallback = WeakReference(onResult)
        }
    }

    /**
     * Start getStoragePhoto from your Activity.
     * This way will use the deprecated startActivityForResult()
     * The caller should remain responsible to call onActivityResult in order to continue the intent
     * @see onActivityResult
     * you can just use startActivity() + onActivityResult() to open getStoragePhoto request intent.
     * @see getGetStoragePhotoIntent
     */
    @Deprecated("Directly use ActivityResultContract to start new activity. use intent created by getGetStoragePhotoIntent, will remove after 2024/01/30")
    @Suppress("DEPRECATION")
    fun startGetStoragePhoto(activity: Activity) {
        // The result comes back to the activity's onActivityResult with PICK_IMAGE_REQUEST_CODE.
        // It must be forwarded to onActivityResult here for the callback to fire.
        activity.startActivityForResult(
            getGetStoragePhotoIntent(),
            PICK_IMAGE_REQUEST_CODE
        )
    }

    /**
     * Get the Intent to start the storage action.
     */
    fun getGetStoragePhotoIntent(): Intent {
        // ACTION_PICK over the external images collection. A successful pick returns the chosen
        // item's content Uri in the result Intent's data.
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * Handle the onActivityResult here if user is startActivityForResult() for getting photo.
     *
     * If requestCode is not [PICK_IMAGE_REQUEST_CODE], just ignore it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode The integer result code returned by the child activity
     *                   through its setResult().
     * @param data An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     *
     */
    @Deprecated(
        "replace to use ActivityResultContract and call new function which only has two arguments: resultCode and data, will remove after 2024/01/30",
        ReplaceWith("this.onActivityResult(resultCode = resultCode, data = data)")
    )
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, so a host can forward every result here.
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        onActivityResult(resultCode, data)
    }

    /**
     * Handle the onActivityResult here if user is startActivityForResult() for getting photo.
     *
     * Will do the callback job according to result code.
     *
     * @param resultCode The integer result code returned by the child activity
     *                   through its setResult().
     * @param data An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     *
     * @see android.app.Activity.onActivityResult
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // RESULT_OK with a null Intent or null Uri triggers no callback at all.
                data?.data?.let { selectedImage ->
                    onResultCallback?.get()?.onSuccess(uri = selectedImage)
                }
            }
            Activity.RESULT_CANCELED -> {
                onResultCallback?.get()?.onCancel()
            }
            else -> {
                // Any code other than RESULT_OK or RESULT_CANCELED is reported as an error and
                // carries that code.
                onResultCallback?.get()?.onError(resultCode = resultCode,
                    t = IllegalStateException("Unknown Result code"))
            }
        }
    }

    companion object {
        /**
         * Request code used when picking a photo with startActivityForResult().
         */
        private const val PICK_IMAGE_REQUEST_CODE = 1010

        /**
         * Singleton Definition.
         */
        @Volatile private var INSTANCE : StorageManager? = null

        /**
         * Singleton access point
         */
        fun getInstance(): StorageManager {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: StorageManager()
                INSTANCE = instance
                instance
            }
        }
    }
}
