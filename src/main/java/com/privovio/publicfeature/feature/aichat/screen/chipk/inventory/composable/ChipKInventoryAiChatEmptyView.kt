/*
 * Renders a static chat-style placeholder for when there is no inventory: a right-aligned user
 * bubble with a fixed prompt, a robot avatar with two reply bubbles, and an import button pinned
 * to the bottom. ChipKInventoryAiChatEmptyView stacks these three pieces in a Column and passes
 * its onImportInventory callback down to the button. The reply text is built as annotated strings
 * whose segments take their style from getHighlightSpanStyle, so highlighted phrases stand out
 * from the surrounding white text. No state is held here; every click is forwarded to the caller.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller's modifier receives the 16.dp outer padding, so any size constraints it sets apply to
 * the padded area.
 */
@Composable
internal fun ChipKInventoryAiChatEmptyView(
    onImportInventory: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The spacedBy value puts 24.dp between the three sections and nowhere else.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        UserInputView(
            userInput = "想看庫存股建議",
            modifier = Modifier.fillMaxWidth()
        )
        EmptyConversationView(
            modifier = Modifier.fillMaxWidth()
        )
        // weight(1f) gives this section all of the Column's height left over after the two
        // bubbles, which lets its Bottom arrangement push the button down; it only works if the
        // parent gives the Column a bounded height.
        ImportInventoryView(
            onImportInventory = onImportInventory,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
    }
}

/**
 * The text is white on ColorFFFF7800, and the bubble's square bottom-end corner
 * (RoundedCornerShape order is topStart, topEnd, bottomEnd, bottomStart) makes it point toward the
 * right edge, like a sent message.
 */
@Composable
private fun UserInputView(
    userInput: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The fixed 58.dp spacer plus the weighted Box keep long text from reaching the left edge,
        // while CenterEnd right-aligns short text.
        Spacer(modifier = Modifier.width(58.dp))
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Box(
                modifier = Modifier.heightIn(min = 33.dp),
                contentAlignment = Alignment.Center
            ) {
                // The span color takes precedence over the Text color parameter for the appended
                // range.
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = ColorFFFFFFFF)) {
                            append(userInput)
                        }
                    },
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 12.dp))
                        .background(ColorFFFF7800)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = ColorFFFFFFFF,
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

/**
 * Draws the robot avatar beside two reply bubbles, with 8.dp between the avatar and the bubbles.
 */
@Composable
private fun EmptyConversationView(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.Top)
                .size(50.dp),
            painter = painterResource(id = R.drawable.public_feature_feature_ai_agent_robot_robot_wave),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) lets the bubbles take all width after the 50.dp image and 8.dp spacer.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The square topStart corner makes this first bubble point at the avatar; the second
            // bubble is rounded on all corners.
            EmptyTextView(
                text = buildAnnotatedString {
                    withStyle(getHighlightSpanStyle(false)) {
                        append("哇！經過我仔細搜尋，發現你目前還沒匯入庫存股～\n")
                        append("現在就讓我跟你介紹匯入庫存的優點吧！")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorFF333333,
                        shape = RoundedCornerShape(0.dp, 12.dp, 12.dp, 12.dp)
                    )
            )
            // The text alternates getHighlightSpanStyle(false) and getHighlightSpanStyle(true)
            // across seven segments, so the three key phrases get the highlight color and the rest
            // stays white.
            EmptyTextView(
                text = buildAnnotatedString {
                    withStyle(getHighlightSpanStyle(false)) {
                        append("匯入後除了")
                    }
                    withStyle(getHighlightSpanStyle(true)) {
                        append("持股建議")
                    }
                    withStyle(getHighlightSpanStyle(false)) {
                        append("，更可以看到")
                    }
                    withStyle(getHighlightSpanStyle(true)) {
                        append("即時損益")
                    }
                    withStyle(getHighlightSpanStyle(false)) {
                        append("以及")
                    }
                    withStyle(getHighlightSpanStyle(true)) {
                        append("重大事件")
                    }
                    withStyle(getHighlightSpanStyle(false)) {
                        append("等...豐富的資訊，立即匯入來體驗看看吧 ⬇️")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorFF333333,
                        shape = RoundedCornerShape(12.dp)
                    )
            )
        }
    }
}

/**
 * Pads the content by 12.dp inside the caller's modifier, so a background set by the caller also
 * covers the padding.
 */
@Composable
private fun EmptyTextView(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    // Because padding is added after the caller's background, the background fills the full
    // bubble, including the 12.dp inset.
    Box(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Puts a divider, 16.dp of space, and a full-width button at the bottom of whatever height it is
 * given, 50.dp above the bottom edge.
 */
@Composable
private fun ImportInventoryView(
    onImportInventory: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(bottom = 50.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF333333
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Modifier order matters here: clip comes before clickable so the touch ripple keeps the
        // 4.dp rounded shape, and clickable comes before padding so the padded area is also
        // tappable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = ColorFFFF7800,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onImportInventory)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .testTagWithResourceId("import_inventory_button"),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "匯入庫存",
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                lineHeight = 1.2.em,
                fontWeight = FontWeight.Medium,
                maxLines = 1
            )
        }
    }
}

/**
 * Both styles use Medium weight and differ only in color: true gives ColorFFFFD7B2 and false gives
 * ColorFFFFFFFF.
 */
private fun getHighlightSpanStyle(isHighlight: Boolean): SpanStyle {
    return if (isHighlight) {
        SpanStyle(color = ColorFFFFD7B2, fontWeight = FontWeight.Medium)
    } else {
        SpanStyle(color = ColorFFFFFFFF, fontWeight = FontWeight.Medium)
    }
}

/**
 * Wraps the view in the ChipK theme with a no-op callback so it renders in the design preview.
 */
@Preview
@Composable
private fun ChipKInventoryAiChatEmptyViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        ChipKInventoryAiChatEmptyView(
            onImportInventory = {}
        )
    }
}
