package com.privovio.publicfeature.domain.usecase.imagebrowser

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The file name of an image url: its last path segment, or the time in millis when it has none.
 */
internal fun String.toImageFileName(): String =
    toHttpUrlOrNull()?.pathSegments?.lastOrNull()?.takeIf { it.isNotBlank() }
        ?: System.currentTimeMillis().toString()
