/*
 * Shows a fixed error message in a rounded, bordered dark box with a robot image 12dp below it,
 * both centered in one column; the preview renders it inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun StockGuruErrorContentView(
  modifier: Modifier = Modifier
) {
  // Unlike LoadingScreen, no fillMaxSize is added, so the column's size, and therefore how far the
  // centering reaches, comes only from the caller's modifier.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Modifier order sets the look: the 25dp horizontal padding insets the box from the column
    // edges, clip and border share the same 8dp rounded shape, and the dark background is drawn
    // inside the clip so its corners stay rounded. The final 8dp padding lies inside the border,
    // between the border and the text.
    Text(
      text = "資料取得錯誤，請稍候重試 QAQ",
      modifier = Modifier
        .padding(horizontal = 25.dp)
        .clip(RoundedCornerShape(8.dp))
        .border(1.dp, ColorFF808080, RoundedCornerShape(8.dp))
        .background(ColorFF333333)
        .padding(8.dp),
      color = Color.White,
      fontSize = 16.sp
    )
    Spacer(modifier = Modifier.height(12.dp))
    // A null contentDescription marks the image as decorative for accessibility services, so only
    // the message text is announced.
    Image(
      painter = painterResource(R.drawable.public_feature_feature_stockguru_robot_empty_normal),
      contentDescription = null,
    )
  }
}

@Preview(name = "StockGuruErrorContentView preview", showBackground = true)
@Composable
private fun StockGuruErrorContentViewPreview() {
  PublicFeatureTheme {
    StockGuruErrorContentView()
  }
}
