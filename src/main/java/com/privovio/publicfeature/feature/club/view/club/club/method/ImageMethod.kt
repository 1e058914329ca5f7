/*
 * Turns an image uri into a filesystem path. File uris give their own path, and any other scheme
 * is looked up through the content resolver's data column, with null when the query or its first
 * row is absent.
 */
package com.privovio.publicfeature.feature.club.view.club.club.method

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Resolves a picked image's uri to a filesystem path.
 */
object ImageMethod {
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        else -> context.contentResolver.query(
            uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
