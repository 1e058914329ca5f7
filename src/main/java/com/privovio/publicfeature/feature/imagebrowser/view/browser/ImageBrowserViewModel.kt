/*
 * Turns download and share requests for an image string into one-shot result events for the UI.
 * Each call launches a coroutine in viewModelScope, runs the matching use case, folds its Result
 * into a Success or Failure event, and sends that event to its own channel, which collectors read
 * as a Flow.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.imagebrowser.DownloadImageUseCase
import com.privovio.publicfeature.domain.usecase.imagebrowser.GetShareImageFileUseCase

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ImageBrowserViewModel(
    private val downloadImageUseCase: DownloadImageUseCase,
    private val getShareImageFileUseCase: GetShareImageFileUseCase
): ViewModel() {
    /**
     * Holds up to 16 pending events; once full, the oldest is dropped, so send never suspends.
     */
    private val _downloadEvent = Channel<DownloadImageEvent>(
        capacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With receiveAsFlow, each event is consumed once and goes to only one collector.
     */
    val downloadEvent: Flow<DownloadImageEvent> = _downloadEvent
        .receiveAsFlow()

    private val _shareEvent = Channel<ShareImageEvent>(
        capacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val shareEvent: Flow<ShareImageEvent> = _shareEvent
        .receiveAsFlow()

    fun download(image: String) {
        viewModelScope.launch {
            val event = downloadImageUseCase(image)
                .fold(
                    onSuccess = { DownloadImageEvent.Success() },
                    onFailure = { DownloadImageEvent.Failure(it) }
                )

            _downloadEvent.send(event)
        }
    }

    fun share(image: String) {
        viewModelScope.launch {
            val event = getShareImageFileUseCase(image)
                .fold(
                    onSuccess = { ShareImageEvent.Success(it) },
                    onFailure = { ShareImageEvent.Failure(it) }
                )

            _shareEvent.send(event)
        }
    }
}
