/*
 * Draws a user chat bubble and a preview of it. An outer Box centers the content and enforces a
 * minimum height, while the Text itself carries the clipped orange shape, its inner padding and
 * the white text color.
 */
package com.privovio.publicfeature.feature.stockguru.view.userinput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 使用者的對話框 UI
 *
 * @param text(AnnotatedString) 對話框上顯示的文字
 * @param modifier(Modifier) 對話框的外觀
 */
@Composable
fun UserConversationBox(
    text: AnnotatedString, modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then heightIn(min = 33.dp), so a short bubble never
    // collapses below 33.dp while wrapped text can still grow taller. Alignment.Center keeps the
    // bubble centered within that height.
    Box(
        modifier = modifier
            .heightIn(min = 33.dp)
        ,
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters here. clip comes before background so the orange fill takes the
        // bubble shape, and padding comes after background so the 12.dp by 8.dp inset lies inside
        // the colored area.
        Text(
            text = text,
            modifier = Modifier
                // 右下角為直角的對話框形狀
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 12.dp))
                .background(color = ColorFFFF7800)
                .padding(horizontal = 12.dp, vertical = 8.dp)
            ,
            color = ColorFFFFFFFF
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun UserDialogBoxPreview() {
    PublicFeatureTheme {
        // Only text is passed, so modifier falls back to the default Modifier.
        UserConversationBox(
            text = buildAnnotatedString {
                append("用戶對話框")
            }

        )
    }
}
