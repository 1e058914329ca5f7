/*
 * Renders a horizontally scrolling banner bar and connects it to a view model that is injected via
 * Koin. The stateful overload collects the view model's state and exposure trigger and passes
 * shown, clicked and closed requests back to it. It also collects the view model's one-off events,
 * which it turns into analytics logs and URL navigation. The stateless overload draws the bar from
 * a plain UI state. toVelocity converts the configured speed and direction into the signed scroll
 * velocity for the current layout direction.
 */
package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.cmreach.R
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDirection
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeSpeed
import com.privovio.publicfeature.feature.cmreach.model.analytics.MarqueeUserEvent
import com.privovio.publicfeature.feature.cmreach.model.analytics.SwlMarqueeUserEvent
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.toColorOrNull
import com.privovio.publicfeature.ui.foundation.theme.ColorFF542D00
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.compose.viewmodel.koinViewModel

/**
 * This is only a minimum, because the bar is sized with heightIn, so taller content makes it grow.
 */
private val MARQUEE_HEIGHT = 34.dp

/** CMReach 跑馬燈 Banner，內部處理曝光、點擊與關閉事件。 */
@Composable
internal fun CmReachMarqueeView(
    modifier: Modifier = Modifier,
    viewModel: CmReachMarqueeViewModel = koinViewModel(),
) {
    // The context is read during composition so the click handler below can launch the URL from
    // inside the coroutine.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This value is only used as a key for the Shown effect below, so each change in it re-reports
    // the exposure.
    val exposureTrigger by viewModel.exposureTrigger.collectAsStateWithLifecycle()

    // The Unit key starts the collector once and keeps it across recompositions. Because it is
    // declared before the null-state return, events are still collected while no banner is shown.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                // Every event is logged twice, once for each of the two analytics event types.
                CmReachMarqueeUiEvent.ShowMarquee -> {
                    analyticsAdapter.logEvent(event = SwlMarqueeUserEvent.Viewed)
                    analyticsAdapter.logEvent(event = MarqueeUserEvent.Viewed)
                }
                is CmReachMarqueeUiEvent.ClickMarquee -> {
                    analyticsAdapter.logEvent(event = SwlMarqueeUserEvent.Clicked)
                    analyticsAdapter.logEvent(event = MarqueeUserEvent.Interacted(MarqueeUserEvent.Action.Click))
                    // A click with a null url is still logged, but nothing is opened.
                    event.url?.let { url ->
                        url.startDeepLinkOrCMoneyCustomTabActivity(context, viewModel.deepLinkContract)
                    }
                }
                CmReachMarqueeUiEvent.CloseMarquee -> {
                    analyticsAdapter.logEvent(event = SwlMarqueeUserEvent.Closed)
                    analyticsAdapter.logEvent(event = MarqueeUserEvent.Interacted(MarqueeUserEvent.Action.Close))
                }
            }
        }
    }

    // A null state renders nothing, and the Shown effect below is never entered.
    val state = uiState ?: return

    // 狀態或曝光觸發值變動時回報顯示
    LaunchedEffect(state, exposureTrigger) {
        // This runs on the first composition that has a state. It runs again whenever the state
        // changes by equality or the trigger changes value, so an identical re-emitted state does
        // not re-report.
        viewModel.onRequest(CmReachMarqueeUiRequest.Shown)
    }

    // The stateless overload only gets callbacks, and each one maps one-to-one to a view model
    // request.
    CmReachMarqueeView(
        state = state,
        onClick = { viewModel.onRequest(CmReachMarqueeUiRequest.Clicked) },
        onClose = { viewModel.onRequest(CmReachMarqueeUiRequest.Closed) },
        modifier = modifier,
    )
}

/**
 * The stateless overload has no view model dependency, so the previews below can render it
 * directly from a hand-built state.
 */
@Composable
fun CmReachMarqueeView(
    state: CmReachMarqueeUiState,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    val layoutDirection = LocalLayoutDirection.current
    // Colors arrive as strings. If one cannot be parsed, the text falls back to the theme's
    // inverse color and the background falls back to a fixed brand color.
    val textColor = state.textColor.toColorOrNull() ?: colorScheme.textAndIconInverse
    val backgroundColor = state.backgroundColor.toColorOrNull() ?: ColorFF542D00
    // The same 8dp is used as the start padding and as the gap between the children. The end
    // padding is a separate 6dp.
    val horizontalPadding = 8.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = MARQUEE_HEIGHT)
            .background(backgroundColor)
            .padding(start = horizontalPadding, end = 6.dp)
            .testTagWithResourceId("cmreach_marquee_bar"),
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this row fill all the width left after the close icon. Because the
        // close icon sits outside this row, tapping it never triggers onClick. When isClickable is
        // false, no click modifier is attached at all.
        Row(
            modifier = Modifier
                .weight(1f)
                .then(if (state.isClickable) Modifier.clickable(onClick = onClick) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LeadingIcon(state.iconUrl, textColor)
            // basicMarquee scrolls only when the text is wider than its weighted slot, so short
            // text stays still. softWrap false and maxLines 1 force any overflow to be horizontal,
            // and the maximum iteration count keeps it repeating.
            Text(
                text = state.text,
                modifier = Modifier
                    .weight(1f)
                    .basicMarquee(
                        iterations = Int.MAX_VALUE,
                        velocity = state.speed.toVelocity(state.direction, layoutDirection),
                    )
                    .testTagWithResourceId("cmreach_marquee_text"),
                color = textColor,
                fontSize = 15.textDp,
                softWrap = false,
                maxLines = 1,
            )
        }
        // The close icon is clickable whatever the value of isClickable, so the banner can always
        // be dismissed.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "關閉跑馬燈",
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onClose)
                .testTagWithResourceId("cmreach_marquee_close"),
            tint = textColor,
        )
    }
}

/**
 * Both branches share the fixed 19×17dp modifier, so the text position does not shift between a
 * remote icon and the default icon.
 */
@Composable
private fun LeadingIcon(iconUrl: String?, tint: Color) {
    // 固定 icon 尺寸，長寬比約 1.1
    val iconModifier = Modifier
        .width(19.dp)
        .height(17.dp)
        .testTagWithResourceId("cmreach_marquee_icon")
    // A remote icon is drawn in its own colors with no tint. The bundled speaker drawable is
    // tinted with the text color so it matches the bar.
    if (iconUrl != null) {
        AsyncImage(
            model = iconUrl,
            contentDescription = null,
            modifier = iconModifier,
        )
    } else {
        Icon(
            painter = painterResource(R.drawable.cmreach_icon_marquee_speaker),
            contentDescription = null,
            modifier = iconModifier,
            tint = tint,
        )
    }
}

/**
 * The result is used as basicMarquee's velocity in dp per second, and a negative value reverses
 * the scroll. For example, Fast with Right in an LTR layout gives 90dp × (−1 × +1) = −90dp. Normal
 * with Right in an RTL layout gives 60dp × (−1 × −1) = +60dp.
 */
fun MarqueeSpeed.toVelocity(direction: MarqueeDirection, layoutDirection: LayoutDirection): Dp {
    // Only the magnitude depends on speed, so the speed and direction settings are independent.
    val magnitude = when (this) {
        MarqueeSpeed.Slow -> 30.dp
        MarqueeSpeed.Normal -> 60.dp
        MarqueeSpeed.Fast -> 90.dp
    }
    // Left 為 +1、Right 為 -1，RTL 版面時再取反，決定 velocity 的正負。
    val directionSign = when (direction) {
        MarqueeDirection.Left -> +1
        MarqueeDirection.Right -> -1
    }
    // Flipping the sign for RTL keeps Left and Right tied to the physical screen direction rather
    // than to the layout's start and end.
    val layoutSign = when (layoutDirection) {
        LayoutDirection.Ltr -> +1
        LayoutDirection.Rtl -> -1
    }
    return magnitude * (directionSign * layoutSign)
}

/**
 * This preview uses Left in the default LTR layout, which gives +60dp. With a null iconUrl it
 * shows the tinted speaker drawable, and it is not clickable.
 */
@Preview
@Composable
private fun CmReachMarqueeViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CmReachMarqueeView(
            state = CmReachMarqueeUiState(
                text = "歡迎您回到選股神隊！開啟自選股妙招，從自選股開始交易。",
                iconUrl = null,
                textColor = "#FFFFFFFF",
                backgroundColor = "#FF542D00",
                isClickable = false,
                speed = MarqueeSpeed.Normal,
                direction = MarqueeDirection.Left,
            ),
            onClick = {},
            onClose = {},
        )
    }
}

/**
 * This preview passes Right in the default LTR layout, so toVelocity returns −60dp.
 */
@Preview
@Composable
private fun CmReachMarqueeViewLeftDirectionPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CmReachMarqueeView(
            state = CmReachMarqueeUiState(
                text = "範例公司限時優惠，現使用選股神員工編號，享有 5 折優惠（新戶）！",
                iconUrl = null,
                textColor = "#FFFFFFFF",
                backgroundColor = "#FF542D00",
                isClickable = false,
                speed = MarqueeSpeed.Normal,
                direction = MarqueeDirection.Right,
            ),
            onClick = {},
            onClose = {},
        )
    }
}

/**
 * 以 LayoutDirection.Rtl 模擬 RTL 語系環境下 Right 方向的跑馬燈。
 */
@Preview
@Composable
private fun CmReachMarqueeViewRightDirectionRtlLocalePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Overriding the layout direction makes toVelocity receive Rtl, so Right yields +60dp
        // here. The Row children are also laid out mirrored.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            CmReachMarqueeView(
                state = CmReachMarqueeUiState(
                    text = "（RTL 語言環境）跑馬燈 Right 方向應從右往左反向滑動。",
                    iconUrl = null,
                    textColor = "#FFFFFFFF",
                    backgroundColor = "#FF542D00",
                    isClickable = false,
                    speed = MarqueeSpeed.Normal,
                    direction = MarqueeDirection.Right,
                ),
                onClick = {},
                onClose = {},
            )
        }
    }
}
