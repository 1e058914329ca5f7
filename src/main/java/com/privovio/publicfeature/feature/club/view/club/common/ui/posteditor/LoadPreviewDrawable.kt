package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import android.graphics.drawable.Drawable
import android.net.Uri

// Preview images are not loaded; no drawable is ever provided.
private suspend fun loadPreviewDrawable(uri: Uri): Drawable? {
    // Callers must treat null as the normal result for any uri.
    return null
}
