/*
 * Result of a share request: the file to share, or the error.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

import java.io.File

sealed class ShareImageEvent {
    class Success(val file: File): ShareImageEvent()
    class Failure(val throwable: Throwable): ShareImageEvent()
}
