/*
 * Shows a forum photo that loads in the background. Until the loader returns a drawable, the
 * caller's content slot is drawn in a box; after that, an image replaces it. Both use the same
 * modifier and the same optional click handler. The load runs on a shared dispatcher that allows
 * at most 8 loads at once.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Image loads run on the IO dispatcher, at most 8 at a time.
private val IMAGE_LOAD_DISPATCHER by lazy { Dispatchers.IO.limitedParallelism(8) }

@Composable
fun ForumImage(
    modifier: Modifier = Modifier,
    photo: Uri?,
    content: @Composable () -> Unit = {},
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String = "forum photo",
    loadImage: suspend (Uri) -> Drawable?,
    onClick: (() -> Unit)? = null
) {
    // The state is keyed on photo, so a new Uri resets it to null and shows content again until
    // the new load finishes.
    var photoDrawable by remember(photo) { mutableStateOf<Drawable?>(null) }

    // Both branches share this modifier, so the tap target stays the same when the image replaces
    // the placeholder.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable { onClick() }
    } else {
        Modifier
    }

    if (photoDrawable != null) {
        Image(
            painter = rememberDrawablePainter(photoDrawable),
            contentDescription = contentDescription,
            modifier = modifier.then(clickableModifier),
            contentScale = contentScale
        )
    } else {
        Box(
            modifier = modifier.then(clickableModifier),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }

    // A change of photo cancels the running load and starts a new one. A null photo, or a null
    // result from loadImage, keeps the placeholder.
    LaunchedEffect(photo) {
        if (photo != null) {
            val drawable = withContext(IMAGE_LOAD_DISPATCHER) {
                loadImage(photo)
            }
            photoDrawable = drawable
        }
    }
}

@Preview
@Composable
private fun ForumImageContentOneImagePreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
    }
}

@Preview
@Composable
private fun ForumImageContentTwoImagePreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
    }
}
