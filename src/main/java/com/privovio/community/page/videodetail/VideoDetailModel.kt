/*
 * Fetches a playable URL for a media id and reports it to observers as a GetVideoEvent: Success
 * with the URL, or Error with the cause. The request runs in viewModelScope, so clearing the model
 * cancels it.
 */
package com.privovio.community.page.videodetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.source.MediaDataSource
import com.privovio.community.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDetailModel(private val mediaDataSource: MediaDataSource) : ViewModel() {
    /**
     * Internal so only this module posts events; observers get the read-only getVideoEvent below.
     */
    internal val _getVideoEvent: MutableLiveData<GetVideoEvent> = SingleLiveEvent()
    val getVideoEvent: LiveData<GetVideoEvent> = _getVideoEvent

    var videoDetail: VideoDetail? = null
    var title = ""
    var previewImage = ""

    fun getVideoUrl(id: Long) {
        viewModelScope.launch {
            mediaDataSource.getMediaUrl(id) { result ->
                // Publish the outcome on the main thread
                withContext(Dispatchers.Main) {
                    result.onSuccess { _getVideoEvent.value = GetVideoEvent.Success(it) }
                        .onFailure { _getVideoEvent.value = GetVideoEvent.Error(it) }
                }
            }
        }
    }

    /**
     * Sealed, so an exhaustive when over the event needs only these two cases.
     */
    sealed class GetVideoEvent {
        data class Success(val url: String) : GetVideoEvent()
        data class Error(val throwable: Throwable) : GetVideoEvent()
    }
}
