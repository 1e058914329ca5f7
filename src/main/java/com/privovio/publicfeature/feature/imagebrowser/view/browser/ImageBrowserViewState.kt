/*
 * Snapshot of the image list, current position, and options visibility.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.browser

data class ImageBrowserViewState(
    val images: List<String>,
    val index: Int,
    val showOptions: Boolean
)
