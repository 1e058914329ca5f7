/*
 * Renders the chat message shown when the user's permission level blocks a request, and picks one
 * of two card layouts from the permission type. Civilian users get a gold-gradient card with a
 * title, explanatory text and an upgrade button. A click on that button is not handled here but is
 * sent up through the caller's callback as a purchase-launch action. VIP users get a single dark
 * bordered text block with no action. The view keeps no state of its own; the only remembered
 * value is the click lambda.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.common.SolidGoldGradientContainerView
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF515151
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Entry point for the message. The caller's modifier goes on the outer container of whichever
 * branch runs, so any size or spacing the caller sets wraps the whole card.
 */
@Composable
internal fun InsufficientPermissionView(
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // In the VIP branch the modifiers run in order: clip, then background, then border, then
    // padding. The border is drawn over the background on the same 12dp corners, and because
    // padding comes last it insets only the text and not the border.
    when (permissionType) {
        is AiChatPermissionType.Civilian -> {
            // 平民用戶專屬升級方案畫面
            CivilianUpgradeView(
                modifier = modifier,
                onAiChatUiAction = onAiChatUiAction
            )
        }

        is AiChatPermissionType.Vip -> {
            // VIP 用戶顯示權限不足訊息
            Text(
                modifier = modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = ColorFF333333,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = ColorFF515151,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp),
                text = stringResource(R.string.public_feature_feature_ai_chat_message_insufficient_permission_vip),
                color = ColorFFFFFFFF,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * Builds the upgrade card for civilian users and reports the button click through onAiChatUiAction
 * without acting on it.
 */
@Composable
private fun CivilianUpgradeView(
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The fill uses a horizontal gradient at 40% alpha, while the border uses the same colour
    // stops at full opacity. Those stops are 0, 0.1, 0.5, 0.8 and 1.0, so the lightest colour sits
    // at the middle. Brush.linearGradient with no offsets runs diagonally from the top-left to the
    // bottom-right, so the border shading differs from the fill. spacedBy puts 12dp only between
    // the three children, not above or below them.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                brush = Brush.horizontalGradient(
                    0.0f to ColorFFD79F45.copy(alpha = 0.4f),
                    0.1f to ColorFFE5B45E.copy(alpha = 0.4f),
                    0.5f to ColorFFFFEBCB.copy(alpha = 0.4f),
                    0.8f to ColorFFE5B45E.copy(alpha = 0.4f),
                    1.0f to ColorFFF5CB79.copy(alpha = 0.4f)
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    0.0f to ColorFFD79F45,
                    0.1f to ColorFFE5B45E,
                    0.5f to ColorFFFFEBCB,
                    0.8f to ColorFFE5B45E,
                    1.0f to ColorFFF5CB79
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 普通會員 標題
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.public_feature_feature_ai_chat_message_insufficient_permission_free_title),
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.4.em,
        )

        // Body text uses the same full width and 1.4em line height as the title but is smaller and
        // set in normal weight.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.public_feature_feature_ai_chat_message_insufficient_permission_free_content),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.4.em,
        )

        // Keyed on the callback, so the button gets the same lambda instance on each recomposition
        // until the caller passes a new callback. When that happens the lambda is rebuilt, so it
        // never calls an outdated callback.
        val onClick = remember(onAiChatUiAction) {
            {
                // Only this action value leaves the view; starting the purchase is left to whoever
                // handles the callback.
                onAiChatUiAction(AiChatUiAction.MessageUiAction.LaunchInProductPurchase)
            }
        }
        // 升級方案按鈕
        SolidGoldGradientContainerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .testTagWithResourceId("ai_chat_civilian_upgrade_button"),
            onClick = onClick,
            content = {
            }
        )
    }
}

@Preview
@Composable
private fun InsufficientPermissionViewVipPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun InsufficientPermissionViewCivilianPreview() {
    PublicFeatureTheme {
    }
}
