/*
 * Shows a horizontally scrolling row of tappable text chips, one for each string in the list.
 * Tapping a chip passes that chip's text back to the caller. ForumPostQuickInputV2 lays out the
 * row and gives each item its own callback, and ForumPostQuickInputItemV2 draws one pill-shaped,
 * bordered chip. No state is kept, and an empty list gives an empty row.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 快速輸入列表
 * @param quickInputs 快速輸入的內容
 * @param onClickQuickInput 當點擊任一項快速輸入文字時觸發的 Callback
 */
@Composable
fun ForumPostQuickInputV2(
    quickInputs: List<String>,
    onClickQuickInput: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each lambda captures its own input, so duplicate strings become separate chips that
        // report the same text.
        items(quickInputs) { input ->
            ForumPostQuickInputItemV2(
                text = input,
                onClick = {
                    onClickQuickInput.invoke(input)
                }
            )
        }
    }
}

@Composable
internal fun ForumPostQuickInputItemV2(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape serves both clip and border, so the ripple and the outline follow the same rounded
    // edge.
    val shape = RoundedCornerShape(44.dp)

    val extensionColorScheme = LocalExtensionColorScheme.current

    // Modifier order matters here: clip comes before clickable so the ripple stays inside the
    // pill, and padding comes after the border and clickable so the padded area is both outlined
    // and tappable.
    Text(
        modifier = modifier
            .clip(shape = shape)
            .border(
                width = 1.dp,
                color = extensionColorScheme.textAndIconTheme1,
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        text = text,
        color = extensionColorScheme.textAndIconTheme1,
        fontSize = 14.textDp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.4.sp,
    )
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun ForumPostQuickInputV2Preview() {
    // The theme wrapper supplies the LocalExtensionColorScheme value that the chips read their
    // colours from.
    PublicFeatureTheme {
        ForumPostQuickInputV2(
            quickInputs = listOf("快速回文1", "快速回文2", "快速回文3", "快速回文4", "快速回文5"),
            onClickQuickInput = { }
        )
    }
}
