/*
 * Shows one centered message in white text across the whole area it is given, using a string
 * resource as the default message, with a preview that renders that default.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.R

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.public_feature_ui_get_data_error),
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Text is centered both by the Box and by TextAlign.Center, so wrapped lines stay centered
        // too; 1.2.em at 16sp gives 19.2sp per line.
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
        )
    }
}

@Preview
@Composable
private fun ErrorViewPreview() {
    ErrorView()
}
