/*
 * Renders a titled block of tappable popular-search chips, one per item in the UI state, each
 * showing a stock id and stock name. The public PopularSearchView reads state from a
 * PopularSearchModelDelegate and sends it a load request when it enters composition. It then hands
 * the state to a private overload that only draws. Chip taps travel back up as
 * PopularSearchUiAction values and are turned into calls to the caller's onItemClick. Theme colors
 * come from LocalExtensionColorScheme, so these composables need a PublicFeatureTheme (or another
 * provider of that local) above them.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchItem
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiAction
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun PopularSearchView(
    onItemClick: (PopularSearchItem) -> Unit,
    model: PopularSearchModelDelegate,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, and each new emission recomposes this function with the latest state.
    val state by model.popularSearchUiState.collectAsStateWithLifecycle()
    // The constant Unit key makes the load request fire once each time this composable enters
    // composition, not on every recomposition; leaving and re-entering composition sends it again.
    LaunchedEffect(Unit) {
        model.setUiRequest(PopularSearchUiRequest.LoadPopularSearchItems)
    }
    PopularSearchView(
        modifier = modifier,
        uiState = state,
        onUiAction = { action ->
            when (action) {
                is PopularSearchUiAction.ClickItem -> {
                    onItemClick(action.item)
                }
            }
        },
    )
}

/**
 * Depends only on its parameters, not on the delegate, so the same layout can be driven by any
 * state value.
 */
@Composable
private fun PopularSearchView(
    uiState: PopularSearchUiState,
    onUiAction: (PopularSearchUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val scheme = LocalExtensionColorScheme.current
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 4.dp)
                .testTagWithResourceId("search_popular_title_textView"),
            text = stringResource(id = R.string.public_feature_feature_search_commodity_popular_search),
            color = scheme.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
        )
        // FlowRow wraps chips onto a new line when the row width runs out, with 12dp between chips
        // both across and down.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // With an empty item list only the title is drawn; each chip's click lambda captures
            // its own item, so a tap reports that exact item.
            uiState.items.forEach { item ->
                PopularSearchChip(
                    item = item,
                    onClick = {
                        onUiAction(PopularSearchUiAction.ClickItem(item))
                    }
                )
            }
        }
    }
}

@Composable
private fun PopularSearchChip(
    item: PopularSearchItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // Modifier order matters: clip before background rounds the fill, clickable after clip keeps
    // the ripple inside the rounded shape, and padding after clickable makes the padded area part
    // of the tap target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(scheme.surfaceSecondary)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The stock id uses the primary text color and the name that follows uses the secondary
        // one, with 4dp between them.
        Text(
            modifier = Modifier.testTagWithResourceId("search_popular_stock_id_textView"),
            text = item.stockId,
            color = scheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
        )
        Text(
            modifier = Modifier.testTagWithResourceId("search_popular_stock_name_textView"),
            text = item.stockName,
            color = scheme.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em,
        )
    }
}

@Composable
@Preview(
    name = "ChipKPopularSearchViewPreview",
    group = "ThemeK"
)
@Preview(
    name = "ChipQPopularSearchViewPreview",
    group = "ThemeQ"
)
private fun PopularSearchViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {

    }
}

/**
 * Like the view preview, this is registered twice, once under each theme group name.
 */
@Composable
@Preview(
    name = "ChipKPopularSearchChipPreview",
    group = "ThemeK"
)
@Preview(
    name = "ChipQPopularSearchChipPreview",
    group = "ThemeQ"
)
private fun PopularSearchChipPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {

    }
}
