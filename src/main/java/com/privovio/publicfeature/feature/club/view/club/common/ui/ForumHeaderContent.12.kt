/*
 * Shows a forum picture in Compose. ForumImage keeps the loaded Drawable in state keyed on the
 * photo string and draws the caller's placeholder content until that state is filled, then swaps
 * to an Image. A LaunchedEffect on the same key runs the suspend loader and writes its result back
 * into that state.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.withContext

@Composable
private fun ForumImageContentPlaceholder(
    backgroundPlaceholder: Int
) {
    // Codes 0 and 1 fill the box with the secondary text-and-icon color, 2 uses the tertiary
    // border color, and any other value draws nothing.
    when(backgroundPlaceholder) {
        0 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.textAndIconSecondary))
        1 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.textAndIconSecondary))
        2 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.borderTertiary))
        else -> {
        }
    }
}

/**
 * 論壇圖片
 */
@Composable
fun ForumImage(
    modifier: Modifier = Modifier,
    photo: String? = null,
    content: @Composable () -> Unit = {
            ForumImageContent()
    },
    scale: ContentScale = ContentScale.Crop,
    contentDescription: String = "forum photo",
    loadImage: suspend (String) -> Drawable?,
    onClick: (() -> Unit)? = null
) {
    // Keyed on photo, so a new photo resets the state to null and the placeholder shows again
    // until its own load finishes.
    val image = remember(photo) {
        mutableStateOf<Drawable?>(null)
    }
    // The click handler wraps both branches, so taps work before and after loading.
    val mergeModifier = onClick?.let {
        modifier.then(Modifier.clickable { onClick.invoke() })
    } ?: modifier
    if (image.value == null) {
        Box(modifier = mergeModifier, contentAlignment = Alignment.CenterStart) {
            content()
        }
    } else {
        Image(
            painter = rememberDrawablePainter(drawable = image.value),
            contentDescription = contentDescription,
            modifier = mergeModifier,
            contentScale = scale
        )
    }
    // Restarts when photo changes and cancels the previous load. A null photo or a null result
    // from loadImage leaves the placeholder showing.
    LaunchedEffect(photo) {
        photo?.let { uri ->
            image.value = withContext(IMAGE_LOAD_DISPATCHER) {
                loadImage(uri)
            }
        }
    }
}
