/*
 * Outcomes of an image download: success, or failure carrying its cause.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

sealed class DownloadImageEvent {
    class Success : DownloadImageEvent()

    class Failure(val throwable: Throwable) : DownloadImageEvent()
}
