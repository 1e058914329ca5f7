/*
 * Draws a full-screen overlay, tinted by a color resource, with a centered white error message
 * taken from a string resource; a private preview renders it with default arguments.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R

/**
 * 發生錯誤顯示畫面
 */
@Composable
fun ErrorLayout(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so fillMaxSize and the background are
    // appended after whatever it already sets.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.pocket_color_80000000)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.pocket_error_occurred_please_try_again),
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}

/**
 * Used only by the IDE preview; being private, it cannot be called from other files.
 */
@Composable
@Preview
private fun ErrorLayoutPreview() {
    ErrorLayout()
}
