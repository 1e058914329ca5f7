/*
 * Renders the fixed text "內容" as one centred line across the full width of a 48 dp row, in
 * ColorFF3D3D3D at 16 sp with W400 weight, and keeps it as a top-level composable lambda value.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D

@JvmField
val PublicFeatureDialogSampleContent: @Composable () -> Unit =
    @Composable {
        // height(48.dp) fixes the row, then wrapContentHeight measures the text at its own height
        // and centres it vertically inside those 48 dp, and maxLines = 1 keeps it on one line.
        Text(
            text = "內容",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
