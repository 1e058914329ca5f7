/*
 * Renders forum text with embedded photo markers. A regex cuts the content into text pieces and
 * the markers between them. A Column then alternates a Text for each piece with a ForumImage for
 * the marker that followed it. Both lists are remembered per content, and an image click passes
 * the whole marker list plus that image's position to the caller.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlin.text.Regex

/**
 * Splits [content] by [photoUrlRegex] into text segments, showing the matched photo after each segment.
 */
@Composable
fun ForumTextWithImageContent(
    modifier: Modifier = Modifier,
    content: String,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 18.sp,
    aspectRatio: Float = 16f / 9,
    photoUrlRegex: Regex,
    placeholder: @Composable (index: Int) -> Unit = { Box(modifier = Modifier.aspectRatio(1f)) },
    loadImage: suspend (String) -> Drawable?,
    imageDescription: String = "forum image in the TextContent",
    onImageClick: ((urls: List<String>, clickIndex: Int) -> Unit)? = null
) {
    // Each entry is the full matched text, not a capture group. It is recomputed only when content
    // changes, so passing a different photoUrlRegex with the same content keeps the old list.
    val imageUrls = remember(content) {
        photoUrlRegex.findAll(content).map { it.value }.toList()
    }
    val parts = remember(content) {
        // Kotlin's regex split keeps leading and trailing empty strings, so n matches always give
        // n + 1 parts. For example, "a![image](x)b" gives ["a", "b"] and one url.
        content.split(photoUrlRegex)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        parts.forEachIndexed { index, text ->
            Text(text = text, color = color, fontSize = fontSize)
            // Part i is followed by match i. The last part has index n, so getOrNull returns null
            // and no image is drawn after it.
            val imageUrl = imageUrls.getOrNull(index)
            if (imageUrl != null) {
                val isClickable = onImageClick != null
                val onClick: (() -> Unit)? = if (isClickable) {
                    // Keyed only on content, so this lambda keeps the onImageClick and index from
                    // when it was first built until content changes.
                    remember(content) {
                        {
                            // onImageClick was non-null when this lambda was created, because it
                            // is built only under isClickable.
                            onImageClick!!.invoke(imageUrls, index)
                        }
                    }
                } else {
                    // A null onClick is handed to ForumImage when no click handler was given.
                    null
                }
                ForumImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio),
                    imageUrl = imageUrl,
                    placeholder = { placeholder(index) },
                    contentScale = ContentScale.Fit,
                    contentDescription = imageDescription,
                    loadImage = loadImage,
                    onClick = onClick
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumTextWithImageContentPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // The loader always returns null, so every image stays on its placeholder in the preview.
        ForumTextWithImageContent(
            content = "敦南\n久別重逢\n魯敏趙自強心無\n憾\n![image](https://images.unsplash.com/photo-1610422365595-cd42bc5dd343?ixid=MnwxMjA3fDB8MHxzZWFyY2h8MTB8fGFzaWFufGVufDB8fDB8fA%3D%3D&ixlib=rb-4.0.3&w=1000&q=80)\n![image](https://img.example/sample-1.png)\n![image](https://img.example/sample-2.png)\n![image](https://img.example/sample-3.png)\n12",
            photoUrlRegex = Regex("!\\[image]\\((.*?)\\)"),
            loadImage = {
                null
            }
        )
    }
}
