/*
 * Shows a white circular progress spinner in the middle of the whole area, with an optional
 * caption below it, plus two themed previews with and without a caption.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    // Arrangement.Center centers the spinner and caption together as one group, so adding a
    // caption moves the spinner up rather than leaving it exactly centered.
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            color = Color.White,
        )
        // The spacer and the caption share this block, so the 16dp gap appears only when text is
        // non-null; an empty string still adds the gap and an empty Text.
        text?.let {
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )

            Text(
                text = it,
                color = Color.White,
                fontSize = 16.sp,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewLoadingScreen() {
    PublicFeatureTheme {
        LoadingScreen()
    }
}

@Preview
@Composable
private fun PreviewLoadingScreenWithText() {
    // Renders the caption case, so the 16dp gap and the text below the spinner can be checked.
    PublicFeatureTheme {
        LoadingScreen(text = "Loading")
    }
}
