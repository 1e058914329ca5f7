/*
 * Draws a full-width row with a single-line white label on the left and a switch on the right that
 * shows whether important information is visible. The switch keeps no state of its own. It shows
 * `isShowImportantInfo` and passes each toggle up as an `OnSwitchImportInfoVisible` action, so it
 * only moves when the caller supplies a new value. Turning it off also logs an analytics event
 * before the action is sent, while turning it on logs nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruCloseMaterialInformation
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 開關row
 *
 * @param isShowImportantInfo 是否要顯示重要資訊
 * @param onStockGuruUiAction 需要去改變畫面展示的值
 * @param modifier
 */
@Composable
fun MaterialInfoSwitchRowView(
    isShowImportantInfo: Boolean,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row has 16dp padding on every side and a 12dp gap between the label box and the switch,
    // with both centred vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // `weight(1f)` gives the label box all the width the switch leaves, so a long label
        // shrinks instead of pushing the switch aside; its 25dp height matches the switch.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(25.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Because of `maxLines = 1`, step-based auto-size picks the largest font from 16sp
            // down to 6sp that fits on one line, and the line height of 1.2em scales with that
            // size.
            BasicText(
                text = stringResource(R.string.public_feature_feature_stock_guru_custom_group_bottom_bar_text),
                style = TextStyle(
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFFFFFFF },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 16.sp
                )
            )
        }
        // `onCheckedChange` receives the requested value. For example, tapping while checked
        // passes false, which logs the close event and then sends `visible = false`. Both track
        // alphas of 1 keep the orange and grey tracks fully opaque.
        Switch(
            checked = isShowImportantInfo,
            modifier = Modifier
                .height(25.dp),
            onCheckedChange = {
                if (!it) {
                    //我要關閉重要資訊
                    analyticsAdapter.logCustomGroupStockGuruCloseMaterialInformation()
                }
                onStockGuruUiAction.invoke(
                    StockGuruUiAction.StockGuruBottomBarAction.OnSwitchImportInfoVisible(
                        visible = it
                    )
                )
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ColorFFFFFFFF,
                checkedTrackColor = ColorFFFF7800,
                checkedTrackAlpha = 1F,
                uncheckedThumbColor = ColorFFFFFFFF,
                uncheckedTrackColor = ColorFF808080,
                uncheckedTrackAlpha = 1F,
            )
        )
    }
}


@Preview(showBackground = true)
@Composable
private fun InventoryStockGuruImportantInfoSwitchRowViewPreview() {
    // The preview shows the checked state inside the app theme, and its empty callback means a
    // toggle never changes the switch.
    PublicFeatureTheme {
        MaterialInfoSwitchRowView(
            isShowImportantInfo = true,
            onStockGuruUiAction = {}
        )
    }
}
