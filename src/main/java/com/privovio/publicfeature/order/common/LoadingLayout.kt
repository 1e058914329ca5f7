/*
 * Shows a loading overlay that fills its parent, with a centred spinner and an optional caption
 * under it. The two previews at the end render it once without the caption and once with it.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.Color80000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

/**
 * 載入 UI 共用
 */
@Composable
internal fun LoadingLayout(
    modifier: Modifier = Modifier,
    text: AnnotatedString? = null
) {
    // The caller's modifier is extended with fillMaxSize, so the overlay always stretches over its
    // whole parent, whatever the caller passes.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = Color80000000
    ) {
        // A fresh Modifier is used here, so caller modifiers act only on the Surface and are not
        // applied twice.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = ColorFFF95868)
            // When text is null, both the Spacer and the Text are skipped, so no empty gap pushes
            // the spinner off centre.
            text?.let {
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = text, color = Color.White, fontSize = 16.sp)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewLoadingLayoutEmptyText() {
    LoadingLayout()
}

/**
 * This preview exercises the non-null branch, including the 16 dp gap.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLoadingLayoutWithText() {
    LoadingLayout(text = AnnotatedString("載入中..."))
}
