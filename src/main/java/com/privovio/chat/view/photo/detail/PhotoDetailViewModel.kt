/*
 * Saves a bitmap to the device gallery through StorePhotoManager, using a ContentResolver path on
 * Android Q and later or a folder-based path before it, and reports progress and outcome to the
 * view. Each store call sets the loading flag, runs the save in viewModelScope, clears the flag,
 * then emits success or failure; only the pre-Q path also emits the stored path string.
 */
package com.privovio.chat.view.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.base.model.variable.Event
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.StorePhotoManager
import kotlinx.coroutines.launch

/**
 * View model that stores a photo to the gallery and reports the result to the view.
 */
class PhotoDetailViewModel(
    private val storelManager: StorePhotoManager = StorePhotoManager()
) : ViewModel() {

    /**
     * Starts as null, so observers get no loading state until the first store call.
     */
    private val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    private val _storeImageError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    val storeImageError: Event<Throwable> = _storeImageError

    /**
     * Emits whether saving the image to the gallery succeeded.
     */
    private val _storeSuccess: MutableEvent<Boolean> by lazy { MutableEvent<Boolean>(null) }
    val storeSuccess: Event<Boolean> = _storeSuccess

    /**
     * Will trigger if save image to gallery success, and will notify ui to translate file path.
     */
    private val _sharedPathToGallery: MutableEvent<String> by lazy { MutableEvent<String>(null) }
    val sharedPathToGallery: Event<String> = _sharedPathToGallery

    @RequiresApi(Build.VERSION_CODES.Q)
    fun storePhotoAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = storelManager.storeImageAboveQ(contentResolver, folderName, fileName, bitmap)
            // Loading is cleared before the result events fire, so observers see it off whichever
            // way the save ended.
            _isLoading.value = false
            // On failure both events fire: storeSuccess gets false and the error goes to
            // storeImageError.
            result.fold(onSuccess = {
                _storeSuccess.value = true
            }, onFailure = { error ->
                _storeSuccess.value = false
                _storeImageError.value = error
            })
        }
    }

    fun storePhotoBelowQ(folderName: String, fileName: String, bitmap: Bitmap) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = storelManager.storeImageBelowQ(folderName, fileName, bitmap)
            _isLoading.value = false
            // Here the success value is the saved path string, which is passed on through
            // sharedPathToGallery.
            result.fold(onSuccess = { uri ->
                _storeSuccess.value = true
                _sharedPathToGallery.value = uri
            }, onFailure = { error ->
                _storeSuccess.value = false
                _storeImageError.value = error
            })
        }
    }
}
