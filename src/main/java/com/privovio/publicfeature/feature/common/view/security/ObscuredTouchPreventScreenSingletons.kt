/*
 * Defines composable lambdas as top-level internal values, so each exists as one shared instance
 * instead of a new lambda at every use. Two of them preview ObscuredTouchPreventScreen with an
 * empty click handler. The other three draw the obscured dialog's title, positive-button label and
 * body text, each from a string resource.
 */
package com.privovio.publicfeature.feature.common.view.security

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// 預覽用，點擊不做任何事
internal val obscuredTouchPreventScreenPreview: @Composable () -> Unit = @Composable {
    ObscuredTouchPreventScreen {}
}

// 預覽用，點擊不做任何事
internal val obscuredTouchPreventScreenSecondPreview: @Composable () -> Unit = @Composable {
    ObscuredTouchPreventScreen {}
}

/**
 * With maxLines = 1, a title too long for the width stays on one line and is cut off.
 */
internal val obscuredDialogTitle: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(id = R.string.public_feature_feature_common_obscured_dialog_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 14.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight(500),
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}

/**
 * The RowScope receiver matches a Material button's content slot. No color is given, so the text
 * takes the surrounding content color.
 */
internal val obscuredDialogPositiveButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(id = R.string.public_feature_feature_common_obscured_dialog_positive_button),
        fontSize = 16.sp,
        fontWeight = FontWeight(400)
    )
}

/**
 * Unlike the title, the body has no line limit and wraps as far as needed.
 */
internal val obscuredDialogContent: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(id = R.string.public_feature_feature_common_obscured_dialog_content),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        textAlign = TextAlign.Center,
    )
}
