/*
 * Draws the member upper limit prompt as a stateless Compose layout, either as a centered card or
 * as a bottom sheet, and reports every tap through the lambdas it is given. Colors come from
 * string fields of uiState, converted with toColorOrDefault against theme colors from
 * LocalExtensionColorScheme. A BoxWithConstraints reads the available height to cap a scrolling
 * Column, and the close icon is placed after the Column in the same box so it draws over the
 * content. Plan selection and the loading spinner are read only from uiState, so the caller must
 * supply a new uiState after onPlanClick or onConfirmClick for the screen to change.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component.MemberUpperLimitPlanCard
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component.MemberUpperLimitTaskWallButton
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.toColorOrDefault
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * 會員上限頁面主體（僅 UI 呈現）。
 *
 * 依狀態繪製內容，事件透過傳入的 lambda 回報。
 *
 * @param uiState UI 狀態
 * @param onPlanClick Plan 卡片點擊事件
 * @param onConfirmClick 確認按鈕點擊事件
 * @param onCloseClick 關閉按鈕點擊事件
 * @param onVipDetailsClick 查看VIP 商品說明
 * @param modifier 修飾符
 * @param onTaskWallClick 任務牆按鈕點擊。非 null 時才顯示按鈕
 * @param isBottomSheet 是否為 BottomSheet（是時加底部高度）
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun MemberUpperLimitScreen(
    uiState: MemberUpperLimitUiState,
    onPlanClick: (MemberUpperLimitUiPlan) -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit,
    onVipDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
    onTaskWallClick: (() -> Unit)? = null,
    isBottomSheet: Boolean = false,
) {
    // Each color is resolved once per composition. confirmBtnBackgroundColor is also reused as the
    // color of the VIP details link below, so changing it recolors both.
    val backgroundColor =
        uiState.backgroundColor.toColorOrDefault(defaultColor = LocalExtensionColorScheme.current.surfaceTertiary)

    val titleColor =
        uiState.titleColor.toColorOrDefault(defaultColor = LocalExtensionColorScheme.current.textAndIconPrimary)

    val subTitleColor =
        uiState.subTitleColor.toColorOrDefault(defaultColor = LocalExtensionColorScheme.current.textAndIconSecondary)

    val confirmBtnBackgroundColor = uiState.confirmBtnBackgroundColor.toColorOrDefault(
        defaultColor = LocalExtensionColorScheme.current.buttonPrimary
    )

    val confirmBtnTitleColor = uiState.confirmBtnTitleColor.toColorOrDefault(
        defaultColor = LocalExtensionColorScheme.current.textAndIconButtonActive
    )

    // RoundedCornerShape(16.dp, 16.dp) sets only topStart and topEnd, leaving the bottom corners
    // square so the sheet sits flush with the bottom edge. The card form rounds all four corners.
    val shape = if (isBottomSheet) {
        RoundedCornerShape(16.dp, 16.dp)
    } else {
        RoundedCornerShape(16.dp)
    }
    // The padding comes before background in the modifier chain, so in card mode the painted
    // background is inset 24dp on each side. The bottom sheet spans the full width.
    val horizontalPadding = if (isBottomSheet) 0.dp else 24.dp
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = horizontalPadding)
            .background(backgroundColor, shape = shape)
    ) {
        // maxHeight is the largest height the parent allows. For example, with 800.dp available
        // the Column is capped at 800.dp minus MEMBER_UPPER_LIMIT_MAX_HEIGHT_TOP_RESERVED, which
        // keeps that space free above the content.
        val heightScreen = maxHeight
        val maxContentHeight = heightScreen - MEMBER_UPPER_LIMIT_MAX_HEIGHT_TOP_RESERVED
        // heightIn comes before padding and verticalScroll, so the cap includes the 16dp padding,
        // and anything taller scrolls inside it. rememberScrollState keeps the scroll position
        // across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxContentHeight)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 1. 標題
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = uiState.title,
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                fontSize = 20.textDp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.em
            )
            // 2. 副標題
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = uiState.subTitle,
                modifier = Modifier.fillMaxWidth(),
                color = subTitleColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 1.em
            )
            // 3. Plan List
            Spacer(modifier = Modifier.height(16.dp))
            // With an empty planList no cards are drawn, but the spacers on both sides remain,
            // leaving 32dp between the subtitle and the button.
            if (uiState.planList.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A card is selected when its plan equals uiState.selectedPlan under ==, so
                    // the equality that MemberUpperLimitUiPlan defines decides this. If two
                    // entries compare equal, both are drawn as selected. The click hands the
                    // tapped plan itself back to onPlanClick.
                    uiState.planList.forEach { plan ->
                        val finish = plan == uiState.selectedPlan
                        MemberUpperLimitPlanCard(
                            plan = plan,
                            isSelected = finish,
                            onClick = { onPlanClick.invoke(plan) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 4. 訂閱按鈕
            val isPurchasing = uiState.purchaseWorkingState == WorkingState.Loading
            // The button is disabled only while purchaseWorkingState is WorkingState.Loading; any
            // other state enables it. The disabled colors are the same two colors at 0.5 alpha.
            Button(
                onClick = onConfirmClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 40.dp),
                shape = RoundedCornerShape(4.dp),
                enabled = !isPurchasing,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = confirmBtnBackgroundColor,
                    contentColor = confirmBtnTitleColor,
                    disabledBackgroundColor = confirmBtnBackgroundColor.copy(alpha = 0.5f),
                    disabledContentColor = confirmBtnTitleColor.copy(alpha = 0.5f)
                ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp)
            ) {
                // While purchasing, a spinner replaces the label. A 20dp spinner plus 10dp
                // vertical padding on each side gives 40dp, which matches the minimum height, so
                // the button does not change size between the two states.
                if (isPurchasing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = confirmBtnTitleColor,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The label is read from selectedPlan, not from planList, so the button still
                    // shows text when the list is empty.
                    Text(
                        text = uiState.selectedPlan.confirmBtnTitle,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.2.em
                    )
                }
            }
            // 5. 訂閱說明
            Spacer(modifier = Modifier.height(8.dp))
            // This notice uses the fixed ColorFF414141 rather than a uiState color, so it does not
            // follow a custom backgroundColor.
            Text(
                text = stringResource(
                    R.string.public_feature_feature_trial_mechanism_purchase_alert_v3_subscription_notice
                ),
                modifier = Modifier.fillMaxWidth(),
                color = ColorFF414141,
                fontSize = 12.textDp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 1.em
            )
            // 6. 查看 VIP 商品說明
            Spacer(modifier = Modifier.height(12.dp))
            // Without fillMaxWidth, only the text's own bounds respond to taps, and the parent
            // Column's horizontal alignment centers it.
            Text(
                text = stringResource(R.string.public_feature_feature_trial_mechanism_purchase_alert_v3_view_vip_details),
                modifier = Modifier.clickable(onClick = { onVipDetailsClick() }),
                color = confirmBtnBackgroundColor,
                fontSize = 13.textDp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                lineHeight = 1.em
            )
            // 7. 任務牆按鈕（若有）
            onTaskWallClick?.let { onClick ->
                Spacer(modifier = Modifier.height(12.dp))
                // This button and the 12dp spacer above it are composed only when onTaskWallClick
                // is non-null. Its look comes from uiState.taskBtnStyle.
                MemberUpperLimitTaskWallButton(
                    style = uiState.taskBtnStyle,
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            if (isBottomSheet) {
                // The 50dp bottom space sits inside the scrolling Column, so in bottom sheet mode
                // it counts toward the capped height.
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
        // The icon is aligned to the box's top end and, being declared last, draws over the
        // Column. padding comes before size, giving a 12dp margin and then a 24dp icon. clickable
        // comes after size, so the touch area is only the 24dp icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "關閉",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(24.dp)
                .clickable(onClick = onCloseClick),
            tint = LocalExtensionColorScheme.current.textAndIconSecondary,
        )
    }
}

/**
 * The preview wraps an empty PublicFeatureTheme block, so it renders the theme without this
 * screen.
 */
@Preview
@Composable
private fun MemberUpperLimitScreenPreview() {
    PublicFeatureTheme {
    }
}
