package com.privovio.publicfeature.feature.common.view.web.data

/**
 * Web UI state
 *
 * @property url 網址
 */
data class WebUiState(
    val url: String = ""
)
