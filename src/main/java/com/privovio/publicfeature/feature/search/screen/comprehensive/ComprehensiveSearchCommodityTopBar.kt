/*
 * Shows the commodity search top bar with a title from string resources. Going back is left
 * entirely to the caller.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView

@Composable
internal fun ComprehensiveSearchCommodityTopBar(
    onNavigateBack: () -> Unit
) {
    // Holds no state of its own; a back click only calls onNavigateBack.
    TopBarView(
        topBarTitleName = stringResource(R.string.public_feature_feature_search_commodity_title),
        onClickBack = onNavigateBack
    )
}
