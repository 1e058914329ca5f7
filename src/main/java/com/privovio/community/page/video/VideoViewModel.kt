/*
 * Loads paged video lists from a CMoney source, which is either the paid or the bought list as
 * chosen by videoSource, and optionally from a YouTube channel, then merges them into one list of
 * posts for the screen. fetchVideoList starts each page. The CMoney result comes back through
 * dealFetchList, and the YouTube fetch runs through dealFetchYoutubeList. Each handler replaces
 * its LiveData list with the returned one. A MediatorLiveData built in init reruns
 * combineVideosUseCase whenever either list changes, and failures from either source are published
 * on fetchError.
 */
package com.privovio.community.page.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.usecase.video.CombineVideosUseCase
import com.privovio.community.model.usecase.video.FetchCMoneyBoughtVideoListUseCase
import com.privovio.community.model.usecase.video.FetchCMoneyVideoListUseCase
import com.privovio.community.model.usecase.video.FetchYoutubeVideoListUseCase
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.video.CMoneyVideo
import com.privovio.community.variable.video.VideoPost
import com.privovio.community.variable.video.YoutubeVideo
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoViewModel(
    private val videoSource: VideoSource,
    private val fetchCMoneyVideoListUseCase: FetchCMoneyVideoListUseCase,
    private val fetchCMoneyBoughtVideoListUseCase: FetchCMoneyBoughtVideoListUseCase,
    private val fetchYoutubeVideoListUseCase: FetchYoutubeVideoListUseCase,
    internal val combineVideosUseCase: CombineVideosUseCase
) : ViewModel() {

    /**
     * Starts as an empty list, so the mediator and the skip count have a value before the first
     * fetch.
     */
    internal val youtubeVideos: MutableLiveData<List<YoutubeVideo>> by lazy {
        MutableLiveData<List<YoutubeVideo>>().apply {
            value = listOf()
        }
    }

    internal val cmoneyVideos: MutableLiveData<List<CMoneyVideo>> by lazy {
        MutableLiveData<List<CMoneyVideo>>().apply {
            value = listOf()
        }
    }

    internal val _fetchError: MutableEvent<Throwable?> by lazy {
        MutableEvent<Throwable?>(null)
    }
    val fetchError: Event<Throwable?> = _fetchError

    private val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Assigned once in init, after both sources are attached to the mediator.
     */
    private val _showPosts: MediatorLiveData<List<VideoPost>>
    val showPosts: LiveData<List<VideoPost>>

    var promoteShown: Boolean = false

    internal var hasMoreCMoneyVideos: Boolean = true
    private var hasMoreYoutubeVideos: Boolean = true

    init {
        val mediatorLiveData = MediatorLiveData<List<VideoPost>>().apply {
            value = listOf()
        }

        mediatorLiveData.addSource(cmoneyVideos) { cmoneyVideos ->
            viewModelScope.launch {
                // Both fetch handlers set their more-pages flag before storing the new list, so
                // the flag read here already reflects the list that triggered this callback.
                val youtubeVideosHasMore = hasMoreVideos
                mediatorLiveData.value =
                    combineVideosUseCase.invoke(
                        cmoneyVideos = cmoneyVideos,
                        youtubeVideos = youtubeVideos.value ?: listOf(),
                        hasMoreVideos = youtubeVideosHasMore
                    )
            }
        }
        mediatorLiveData.addSource(youtubeVideos) { youtubeVideos ->
            viewModelScope.launch {
                val youtubeVideosHasMore = hasMoreVideos
                mediatorLiveData.value =
                    combineVideosUseCase.invoke(
                        cmoneyVideos = cmoneyVideos.value ?: listOf(),
                        youtubeVideos = youtubeVideos,
                        hasMoreVideos = youtubeVideosHasMore
                    )
            }
        }
        _showPosts = mediatorLiveData
        showPosts = _showPosts
    }

    /**
     * Calendar is comparable, so this picks the oldest YouTube video held. It returns null when no
     * list is set and also when the list is empty.
     */
    private fun getYoutubeEarliestPubDate(): Calendar? {
        val youtubeVideos = youtubeVideos.value ?: return null
        return youtubeVideos.minByOrNull { it.pubDate }?.pubDate
    }

    /**
     * Truncates to whole epoch seconds, so 1500 ms becomes 1.
     */
    private fun getTimeInSeconds(calendar: Calendar): Long {
        val timeInMillis = calendar.timeInMillis
        return TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
    }

    /**
     * Both flags start true and are lowered only when a fetch adds fewer than DEFAULT_FETCH_COUNT
     * new items. This stays true while either source may still have another page.
     */
    internal val hasMoreVideos: Boolean get() = hasMoreCMoneyVideos || hasMoreYoutubeVideos

    fun fetchVideoList(
        tagList: List<Int>,
        youtubeChannelId: String?
    ) {
        val cmoneyVideos = cmoneyVideos.value ?: listOf()
        // The CMoney videos already held give the skip count. The first call skips 0, and after
        // one full page it skips 10.
        val videoSkipCount = cmoneyVideos.size

        // Only the first page shows the loading indicator, and later pages load without it.
        if (videoSkipCount == 0) {
            _isLoading.value = true
        }

        viewModelScope.launch {
            when (videoSource) {
                VideoSource.Paid -> {
                    fetchCMoneyVideoListUseCase.invoke(
                        skipCount = videoSkipCount,
                        fetchCount = DEFAULT_FETCH_COUNT,
                        stockId = 0,
                        stockIdList = tagList,
                        onResult = ::dealFetchList
                    )
                }
                // The bought source never fetches YouTube, so isLoading is cleared here before the
                // early return.
                VideoSource.Bought -> {
                    fetchCMoneyBoughtVideoListUseCase.invoke(
                        skipCount = videoSkipCount,
                        fetchCount = DEFAULT_FETCH_COUNT,
                        onResult = ::dealFetchList
                    )
                    _isLoading.value = false
                    return@launch
                }
            }

            // YouTube is fetched only for the paid source, and only when a channel id is given.
            if (youtubeChannelId != null) {
                dealFetchYoutubeList(youtubeChannelId)
            }
            _isLoading.value = false
        }
    }

    private suspend fun dealFetchYoutubeList(youtubeChannelId: String) {
        // The oldest publish date already held is sent as pubDate in seconds, or null on the first
        // page.
        val earliestPubDate = getYoutubeEarliestPubDate()
        val pubDateInSec = earliestPubDate?.let {
            getTimeInSeconds(it)
        }
        fetchYoutubeVideoListUseCase.invoke(
            channelId = youtubeChannelId,
            maxResults = DEFAULT_FETCH_COUNT,
            pubDate = pubDateInSec
        ).onSuccess {
            val currentData = youtubeVideos.value ?: listOf()
            hasMoreYoutubeVideos = checkHasMoreVideos(
                result = it,
                currentData = currentData,
                fetchCount = DEFAULT_FETCH_COUNT
            )
            // The result replaces the current list instead of being appended to it, and the change
            // makes the mediator rebuild the posts.
            youtubeVideos.value = it
        }.onFailure { _fetchError.value = it }
    }

    internal suspend fun dealFetchList(result: Result<List<CMoneyVideo>>) {
        // LiveData values must be set on the main thread, and this switch keeps that true whatever
        // context the use case calls this callback from.
        withContext(Dispatchers.Main) {
            result.onSuccess {
                val currentData = cmoneyVideos.value ?: listOf()
                hasMoreCMoneyVideos = checkHasMoreVideos(
                    result = it,
                    currentData = currentData,
                    fetchCount = DEFAULT_FETCH_COUNT
                )
                cmoneyVideos.value = it
            }.onFailure { _fetchError.value = it }
        }
    }

    /**
     * The result is stored as the whole list, so its size minus the current size counts the new
     * items. Holding 10 and receiving 20 gives 10 >= 10, which is true. Receiving 15 gives 5,
     * which is false.
     */
    internal fun <T> checkHasMoreVideos(
        result: List<T>,
        currentData: List<T>,
        fetchCount: Int
    ): Boolean = result.size - currentData.size >= fetchCount

    companion object {
        /**
         * This is the page size for both sources and the growth that checkHasMoreVideos treats as
         * a full page.
         */
        private const val DEFAULT_FETCH_COUNT = 10
    }
}
