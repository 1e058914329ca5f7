/*
 * Draws a paywall-style dialog from a single MemberUpperLimitUiState: a media section, an optional
 * title and subtitle, a list of selectable plan cards, a purchase button, billing text, a VIP
 * details link, an optional task-wall button and a close icon. The composable holds no state of
 * its own. Every tap is handed to a callback, so a new plan highlight or button label appears only
 * after the caller passes in a uiState with an updated selectedPlan or purchaseWorkingState. The
 * isBottomSheet flag only changes the container's shape and padding; the content and its order
 * stay the same.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component.MemberUpperLimitMediaSection
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component.MemberUpperLimitPlanCard
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component.MemberUpperLimitTaskWallButton
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.toColorOrDefault
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 會員上限彈窗的 Layout B 版面。
 */
@Composable
fun MemberUpperLimitLayoutBScreen(
    uiState: MemberUpperLimitUiState,
    onPlanClick: (MemberUpperLimitUiPlan) -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit,
    onVipDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
    onTaskWallClick: (() -> Unit)? = null,
    isBottomSheet: Boolean = false
) {
    // The extension color scheme is read once here. It supplies the fallback for every uiState
    // color below and also the close icon's tint, which never takes a color from uiState.
    val extColors = LocalExtensionColorScheme.current
    // Each uiState color goes through toColorOrDefault with a theme color as the default argument.
    // This gives the layout a usable color even when the uiState value can't be applied. Later
    // elements reuse these resolved values rather than reading uiState again.
    val backgroundColor = uiState.backgroundColor.toColorOrDefault(extColors.surfaceTertiary)
    val titleColor = uiState.titleColor.toColorOrDefault(extColors.textAndIconPrimary)
    val subTitleColor = uiState.subTitleColor.toColorOrDefault(extColors.textAndIconSecondary)
    val confirmBtnBackgroundColor = uiState.confirmBtnBackgroundColor.toColorOrDefault(extColors.buttonPrimary)
    val confirmBtnTitleColor = uiState.confirmBtnTitleColor.toColorOrDefault(extColors.textAndIconButtonActive)

    // As a bottom sheet only the top corners are rounded, because the bottom edge meets the screen
    // edge. As a dialog all four corners are rounded by 20dp.
    val shape = if (isBottomSheet) {
        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    } else {
        RoundedCornerShape(20.dp)
    }

    // With no horizontal inset a bottom sheet spans the full width, while the dialog form keeps
    // 24dp on each side. The bottom sheet also gets 50dp of bottom content padding instead of
    // 24dp.
    val horizontalPadding = if (isBottomSheet) 0.dp else 24.dp
    val contentBottomPadding = if (isBottomSheet) 50.dp else 24.dp
    // The Box holds the scrolling content column and then the close icon. Because the icon is
    // emitted after the column, it is drawn on top of the content's top-end corner and does not
    // scroll with it.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = horizontalPadding)
            .background(
                color = backgroundColor,
                shape = shape
            )
    ) {
        // 以彈窗容器的最大高度扣除上方保留空間，作為內容區的高度上限，超出時內容自行捲動。
        val scrollMaxHeight = maxHeight - MEMBER_UPPER_LIMIT_MAX_HEIGHT_TOP_RESERVED

        // heightIn is applied before padding, so the padding counts inside the height cap and
        // stays fixed while only the inner content scrolls. For example, a 600dp cap in dialog
        // form leaves 600 − 24 − 24 = 552dp of scrollable viewport.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = scrollMaxHeight)
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = contentBottomPadding
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // D1~D4：內容區（浮動圖來源、標題、副標題、方案卡）
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // D1. 浮動圖來源 (依後端 mediaList 圖牆／輪播)
                MemberUpperLimitMediaSection(
                    mediaList = uiState.mediaList,
                    mediaType = uiState.mediaType,
                    carouselInterval = uiState.carouselInterval,
                    modifier = Modifier.fillMaxWidth()
                )
                // The wrapper is emitted only when at least one of the two texts exists. An empty
                // child would still get the parent's 20dp spacedBy gap. With both texts empty, the
                // media section is followed by the plan list after a single 20dp gap, not two.
                if (uiState.title.isNotEmpty() || uiState.subTitle.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // D2. 標題 (Auto size, Bold, Center, 1 line)
                        if (uiState.title.isNotEmpty()) {
                            // BasicText takes its color as a ColorProducer. Keying remember on
                            // titleColor reuses the same producer across recompositions and
                            // creates a new one only when the resolved color changes.
                            val extendedColor = remember(titleColor) { ColorProducer { titleColor } }
                            // With maxLines = 1 and StepBased autoSize, the title is sized within
                            // 18 to 24 text units to fit the width on a single line. lineHeight =
                            // 1.em makes the line height follow the chosen font size, so the row
                            // shrinks along with the text.
                            BasicText(
                                text = uiState.title,
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 1.em
                                ),
                                maxLines = 1,
                                color = extendedColor,
                                autoSize = TextAutoSize.StepBased(
                                    minFontSize = 18.textDp,
                                    maxFontSize = 24.textDp
                                )
                            )
                        }

                        // D3. 副標題 (Auto size, Medium, Center, 1 line)
                        if (uiState.subTitle.isNotEmpty()) {
                            val extendedColor = remember(subTitleColor) { ColorProducer { subTitleColor } }
                            BasicText(
                                text = uiState.subTitle,
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 1.em
                                ),
                                maxLines = 1,
                                color = extendedColor,
                                autoSize = TextAutoSize.StepBased(
                                    minFontSize = 14.textDp,
                                    maxFontSize = 16.textDp
                                )
                            )
                        }
                    }
                }

                // D4. 方案清單
                if (uiState.planList.isNotEmpty()) {
                    // This block is skipped for an empty plan list for the same spacing reason as
                    // the title block. The button label below still reads selectedPlan whether or
                    // not any plan cards are shown.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Selection is decided with ==, so it follows the equality of
                        // MemberUpperLimitUiPlan rather than object identity. If no plan in the
                        // list equals selectedPlan, no card is highlighted. Each onClick lambda
                        // captures its own plan and passes it to onPlanClick.
                        uiState.planList.forEach { plan ->
                            MemberUpperLimitPlanCard(
                                plan = plan,
                                isSelected = plan == uiState.selectedPlan,
                                onClick = { onPlanClick(plan) },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }

            // E1~E4：底部按鈕與說明區
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // E1. 主要按鈕 (升級方案, Filled Button, 44.dp taller min-height, full width)
                val isEnabled = uiState.purchaseWorkingState != WorkingState.Loading
                // The button is disabled only while purchaseWorkingState is Loading, so repeat
                // taps cannot fire onConfirmClick during a purchase. The disabled colors are the
                // same custom colors at half alpha, which keeps the branded look instead of the
                // default grey.
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 44.dp)
                        .testTagWithResourceId("purchase_alert_v4_upgrade_button"),
                    enabled = isEnabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = confirmBtnBackgroundColor,
                        contentColor = confirmBtnTitleColor,
                        disabledBackgroundColor = confirmBtnBackgroundColor.copy(alpha = 0.5f),
                        disabledContentColor = confirmBtnTitleColor.copy(alpha = 0.5f)
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp)
                ) {
                    // During Loading a 20dp spinner in the title color replaces the label. The
                    // 44dp minimum height keeps the button from shrinking. For example, the
                    // spinner with 10dp vertical padding on each side measures 40dp and is raised
                    // to 44.
                    if (uiState.purchaseWorkingState == WorkingState.Loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = confirmBtnTitleColor,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The label comes from the selected plan, not from uiState directly.
                        // Picking another plan changes the button text once the caller reflects
                        // the choice back through selectedPlan.
                        Text(
                            text = uiState.selectedPlan.confirmBtnTitle,
                            fontSize = 20.textDp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 1.2.em
                        )
                    }
                }

                // E2. 帳單說明 (依 billingDescription，Medium, Center)
                if (uiState.billingDescription.isNotEmpty()) {
                    // The billing text reuses the subtitle color and sets no maxLines, so a long
                    // description wraps onto further lines instead of shrinking like the title
                    // does.
                    Text(
                        text = uiState.billingDescription,
                        modifier = Modifier.fillMaxWidth(),
                        color = subTitleColor,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.em
                    )
                }

                // E3. VIP 權益提醒 (僅當 vipDetailTitle 有內容時顯示，Underline, Center)
                if (uiState.vipDetailTitle.isNotEmpty()) {
                    // The link is colored with the confirm button's background so it matches the
                    // primary action. It is not given fillMaxWidth, so only the text's own width
                    // responds to taps, and the parent column centers it.
                    Text(
                        text = uiState.vipDetailTitle,
                        modifier = Modifier
                            .clickable(onClick = onVipDetailsClick)
                            .testTagWithResourceId("purchase_alert_v4_vip_detail_textView"),
                        color = confirmBtnBackgroundColor,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.Medium,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.em
                    )
                }

                // E4. 任務牆按鈕（僅在有提供 onTaskWallClick 時顯示）
                if (onTaskWallClick != null) {
                    // The task-wall button appears only when the caller passes a callback. Its
                    // visibility ignores uiState, and uiState only provides its style.
                    MemberUpperLimitTaskWallButton(
                        style = uiState.taskBtnStyle,
                        onClick = onTaskWallClick
                    )
                }
            }
        }

        // 關閉按鈕 (右上角絕對定位)
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.public_feature_feature_trial_mechanism_close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(24.dp)
                .clickable(onClick = onCloseClick)
                .testTagWithResourceId("purchase_alert_v4_close_imageView"),
            tint = extColors.textAndIconSecondary
        )
    }
}

@Preview
@Composable
private fun MemberUpperLimitLayoutBScreenPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.SuperTrend
    ) {
    }
}
