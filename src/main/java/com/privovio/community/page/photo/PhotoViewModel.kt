/*
 * Drives the photo page: fetchPhotos builds twenty (index, link) pairs from the given offset and
 * hands them to photosManager.mergeList with dealResult as the callback. dealResult writes the
 * outcome on the main thread to showPhotos or fetchPhotosError. isLoading turns true only for
 * offset 0 and turns false after every result.
 */
package com.privovio.community.page.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.model.photo.PhotosManager
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoViewModel(
    val user: User,
    private val photosManager: PhotosManager = PhotosManager(),
) :
    ViewModel() {

    companion object {
        /**
         * 每次載入到後臺抓照片的數量
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    private val _showPhotos: MutableLiveData<List<Pair<Int, String>>> by lazy {
        MutableLiveData(emptyList())
    }
    val showPhotos: LiveData<List<Pair<Int, String>>> = _showPhotos

    private val _fetchPhotosError: MutableEvent<Throwable?> by lazy {
        MutableEvent(null)
    }
    val fetchPhotosError: Event<Throwable?> = _fetchPhotosError

    private val _isLoading: MutableLiveData<Boolean> by lazy {
        // Starts as null, so observers see neither true nor false until the first load begins or a
        // result arrives.
        MutableLiveData(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * 模擬的圖片連結
     */
    private val imageUrlSampleOne = "https://via.placeholder.com/150"
    private val imageUrlSampleTwo = "https://via.placeholder.com/80"
    private val imageUrlSampleThree = "https://via.placeholder.com/300"
    /**
     * Covers indices offset until offset + 20. Offset 0 counts as the first load and adds the
     * loading flag and a wait; any other offset runs at once.
     */
    fun fetchPhotos(offset: Int) {
        // 模擬回傳載入的結果
        var timeMillis = 0.0
        if (offset == 0) {
            // 如果是一開始初始化, 則為網路資料撈取中
            _isLoading.value = true
            // 產生1秒到2秒隨機數值
            timeMillis = (Random.nextDouble() + 1) * TimeUnit.SECONDS.toMillis(1)
        }

        viewModelScope.launch {
            // 如果是第一次進入畫面, 刻意[delay]
            if (offset == 0) {
                // nextDouble is below 1, so the wait runs from 1000 to 1999 ms; a draw of 0.7346
                // gives 1734.6, which toLong cuts to 1734.
                delay(timeMillis.toLong())
            }
            // 立刻執行在IO線程取得結果
            withContext(Dispatchers.IO) {
                // 依序輪流套用模擬的圖片連結
                (offset until offset + DEFAULT_FETCH_COUNT).map { index ->
                    val url = when (index % 3) {
                        // The link follows the absolute index, not the batch position: offset 20
                        // gives indices 20, 21 and 22 the third, first and second link.
                        0 -> imageUrlSampleOne
                        1 -> imageUrlSampleTwo
                        else -> imageUrlSampleThree
                    }
                    index to url
                }
            }.run {
                // 透過[photosManager]完成合併項目
                photosManager.mergeList(this, this@PhotoViewModel::dealResult)
            }
        }
    }

    /**
     * 處理後臺合併資料後的結果
     *
     * @param result 最新的顯示陣列
     */
    private suspend fun dealResult(result: Result<List<Pair<Int, String>>>) {
        // MutableLiveData.value may only be set on the main thread, so the switch happens before
        // any write.
        withContext(Dispatchers.Main) {
            result.onSuccess {
                _showPhotos.value = it
            }.onFailure {
                _fetchPhotosError.value = it
            }
            // Runs after success and failure alike.
            _isLoading.value = false
        }
    }
}
