/*
 * Shows a full-screen, centered white progress spinner with an optional white caption under it;
 * the two previews render it inside PublicFeatureTheme, once without and once with a caption.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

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
fun LoadingScreen(modifier: Modifier = Modifier, text: String? = null) {
  // fillMaxSize is appended to the caller's modifier, so the column always claims all the space it
  // is given, and the spinner and caption sit in its center on both axes.
  Column(
    modifier = modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The color is fixed to white rather than taken from the theme.
    CircularProgressIndicator(
      color = Color.White
    )
    // A null text skips both the spacer and the caption, so no 16dp gap is left under the spinner.
    text?.let {
      Spacer(Modifier.height(16.dp))
      Text(
        text = text,
        color = Color.White,
        fontSize = 16.sp
      )
    }
  }
}

@Preview(name = "LoadingScreen loading", showBackground = true)
@Composable
private fun PreviewLoadingScreen() {
  PublicFeatureTheme {
    LoadingScreen()
  }
}

@Preview(name = "LoadingScreen loading with text", showBackground = true)
@Composable
private fun PreviewLoadingScreenWithText() {
  PublicFeatureTheme {
    LoadingScreen(text = "AI註釋圖片生成中")
  }
}
