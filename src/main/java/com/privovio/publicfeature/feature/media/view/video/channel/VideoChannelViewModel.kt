/*
 * Loads a channel's videos page by page and exposes them as UI state and one-off events.
 * Construction starts the first-page load. That load resets the cursor, fills the channel header
 * from the first video and sets the working state. Later LoadMore requests append further pages,
 * using the cursor kept in nextTime and hasNextPage. Fetches run on the compute dispatcher, while
 * state updates and event emits run in viewModelScope.
 */
package com.privovio.publicfeature.feature.media.view.video.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.video.GetChannelVideosUseCase
import com.privovio.publicfeature.domain.usecase.video.data.Video
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaLoadMoreStatus
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiEvent
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiRequest
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiState
import com.privovio.publicfeature.feature.media.view.video.channel.data.toVideoChannelItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoChannelViewModel(
    private val channelId: String,
    private val getChannelVideosUseCase: GetChannelVideosUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    companion object {
        private const val FETCH_AMOUNT = 20
        private const val LOAD_ERROR_MESSAGE = "載入影片異常，請稍後再試。"
    }

    /**
     * Paging cursor: null for the first request, then the publish date of the last fetched video.
     * loadFirstPage and loadMore both read it.
     */
    private var nextTime: Long? = null
    private var hasNextPage: Boolean = true

    private val _uiState = MutableStateFlow(VideoChannelUiState())
    val uiState: StateFlow<VideoChannelUiState> = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<VideoChannelUiEvent>()
    val uiEvent: SharedFlow<VideoChannelUiEvent> = _uiEvent.asSharedFlow()

    fun setUiRequest(request: VideoChannelUiRequest) {
        when (request) {
            is VideoChannelUiRequest.LoadMore -> loadMore()
            is VideoChannelUiRequest.ClickVideo -> {
                viewModelScope.launch { _uiEvent.emit(VideoChannelUiEvent.ClickVideo(request.item)) }
            }
        }
    }

    /**
     * This init comes after the property initializers, so _uiState and _uiEvent already exist when
     * loadFirstPage runs.
     */
    init { loadFirstPage() }

    private fun loadFirstPage() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // The reset makes a first-page load start from the newest videos, whatever paging
            // happened before.
            nextTime = null
            hasNextPage = true

            fetchChannelVideos(nextTime).onSuccess { videos ->
                updateCursor(videos)
                // The header comes from the first video's channel. An empty result leaves empty
                // strings but still marks the state Loaded.
                val channel = videos.firstOrNull()?.channel
                _uiState.update {
                    it.copy(
                        channelName = channel?.name.orEmpty(),
                        channelThumbnail = channel?.thumbnail.orEmpty(),
                        channelDescription = channel?.description.orEmpty(),
                        videos = videos.map { v -> v.toVideoChannelItem() },
                        workingState = WorkingState.Loaded
                    )
                }
            }.onFailure { e ->
                _uiState.update { it.copy(workingState = WorkingState.Error(e)) }
            }
        }
    }

    private fun loadMore() {
        viewModelScope.launch {
            // While a load is running, or once the last page is reached, the request does nothing.
            if (_uiState.value.loadMoreStatus == MediaLoadMoreStatus.Loading) return@launch
            if (!hasNextPage) return@launch

            _uiState.update { it.copy(loadMoreStatus = MediaLoadMoreStatus.Loading) }

            fetchChannelVideos(nextTime).onSuccess { videos ->
                updateCursor(videos)
                // The merged list is deduplicated by youtubeVideoId, keeping the earlier entry, so
                // a video returned again by the next page shows once.
                _uiState.update { old ->
                    old.copy(
                        videos = (old.videos + videos.map { it.toVideoChannelItem() })
                            .distinctBy { it.youtubeVideoId },
                        loadMoreStatus = MediaLoadMoreStatus.Loaded
                    )
                }
            }.onFailure {
                // On failure the status goes back to Loaded rather than to an error. The list
                // stays visible, and a later LoadMore retries with the unchanged cursor. The
                // failure reaches the UI only as this event.
                _uiState.update { it.copy(loadMoreStatus = MediaLoadMoreStatus.Loaded) }
                _uiEvent.emit(VideoChannelUiEvent.LoadVideoError(LOAD_ERROR_MESSAGE))
            }
        }
    }

    /**
     * Calls the use case with this channel, FETCH_AMOUNT and the given cursor, and keeps only the
     * response's video list.
     */
    private suspend fun fetchChannelVideos(time: Long?): Result<List<Video>> {
        return withContext(dispatcherProvider.compute()) {
            getChannelVideosUseCase(
                request = GetChannelVideosUseCase.Request(
                    channelId = channelId,
                    amount = FETCH_AMOUNT,
                    time = time
                )
            ).map { it.videos }
        }
    }

    // The last video's publish date is the cursor for the next page; a short page or missing date ends paging.
    private fun updateCursor(videos: List<Video>) {
        val lastPubDate = videos.lastOrNull()?.pubDate
        // With FETCH_AMOUNT 20, a full page of 20 whose last video has a date keeps paging on. A
        // page of 19 stops it, and so does a page of 20 whose last date is null.
        hasNextPage = videos.size >= FETCH_AMOUNT && lastPubDate != null
        // This is assigned even when paging ends, but loadMore then returns before reading it.
        nextTime = lastPubDate
    }
}
