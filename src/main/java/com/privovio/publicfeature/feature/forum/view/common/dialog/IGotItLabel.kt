/*
 * Defines a private composable label, usable only inside a RowScope such as a button row, that
 * shows the forum i-got-it string resource as plain text.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.forum.R

private val IGotItLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(id = R.string.public_feature_feature_forum_i_got_it))
}
