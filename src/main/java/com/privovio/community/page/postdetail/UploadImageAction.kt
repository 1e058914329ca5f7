package com.privovio.community.page.postdetail

import android.net.Uri
import com.privovio.community.variable.forum.post.message.Image

/**
 * Adds the picked image to the reply's images; a failed pick goes to the upload error.
 */
@Suppress("UNCHECKED_CAST")
internal fun uploadImageAction(result: Any?, viewModel: PostDetailViewModel) {
    (result as Result<Uri>).onSuccess { uri ->
        val images = viewModel._images.value.orEmpty()
        viewModel._images.value = images + Image(null, null, uri, null)
    }.onFailure {
        viewModel._uploadImageError.value = it
    }
}
