package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable

// Image loader that never provides a drawable.
@Suppress("LambdaParameterInRestartableEffect")
internal val forumHeaderContentImageLoader1: suspend (String) -> Drawable? = {
    null
}
