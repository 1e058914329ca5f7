package com.privovio.publicfeature.feature.search.screen.singlepurpose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
private fun InvalidPurposeTypeScreenPreview() {
    PublicFeatureTheme {
        InvalidPurposeTypeScreen(
            onBackClick = {

            }
        )
    }
}

/**
 * Full-screen fallback with a top bar and a centered message; the back button is its only action.
 */
@Composable
internal fun InvalidPurposeTypeScreen(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors come from the theme's composition local, which the preview supplies by wrapping this
    // screen in PublicFeatureTheme.
    val colorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorScheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarView(
            topBarTitle = stringResource(id = R.string.public_feature_feature_search_commodity_title),
            topBarBackgroundColor = colorScheme.surfacePrimary,
            topBarTitleColor = colorScheme.textAndIconPrimary,
            backButtonColor = colorScheme.textAndIconPrimary,
            onBackClick = onBackClick
        )

        // weight(1f) gives the box all height left below the top bar, so the message is centered
        // in that remaining space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_search_invalid_purpose_type),
                color = colorScheme.textAndIconPrimary
            )
        }
    }
}
