/*
 * Saves a bitmap to shared storage through StorePhotoManager on the view model's coroutine scope
 * and reports the outcome through observable state. Both save methods set the loading flag before
 * launching and clear it once the Result returns. They then publish true or false to the success
 * event, plus the Throwable on failure. The below-Q path also publishes the returned path for the
 * gallery.
 */
package com.privovio.community.page.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.photo.detail.StorePhotoManager
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import kotlinx.coroutines.launch

class PhotoDetailViewModel(private val storelManager: StorePhotoManager = StorePhotoManager()) :
    ViewModel() {

    /**
     * Starts as null, so observers see neither loading nor idle until the first save call.
     */
    private val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    private val _storeImageError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }
    val storeImageError: Event<Throwable> = _storeImageError

    private val _storeSuccess: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>(null)
    }
    val storeSuccess: Event<Boolean> = _storeSuccess

    /***
     * when image store in Q above
     * use this function
     */
    fun storePhotoAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        // LiveData values must be set on the main thread; viewModelScope launches on the main
        // dispatcher, so the later updates inside launch stay there too.
        _isLoading.value = true
        viewModelScope.launch {
            storelManager.storeImageAboveQ(contentResolver, folderName, fileName, bitmap)
                .also {
                    // Runs before onSuccess and onFailure, so the flag clears whichever way the
                    // store ends.
                    _isLoading.value = false
                }.onSuccess {
                    _storeSuccess.value = true
                }.onFailure { onFailure ->
                    _storeSuccess.value = false
                    _storeImageError.value = onFailure
                }
        }
    }

    /***
     * when image store in below Q, storePhotoBelowQ posts the stored path here
     * to let image gallery refresh
     */
    private val _sharedPathToGallery: MutableEvent<String> by lazy { MutableEvent<String>(null) }
    val sharedPathToGallery: Event<String> = _sharedPathToGallery

    fun storePhotoBelowQ(
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        _isLoading.value = true
        viewModelScope.launch {
            storelManager.storeImageBelowQ(folderName, fileName, bitmap)
                .also {
                    _isLoading.value = false
                }.onSuccess {
                    _storeSuccess.value = true
                    // it is the String carried by the successful Result.
                    _sharedPathToGallery.value = it
                }.onFailure { onFailure ->
                    _storeSuccess.value = false
                    _storeImageError.value = onFailure
                }
        }
    }
}
