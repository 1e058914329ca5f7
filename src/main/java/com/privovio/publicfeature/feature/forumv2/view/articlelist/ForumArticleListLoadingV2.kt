/*
 * Fills whatever space its parent allows and draws an indeterminate 36dp spinner in the middle,
 * tinted with the theme's tertiary text and icon colour.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The article list's first load: a spinner centred in the space it is given.
 */
@Composable
fun ForumArticleListLoadingV2(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so a size the caller sets limits the
    // box, and the spinner centres within it.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // No progress value is passed, so the spinner keeps turning until the caller stops showing
        // this view.
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            strokeWidth = 3.dp,
        )
    }
}

