/*
 * Shows a full-screen CM Reach popup over a dimmed scrim, using the image when `imageUrl` is
 * non-blank and loads, or else a text box built from `content.text`, and dismisses itself when
 * neither can be shown. `CmReachFullScreenPopup` connects the stateless
 * `CmReachFullScreenPopupContent` to the view model, reporting shown, clicked and closed events
 * before acting on them. A shown event is sent only after the image succeeds or a text box is
 * composed, once per `contentId`, so an image that is still loading, or fails with no text, is
 * never reported as shown. The two previews render the image path and the text box under the ChipK
 * theme.
 */
package com.privovio.publicfeature.feature.cmreach.view.fullscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenContent
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.compose.viewmodel.koinViewModel

/**
 * 全螢幕 CM Reach 彈窗：有圖片時顯示圖片，否則以 text 呈現文字廣告方塊。
 */
@Composable
internal fun CmReachFullScreenPopup(
    content: CmReachFullScreenContent,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CmReachFullScreenViewModel = koinViewModel()
) {
    // The context is read during composition because the click lambda runs later as a callback,
    // where composition locals cannot be read.
    val context = LocalContext.current
    CmReachFullScreenPopupContent(
        content = content,
        onShown = { viewModel.onShown(content) },
        onClicked = {
            viewModel.onClicked(content)
            content.clickUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    url.startDeepLinkOrCMoneyCustomTabActivity(context, viewModel.deepLinkContract)
                    // The popup is dismissed only when `clickUrl` is non-null and non-blank; for
                    // example, `"  "` becomes null through `takeIf`, so the click is reported but
                    // nothing opens and the popup stays up.
                    onDismissRequest()
                }
        },
        onClosed = {
            viewModel.onClosed(content)
            onDismissRequest()
        },
        onDismissRequest = onDismissRequest,
        modifier = modifier
    )
}

/**
 * Holds no view model and takes every event as a callback, which lets the previews drive it with
 * no-op lambdas.
 */
@Composable
internal fun CmReachFullScreenPopupContent(
    content: CmReachFullScreenContent,
    onShown: () -> Unit,
    onClicked: () -> Unit,
    onClosed: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A back press goes through `onClosed`, so it is reported as a close, and in the wrapper it
    // also dismisses.
    BackHandler(onBack = onClosed)

    // Remembered so the scrim keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The scrim has a no-op click with no indication, so taps outside the content are consumed
    // rather than reaching the UI below, and tapping the scrim does not dismiss.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = SCRIM_ALPHA))
            .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        val imageUrl = content.imageUrl
        // A null or blank URL skips image loading entirely and goes straight to the text path.
        if (!imageUrl.isNullOrBlank()) {
            // Because the `loading` slot is empty, only the scrim is visible while the image
            // downloads.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = content.text ?: "活動內容",
                modifier = Modifier.width(IMAGE_WIDTH),
                loading = {},
                success = {
                    LaunchedEffect(content.contentId) { onShown() }
                    val imageScope = this
                    // 圖片底部疊兩塊透明按鈕，左為關閉、右為點擊
                    Box(contentAlignment = Alignment.TopStart) {
                        // The whole image is a click target. The bottom button zones are drawn
                        // after it in the Box, so they sit on top and take taps in their own area.
                        imageScope.SubcomposeAsyncImageContent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onClicked)
                        )
                        // The two zones are each 136dp wide, which adds up to the 272dp image
                        // width, so together they cover a 44dp strip along the image bottom.
                        Row(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The left half of the strip closes the popup.
                            Box(
                                modifier = Modifier
                                    .size(BUTTON_ZONE_WIDTH, BUTTON_ZONE_HEIGHT)
                                    .clickable(onClick = onClosed)
                            )
                            // The right half of the strip acts like a tap on the image.
                            Box(
                                modifier = Modifier
                                    .size(BUTTON_ZONE_WIDTH, BUTTON_ZONE_HEIGHT)
                                    .clickable(onClick = onClicked)
                            )
                        }
                    }
                },
                error = {
                    val fallbackText = content.text
                    if (!fallbackText.isNullOrBlank()) {
                        // 圖片載入失敗時以 text 呈現文字廣告方塊
                        LaunchedEffect(content.contentId) { onShown() }
                    val imageScope = this
                        // `hasClickUrl` hides the view button when there is no usable URL, since a
                        // click would then only be reported.
                        FullScreenTextFallback(
                            text = fallbackText,
                            hasClickUrl = !content.clickUrl.isNullOrBlank(),
                            onClick = onClicked,
                            onClose = onClosed
                        )
                    } else {
                        // 圖片載入失敗且無 text 可 fallback 時自動消失
                        LaunchedEffect(content.contentId) { onDismissRequest() }
                    }
                },
                contentScale = ContentScale.FillWidth
            )
        } else {
            // With no image URL, the text is the only content that can be shown.
            val text = content.text
            if (!text.isNullOrBlank()) {
                // Keyed on `contentId`, so a recomposition does not report the same content twice,
                // while new content reports again.
                LaunchedEffect(content.contentId) { onShown() }
                FullScreenTextFallback(
                    text = text,
                    hasClickUrl = !content.clickUrl.isNullOrBlank(),
                    onClick = onClicked,
                    onClose = onClosed
                )
            } else {
                // 圖片與 fallback text 皆無時自動消失
                LaunchedEffect(content.contentId) { onDismissRequest() }
            }
        }
    }
}

/**
 * 以 text 呈現文字廣告方塊，背景為 surfacePrimary、12dp 圓角；
 * 下方為關閉與查看（有 clickUrl 時）兩個按鈕。
 */
@Composable
internal fun FullScreenTextFallback(
    text: String,
    hasClickUrl: Boolean,
    onClick: () -> Unit,
    onClose: () -> Unit
) {
    // Colors come from the extension color scheme that `PublicFeatureTheme` provides, so the box
    // follows the active theme type.
    val scheme = LocalExtensionColorScheme.current

    Surface(
        modifier = Modifier.width(IMAGE_WIDTH),
        shape = RoundedCornerShape(FALLBACK_CORNER_RADIUS),
        color = scheme.surfacePrimary
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = scheme.textAndIconPrimary,
                fontSize = 16.textDp,
                lineHeight = 1.4.em
            )
            // The 16dp gap separates the message from the button row.
            Spacer(Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onClose) {
                    Text(text = "關閉", color = scheme.textAndIconPrimary, fontSize = 14.textDp, lineHeight = 1.2.em)
                }
                // Without a click URL, only the close button is shown.
                if (hasClickUrl) {
                    TextButton(onClick = onClick) {
                        Text(text = "查看", color = scheme.textAndIconPrimary, fontSize = 14.textDp, lineHeight = 1.2.em)
                    }
                }
            }
        }
    }
}

/**
 * Black at 0.4 alpha dims the screen behind the popup.
 */
private const val SCRIM_ALPHA = 0.4f

// 按鈕區寬度為圖片寬度的一半
private val IMAGE_WIDTH = 272.dp
private val BUTTON_ZONE_WIDTH = 136.dp
/**
 * The button zones are 44dp tall and anchored to the bottom of the image.
 */
private val BUTTON_ZONE_HEIGHT = 44.dp
/**
 * The same radius is used for the `Surface` shape, so the text box has rounded corners.
 */
private val FALLBACK_CORNER_RADIUS = 12.dp

/**
 * The preview sets `clickUrl` to null and uses no-op callbacks, so taps in it do nothing.
 */
@Preview(name = "Chip", locale = "zh-tw")
@Composable
private fun CmReachFullScreenPopupPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CmReachFullScreenPopupContent(
            content = CmReachFullScreenContent(
                campaignId = null,
                contentId = "30",
                text = "exposure-hub 測試看看",
                imageUrl = "https://example.com/conference-banner.png",
                clickUrl = null,
                requestId = null,
                isScheduledCampaign = false
            ),
            onShown = {},
            onClicked = {},
            onClosed = {},
            onDismissRequest = {}
        )
    }
}

/**
 * With `hasClickUrl` false, this preview shows only the close button.
 */
@Preview(name = "Chip", locale = "zh-tw")
@Composable
private fun CmReachFullScreenPopupTextFallbackPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        FullScreenTextFallback(
            text = "exposure-hub 測試看看",
            hasClickUrl = false,
            onClick = {},
            onClose = {}
        )
    }
}
