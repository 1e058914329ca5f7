/*
 * Builds the font size setting page: a top bar with a back icon and title, a preview box that
 * fills the remaining height, and a rounded bottom panel with the current size, a size selector
 * and a save button. All values come from the passed AppFontSizeSettingUiState: draftScale drives
 * both the preview's font scale and the selected option, appliedScale only feeds the status text,
 * and isSaveEnabled gates the button. Every callback is forwarded unchanged, and the only
 * remembered value is the scrim brush. The preview composables at the end feed a sample holdings
 * table into the same screen.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.fontsize.component.AppFontSizeSaveButton
import com.privovio.publicfeature.feature.common.view.fontsize.component.AppFontSizeSegmentedButtonGroup
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiState
import com.privovio.publicfeature.ui.foundation.component.common.ThreeSlotBar
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Fixed height of the top bar row, in dp; the back icon below is sized within it.
 */
private const val TOP_BAR_HEIGHT_DP = 46

private const val BACK_ICON_SIZE_DP = 26

/**
 * Radius applied only to the control panel's top-start and top-end corners, so its bottom edge
 * stays square against the screen bottom.
 */
private const val PANEL_CORNER_RADIUS_DP = 25

/** 預覽區漸層 scrim 的最大 alpha（透明 -> 此 alpha） */
private const val SCRIM_MAX_ALPHA = 0.6f
/** 漸層達到最大 alpha 的位置 */
private const val SCRIM_FULL_ALPHA_FRACTION = 0.95f

/**
 * 字體大小設定頁主要內容。
 *
 * 上：預覽區 + 提示文字，預覽區以 [androidx.compose.ui.unit.Density] 依 [AppFontSizeSettingUiState.draftScale] 縮放字體；
 * 下：「目前字體」+ 字體大小選單 + 儲存按鈕。
 *
 * @param uiState 畫面狀態
 * @param previewContent 預覽區塊內容，參數為目前草稿字體大小
 * @param onClickBack 使用者點擊返回
 * @param onSelectScale 使用者選取字體大小
 * @param onClickSave 使用者點擊儲存（僅 [AppFontSizeSettingUiState.isSaveEnabled] 時可點）
 * @param modifier [Modifier]
 */
@Composable
fun AppFontSizeSettingContent(
    uiState: AppFontSizeSettingUiState,
    previewContent: @Composable (AppFontSize) -> Unit,
    onClickBack: () -> Unit,
    onSelectScale: (AppFontSize) -> Unit,
    onClickSave: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // statusBarsPadding comes after background, so the page color also fills behind the status bar
    // while the children start below it.
    Column(
        modifier = modifier
            .background(extensionColorScheme.surfaceBackground1)
            .statusBarsPadding()
    ) {
        AppFontSizeSettingTopBar(onClickBack = onClickBack)

        // Because of weight(1f), the Column measures the top bar and control panel first and gives
        // this box only the height left over, so a tall preview is cut to fit instead of pushing
        // the panel off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // 上方預覽區：依草稿倍率縮放字體
            AppFontSizePreviewArea(
                scale = uiState.draftScale,
                previewContent = previewContent,
                modifier = Modifier.fillMaxSize()
            )
            // 疊加漸層，把預覽向下淡出
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(rememberPreviewScrimBrush())
            )
            // Drawn last in the Box, so it sits on top of both the preview and the darkened bottom
            // of the scrim. It is outside the overridden density, so its size does not follow the
            // draft scale.
            Text(
                text = stringResource(
                    com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_app_font_size_setting_preview_label
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .testTagWithResourceId("app_font_size_setting_preview_label"),
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.4.em
            )
        }

        AppFontSizeControlPanel(
            uiState = uiState,
            onSelectScale = onSelectScale,
            onClickSave = onClickSave
        )
    }
}

/**
 * Draws the fixed-height bar: the back icon fills the leftFirst slot and calls onClickBack when
 * tapped, and the title fills the center slot.
 */
@Composable
private fun AppFontSizeSettingTopBar(
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    ThreeSlotBar(
        modifier = modifier
            .fillMaxWidth()
            .background(extensionColorScheme.surfaceSecondary)
            .height(TOP_BAR_HEIGHT_DP.dp)
    ) {
        // clickable is applied after size, so the tap target is exactly the 26dp icon and no
        // larger.
        leftFirst = {
            // 返回鍵，點擊觸發 onClickBack
            Icon(
                painter = painterResource(
                    com.privovio.publicfeature.ui.foundation.R.drawable.public_feature_ui_ic_back
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(BACK_ICON_SIZE_DP.dp)
                    .clickable(onClick = onClickBack)
                    .testTagWithResourceId("app_font_size_setting_back_imageView"),
                tint = extensionColorScheme.textAndIconPrimary
            )
        }
        center = {
            // 標題
            Text(
                text = stringResource(
                    com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_app_font_size_setting_title
                ),
                modifier = Modifier.testTagWithResourceId("app_font_size_setting_title"),
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 18.textDp
            )
        }
    }
}

/**
 * Renders previewContent under a LocalDensity that keeps the screen's pixel density but swaps
 * fontScale for scale.ratio. Only sp-based text inside the preview resizes; dp sizes are
 * unchanged.
 */
@Composable
private fun AppFontSizePreviewArea(
    scale: AppFontSize,
    previewContent: @Composable (AppFontSize) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read outside the provider, so this is the real screen density and not one already overridden
    // for the preview.
    val baseDensity = LocalDensity.current
    Box(
        modifier = modifier.testTagWithResourceId("app_font_size_setting_preview_container")
    ) {
        // 保留原本 density，只把 fontScale 換成所選倍率
        CompositionLocalProvider(
            LocalDensity provides Density(
                density = baseDensity.density,
                fontScale = scale.ratio
            )
        ) {
            // Receives the same scale it is rendered with. Under this Density, an 18.sp text lays
            // out at 18 × ratio dp; for a ratio of 1.2 that is 21.6dp.
            previewContent(scale)
        }
    }
}

/**
 * Bottom sheet-style panel: shows appliedScale as text, offers uiState.sizes with draftScale
 * selected, and shows the save button with its enabled state.
 */
@Composable
private fun AppFontSizeControlPanel(
    uiState: AppFontSizeSettingUiState,
    onSelectScale: (AppFontSize) -> Unit,
    onClickSave: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // clip must come before background so the fill is rounded. navigationBarsPadding comes after
    // it, so the panel color extends under the navigation bar while the buttons stay above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = PANEL_CORNER_RADIUS_DP.dp, topEnd = PANEL_CORNER_RADIUS_DP.dp))
            .background(extensionColorScheme.surfaceSecondary)
            .navigationBarsPadding()
            .testTagWithResourceId("app_font_size_setting_control_panel")
    ) {
        // 上半：「目前字體」+ 字體大小選單
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shows the applied scale, not the draft, so the text stays the same while the user
            // tries other options until the state's appliedScale changes.
            AppFontSizeStatusText(appliedScale = uiState.appliedScale)
            // Selection only reports the choice through onSelectScale. The highlighted option
            // moves only when the caller feeds back a new draftScale.
            AppFontSizeSegmentedButtonGroup(
                options = uiState.sizes,
                selected = uiState.draftScale,
                onSelect = onSelectScale
            )
        }

        // 儲存按鈕（啟用/停用視 isSaveEnabled）
        AppFontSizeSaveButton(
            isEnabled = uiState.isSaveEnabled,
            onClick = onClickSave,
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}

/**
 * One centered-start row: a fixed label string followed by the applied size's own label, looked up
 * from appliedScale.labelResId and set in medium weight.
 */
@Composable
private fun AppFontSizeStatusText(
    appliedScale: AppFontSize,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("app_font_size_setting_status_text"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(
                com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_app_font_size_setting_status_label
            ),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            lineHeight = 1.4.em
        )
        Text(
            text = stringResource(appliedScale.labelResId),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em
        )
    }
}

/**
 * Builds the scrim brush once per call site. It reads only constants, so remember needs no keys.
 */
@Composable
private fun rememberPreviewScrimBrush(): Brush {
    return remember {
        // With no start or end given, the gradient spans the box's full height. Alpha rises
        // linearly from 0 at the top to 0.6 at 95% of the height, for example about 0.3 at 47.5%,
        // and then stays at 0.6 for the last 5%.
        Brush.verticalGradient(
            colorStops = arrayOf(
                0f to Color.Transparent,
                SCRIM_FULL_ALPHA_FRACTION to Color.Black.copy(alpha = SCRIM_MAX_ALPHA)
            )
        )
    }
}

/**
 * One sample holdings row. All six fields are display strings, so signs and percent marks are
 * already in the text.
 */
private data class FakeRow(
    val tag: String,
    val name: String,
    val id: String,
    val today: String,
    val price: String,
    val rate: String
)

/**
 * Sample preview content: a header row and five data rows laid out in three columns. Header and
 * data rows use the same 1.4 : 1 : 1 weights, so their columns line up.
 */
@Composable
private fun FakeInventoryPreviewTable(
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    /**
     * Rebuilt on each recomposition; the rows are fixed literals, so the output does not change.
     */
    val rows = listOf(
        FakeRow("現", "新盛力", "4931", "+166,223", "118.5", "2.70%"),
        FakeRow("資", "富邦科技", "0052", "-65,528", "150.5", "2.70%"),
        FakeRow("券", "主動統一台股增長", "00981A", "-5,528", "72.33", "-1.08%"),
        FakeRow("現", "大立光", "3008", "+36,009", "7295", "+8.63%"),
        FakeRow("現", "元大台灣50", "0050", "+3,209", "120.3", "+3.33%")
    )

    Column(modifier = modifier.fillMaxWidth()) {
        // 表頭列
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(extensionColorScheme.surfacePrimary)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header sizes use textDp while the data rows use sp. Only the sp sizes are
            // certain to follow the preview's overridden fontScale.
            Text(
                text = "庫存股",
                modifier = Modifier.weight(1.4f),
                color = extensionColorScheme.textAndIconTertiary,
                fontSize = 12.textDp
            )
            Text(
                text = "今日損益",
                modifier = Modifier.weight(1f),
                color = extensionColorScheme.textAndIconTertiary,
                fontSize = 12.textDp
            )
            Text(
                text = "股價漲跌幅",
                modifier = Modifier.weight(1f),
                color = extensionColorScheme.textAndIconTertiary,
                fontSize = 12.textDp
            )
        }

        // Data rows sit on surfaceBackground1, and the header sits on surfacePrimary, which
        // visually separates them.
        rows.forEach { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(extensionColorScheme.surfaceBackground1)
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // After the two 8dp gaps, the first column gets 1.4 / 3.4, about 41% of the row
                // width, and each of the other two gets about 29%.
                Column(modifier = Modifier.weight(1.4f)) {
                    Text(
                        text = row.tag,
                        color = extensionColorScheme.complementaryColor5,
                        fontSize = 12.sp
                    )
                    Text(
                        text = row.name,
                        color = extensionColorScheme.textAndIconPrimary,
                        fontSize = 18.sp
                    )
                    Text(
                        text = row.id,
                        color = extensionColorScheme.textAndIconTertiary,
                        fontSize = 14.sp
                    )
                }
                // Every value column uses textAndIconRise, even for values with a leading minus
                // sign; the color here does not depend on the text.
                Text(
                    text = row.today,
                    modifier = Modifier.weight(1f),
                    color = extensionColorScheme.textAndIconRise,
                    fontSize = 18.sp
                )
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = row.price,
                        color = extensionColorScheme.textAndIconRise,
                        fontSize = 18.sp
                    )
                    Text(
                        text = row.rate,
                        color = extensionColorScheme.textAndIconRise,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * Preview with draft and applied both set to Medium, the state where the selection matches the
 * saved size.
 */
@Composable
@Preview
private fun AppFontSizeSettingContentNotSelectedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        AppFontSizeSettingContent(
            uiState = AppFontSizeSettingUiState().copy(draftScale = AppFontSize.Medium, appliedScale = AppFontSize.Medium),
            previewContent = { FakeInventoryPreviewTable() },
            onClickBack = {},
            onSelectScale = {},
            onClickSave = {}
        )
    }
}

/**
 * Preview with draft Standard and applied Medium, so the selector and the preview show Standard
 * while the status text still shows Medium.
 */
@Composable
@Preview
private fun AppFontSizeSettingContentSelectedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        AppFontSizeSettingContent(
            uiState = AppFontSizeSettingUiState().copy(draftScale = AppFontSize.Standard, appliedScale = AppFontSize.Medium),
            previewContent = { FakeInventoryPreviewTable() },
            onClickBack = {},
            onSelectScale = {},
            onClickSave = {}
        )
    }
}
