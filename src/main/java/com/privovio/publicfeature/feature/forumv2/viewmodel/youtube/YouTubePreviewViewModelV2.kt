/*
 * Fetches a video's title once, when the view model is created, and exposes it as a StateFlow that
 * stays empty until a non-blank title arrives.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.youtube

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.datacenter.repository.forum.youtube.YouTubeOEmbedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class YouTubePreviewViewModelV2(
    private val youtubeId: String,
    private val youTubeOEmbedRepository: YouTubeOEmbedRepository
) : ViewModel() {

    private val _videoTitle: MutableStateFlow<String> = MutableStateFlow("")
    val videoTitle: StateFlow<String> = _videoTitle.asStateFlow()

    init {
        // A blank id skips the request entirely, so the title stays the empty string.
        if (youtubeId.isNotBlank()) {
            viewModelScope.launch {
                // A failure thrown by the repository is swallowed here, and a blank title is
                // ignored in the same way, so either case leaves the previous value in place.
                runCatching {
                    youTubeOEmbedRepository.getVideoInfo(youtubeId)
                }.onSuccess { youTubeVideinfoJSON ->
                    if (youTubeVideinfoJSON.title.isNotBlank()) {
                        _videoTitle.value = youTubeVideinfoJSON.title
                    }
                }
            }
        }
    }
}
