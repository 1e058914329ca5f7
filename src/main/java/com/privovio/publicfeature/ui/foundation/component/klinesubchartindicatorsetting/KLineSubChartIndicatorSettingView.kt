/*
 * Renders a horizontally scrolling row of tappable sub-chart indicator labels and reports taps to
 * the caller. Each entry in uiState.types becomes one chip, labelled from the string resource that
 * the type's companion getResId returns. The entry equal to uiState.currentType gets the theme
 * colours, and the others get the secondary surface and primary text colours. The view holds no
 * selection of its own, so the highlight moves only when the caller passes a new uiState after
 * onClickType.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingType
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 副圖指標選擇
 *
 * @param uiState 副圖類型
 * @param onClickType 點選單一item
 * @param modifier androidx.compose的Modifier
 */
@Composable
fun KLineSubChartIndicatorSettingView(
    uiState: KLineSubChartIndicatorSettingUiState,
    onClickType: (KLineSubChartIndicatorSettingType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Row padding of 4dp plus each chip's own 4dp horizontal margin puts 8dp at both row edges and
    // 8dp between neighbouring chips.
    LazyRow(
        modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
    ) {
        // There is one chip per list entry, in list order, with no explicit key, and an empty list
        // renders an empty row.
        items(uiState.types) { type ->
            val text = stringResource(id = with(KLineSubChartIndicatorSettingType) { type.getResId() })

            // Uses equality, so if currentType is not in types no chip is highlighted, and
            // duplicate entries equal to it are all highlighted.
            if (type == uiState.currentType) {
                // Modifier order matters here: the first padding sits outside clickable, so the
                // 4dp margin does not respond to taps. The background is drawn before the inner
                // 16dp by 4dp padding, so the coloured box includes that padding.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clickable(
                            onClick = {
                                onClickType(type)
                            },
                        )
                        .background(
                            color = LocalExtensionColorScheme.current.surfaceTheme2,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 4.dp
                        ),
                    text = text,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.W400,
                    color = LocalExtensionColorScheme.current.textAndIconTheme1,
                )
            } else {
                // Uses the same sizes as the selected branch and differs only in colours, so chips
                // keep their width when the selection changes.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clickable(
                            onClick = {
                                onClickType(type)
                            },
                        )
                        .background(
                            color = LocalExtensionColorScheme.current.surfaceSecondary,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 4.dp
                        ),
                    text = text,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight.W400,
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                )
            }
        }
    }
}

@Composable
private fun KLineSubChartIndicatorSettingPreview(
    modifier: Modifier = Modifier
) {
    val state = KLineSubChartIndicatorSettingUiState()

    // The no-op callback means taps here never move the highlight.
    KLineSubChartIndicatorSettingView(
        uiState = state,
        onClickType = {}
    )
}
