/*
 * Holds shared composable lambdas for the font size save button: one row-scoped label showing the
 * save string, and two button renderings that differ only in isEnabled. Both renderings use a
 * no-op click and 20 dp padding.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

internal object `ComposableSingletons$AppFontSizeSaveButtonKt` {
    /**
     * The RowScope receiver means this can only run inside a row content slot; it draws only the
     * label text, at 18 textDp in medium weight.
     */
    internal val `lambda$1770080003`: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.public_feature_feature_common_app_font_size_setting_save),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Enabled state; clicks do nothing.
     */
    internal val `lambda$1511920248`: @Composable (() -> Unit) = @Composable {
        AppFontSizeSaveButton(
            isEnabled = true,
            onClick = {},
            modifier = Modifier.padding(20.dp)
        )
    }

    /**
     * Disabled counterpart of the lambda above, otherwise identical.
     */
    internal val `lambda$_488736709`: @Composable (() -> Unit) = @Composable {
        AppFontSizeSaveButton(
            isEnabled = false,
            onClick = {},
            modifier = Modifier.padding(20.dp)
        )
    }
}
