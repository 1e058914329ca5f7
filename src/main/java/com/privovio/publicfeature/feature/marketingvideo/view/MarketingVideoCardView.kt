/*
 * Renders a floating, draggable marketing-video card in Compose that hosts a web page in an
 * embedded WebView. The outer composable sizes the card from the available width and turns the
 * stored x/y ratios into pixel offsets. When a drag is released, it snaps the card to the left or
 * right edge and reports the new ratios to the caller. The body lays a full-card tap detector over
 * the WebView: taps in the top-right corner zone close the card, and all other taps count as a
 * click. The WebView waits to load until it is laid out and attached, retries a failed load once,
 * reports the first successful load, and is paused, resumed and destroyed with the lifecycle and
 * composition.
 */
package com.privovio.publicfeature.feature.marketingvideo.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleStartEffect
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingWebView
import com.privovio.publicfeature.feature.marketingvideo.util.setupMarketingVideoPlayback
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoCardUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.Color66FFFFFF
import com.privovio.publicfeature.ui.foundation.theme.Color99000000
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 影片導購卡片畫面。
 *
 * 卡片寬度為可用寬度 × [CARD_WIDTH_FRACTION]，高度為寬度 × [CARD_ASPECT_HEIGHT_TO_WIDTH]，對齊左下角後以偏移定位。
 * 整卡可點（onClick），右上角 [CLOSE_TOUCH_TARGET] 觸控熱區為關閉（onClose）。
 * 播放內容為 [uiState.currentItem]；不可見或沒有目前項目時不顯示。
 *
 * **版面（依 [uiState.bucketKey] 管理）**：
 * - X 可移動範圍 [maxOffsetPx] 為可用寬度扣掉卡片寬與左右各 16dp；[uiState.xRatio] 0 = 左、1 = 右。
 * - Y 可移動範圍 [maxYOffsetPx] 為可用高度扣掉底部間距、卡片高與狀態列下方間距；[uiState.yRatio] 0 = 底。
 * - `dragOffsetPx = uiState.xRatio * maxOffsetPx`（Y 同理），bucketKey 或可移動範圍改變時重新計算。
 *
 * **拖曳停靠**：
 * - 拖曳中 X 限制在 0..maxOffsetPx，Y 限制在 -底部間距..maxYOffsetPx。
 * - 釋放時 `dragOffsetPx / maxOffsetPx > 0.5f` 以動畫吸右，否則吸左。
 * - 釋放時 Y 只收斂為 `>= 0`，不吸附。
 * - [onPositionChanged] 回報 (吸右為 1f、吸左為 0f, dragOffsetYPx / maxYOffsetPx)。
 */
@Composable
fun MarketingVideoCardView(
    uiState: MarketingVideoCardUiState,
    jwtTokenProvider: () -> String?,
    onShown: (videoId: String) -> Unit,
    onClick: (videoId: String) -> Unit,
    onClose: (videoId: String) -> Unit,
    onLoadFailed: (url: String) -> Unit,
    onPositionChanged: (xRatio: Float, yRatio: Float) -> Unit,
    onLogEvent: (type: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val positionedItem = uiState.currentItem
    // Nothing is rendered unless the state is visible and has a current item. Returning here takes
    // the box out of composition and drops every remembered value below, so the offsets are seeded
    // again from the ratios when the card comes back.
    if (!uiState.isVisible || positionedItem == null) return
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Card width is a fraction of the available width, and its height follows from that width.
        // For example, maxWidth 360dp gives a card 100.8dp wide and about 179.2dp tall.
        val previewWidth = maxWidth * CARD_WIDTH_FRACTION
        val displayHeight = previewWidth * CARD_ASPECT_HEIGHT_TO_WIDTH
        val previewWidthPx = with(density) { previewWidth.toPx() }
        val displayHeightPx = with(density) { displayHeight.toPx() }
        val horizontalPaddingPx = with(density) { CARD_HORIZONTAL_PADDING.toPx() }
        val verticalPaddingPx = with(density) { CARD_BOTTOM_PADDING.toPx() }
        // The status bar height in px is added to the top gap, so the upper drag limit stays below
        // the status bar.
        val statusBarPx = WindowInsets.statusBars.getTop(density)
        val topPaddingPx = statusBarPx + with(density) { CARD_TOP_PADDING.toPx() }
        // Horizontal travel is the space left after the card and both side paddings, clamped at 0
        // so a narrow container pins the card left. At density 3 with a 1080px width, that is 1080
        // − 302.4 − 96 = 681.6px.
        val maxOffsetPx = (constraints.maxWidth - previewWidthPx - 2 * horizontalPaddingPx).coerceAtLeast(0f)
        // Vertical travel subtracts the bottom gap, the card height and the top gap. For example,
        // 2340px tall with 288px bottom, a 537.6px card and 120px top gives 1394.4px; any negative
        // result becomes 0.
        val maxYOffsetPx = (constraints.maxHeight - verticalPaddingPx - displayHeightPx - topPaddingPx).coerceAtLeast(0f)
        val bucketKey = uiState.bucketKey

        // The pixel offset is seeded from the stored ratio only when the bucket key or the travel
        // range changes. A new uiState.xRatio on its own does not move a card already on screen.
        val dragOffsetPx = remember(bucketKey, maxOffsetPx) {
            mutableFloatStateOf(uiState.xRatio * maxOffsetPx)
        }

        // Same seeding for Y, where ratio 0 puts the card right on the bottom gap.
        val dragOffsetYPx = remember(bucketKey, maxYOffsetPx) {
            mutableFloatStateOf(uiState.yRatio * maxYOffsetPx)
        }

        val scope = rememberCoroutineScope()
        // Holds the running snap animation so a new drag or a later settle can cancel it first,
        // and two animations never write the X offset at once.
        val snapJob = remember { mutableStateOf<Job?>(null) }

        // Called when a drag ends or is cancelled. It picks the target edge, clamps Y, reports
        // both ratios, then animates X to the edge.
        fun settleToLegalPosition() {
            // The maxOffsetPx > 0 check avoids dividing by zero. With a 200px range, an offset of
            // 120px gives 0.6 and snaps right; exactly 100px (0.5) snaps left.
            val snapToEnd = maxOffsetPx > 0f && (dragOffsetPx.floatValue / maxOffsetPx) > 0.5f
            val target = if (snapToEnd) {
                maxOffsetPx
            } else {
                0f
            }
            // During a drag Y may go as low as −verticalPaddingPx. Only that negative part is
            // removed here, so Y is not snapped: the card stays at the height where it was
            // released.
            dragOffsetYPx.floatValue = dragOffsetYPx.floatValue.coerceAtLeast(0f)
            // The reported yRatio is the clamped offset over the range, e.g. 100px of 400px gives
            // 0.25; a zero range reports 0.
            val normalizedY = if (maxYOffsetPx > 0f) dragOffsetYPx.floatValue / maxYOffsetPx else 0f
            // The final edge is reported before the animation starts, so the caller gets 1f or 0f
            // while X is still moving.
            onPositionChanged(
                if (snapToEnd) 1f else 0f,
                normalizedY
            )
            snapJob.value?.cancel()
            snapJob.value = scope.launch {
                // Animates from the current offset to the edge over 260 ms, writing each frame
                // into dragOffsetPx, which the offset lambda reads during layout.
                animate(
                    initialValue = dragOffsetPx.floatValue,
                    targetValue = target,
                    animationSpec = tween(durationMillis = 260, easing = FastOutSlowInEasing),
                ) { value, _ -> dragOffsetPx.floatValue = value }
            }
        }

        // The card is anchored bottom-left. Because the offset lambda reads the drag state at
        // layout time, drag frames move the card without recomposing the body.
        val finalOffsetModifier = Modifier
            .align(Alignment.BottomStart)
            .offset {
                // X adds the side padding to the drag offset. Y is negated because moving up from
                // a bottom anchor needs a negative offset: a 288px gap plus a 100px drag puts the
                // card's bottom 388px above the container bottom.
                IntOffset(
                    (horizontalPaddingPx + dragOffsetPx.floatValue).roundToInt(),
                    -(verticalPaddingPx + dragOffsetYPx.floatValue).roundToInt()
                )
            }

        // 拖曳：X／Y 自由移動，釋放時依位置決定停靠
        val dragModifier = Modifier.pointerInput(bucketKey, maxOffsetPx, maxYOffsetPx) {
            // The pointerInput above is keyed on the bucket and both ranges, so this detector
            // restarts with fresh bounds whenever they change. Starting a drag cancels any running
            // snap so the finger takes over immediately.
            detectDragGestures(
                onDragStart = { snapJob.value?.cancel() },
                onDragEnd = { settleToLegalPosition() },
                onDragCancel = { settleToLegalPosition() },
            ) { change, dragAmount ->
                change.consume()
                // Dragging right grows X, kept within 0..maxOffsetPx.
                dragOffsetPx.floatValue = (dragOffsetPx.floatValue + dragAmount.x).coerceIn(0f, maxOffsetPx)
                // Screen Y grows downward while dragOffsetYPx grows upward, so dragAmount.y is
                // subtracted. The lower bound −verticalPaddingPx lets the card reach the container
                // bottom during the drag.
                dragOffsetYPx.floatValue = (dragOffsetYPx.floatValue - dragAmount.y).coerceIn(-verticalPaddingPx, maxYOffsetPx)
            }
        }

        // key(bucketKey, index, url, videoId)：切換目前播放項或 bucketKey 時重建卡片，重新走一次網頁載入流程
        key(bucketKey, uiState.currentIndex, positionedItem.url, positionedItem.videoId) {
            // The offset modifier positions the card's outer box, while the drag modifier is
            // attached inside, to the same layer that detects taps.
            MarketingVideoCardBody(
                cardUrl = positionedItem.url,
                videoButtonTitle = positionedItem.videoButtonTitle,
                videoId = positionedItem.videoId,
                jwtTokenProvider = jwtTokenProvider,
                previewWidth = previewWidth,
                displayHeight = displayHeight,
                onShown = onShown,
                onClick = onClick,
                onClose = onClose,
                onLoadFailed = onLoadFailed,
                onLogEvent = onLogEvent,
                gestureModifier = dragModifier,
                modifier = finalOffsetModifier,
            )
        }
    }
}

/**
 * 卡片內容視覺：WebView + 底部按鈕文字 + 右上角關閉鈕（圖示 24 dp、觸控熱區 [CLOSE_TOUCH_TARGET]）。
 * 點擊／拖曳層疊在 WebView 之上；整張可點，
 * 但右上角 [CLOSE_TOUCH_TARGET] 的觸控熱區會被判為關閉而非點影片。
 * [gestureModifier] 由呼叫端帶入，負責拖曳停靠。
 */
@Composable
private fun MarketingVideoCardBody(
    cardUrl: String,
    videoButtonTitle: String,
    videoId: String,
    jwtTokenProvider: () -> String?,
    previewWidth: Dp,
    displayHeight: Dp,
    onShown: (String) -> Unit,
    onClick: (String) -> Unit,
    onClose: (String) -> Unit,
    onLoadFailed: (String) -> Unit,
    onLogEvent: (String) -> Unit,
    gestureModifier: Modifier,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    val cardShape = RoundedCornerShape(12.dp)
    // 右上角關閉鈕的觸控範圍（px），點擊判定時優先於點影片。
    val closeTouchTargetPx = with(LocalDensity.current) { CLOSE_TOUCH_TARGET.toPx() }

    // The tap detector below is keyed only on videoId and the close-zone size, so it keeps running
    // across recompositions; these updated states let it call the newest callbacks.
    val latestOnClick by rememberUpdatedState(onClick)
    val latestOnClose by rememberUpdatedState(onClose)
    // Children are drawn in order, so each later child sits on top of the ones before it inside
    // the clipped, bordered card.
    Box(
        modifier = modifier
            .size(width = previewWidth, height = displayHeight)
            .clip(cardShape)
            .background(extColors.surfaceBackground1)
            .border(1.dp, Color66FFFFFF, cardShape)
    ) {
        // The WebView comes first, so the tap layer, title strip and close zone all sit above it.
        MarketingVideoWebView(
            cardUrl = cardUrl,
            videoId = videoId,
            jwtTokenProvider = jwtTokenProvider,
            onShown = onShown,
            onLoadFailed = onLoadFailed,
            onLogEvent = onLogEvent,
            modifier = Modifier.fillMaxSize()
        )

        // 整卡點擊 → onClick；右上角 48dp 觸控熱區於判定時優先歸為 onClose
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(videoId, closeTouchTargetPx) {
                    // The close zone is a square in the top-right corner. With a 302px card and a
                    // 144px zone, a tap at (200, 50) closes the card, while taps at (100, 50) or
                    // (200, 200) count as clicks.
                    detectTapGestures(
                        onTap = { offset ->
                            val inCloseTouchTarget =
                                offset.x >= size.width - closeTouchTargetPx && offset.y <= closeTouchTargetPx
                            if (inCloseTouchTarget) latestOnClose(videoId) else latestOnClick(videoId)
                        }
                    )
                }
                .then(gestureModifier)
        )

        // 底部按鈕文字：空白時不顯示
        if (videoButtonTitle.isNotBlank()) {
            // The title strip sits above the tap layer and has its own clickable that calls
            // onClick directly.
            val markerText = videoButtonTitle
            Text(
                text = markerText,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(extColors.buttonPrimary)
                    .clickable { onClick(videoId) }
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                color = Color.White,
                fontSize = 11.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // This box has no pointer handler of its own, so touches reach the tap layer's corner
        // test. Its semantics action gives accessibility services a close action that uses the
        // same callback.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(CLOSE_TOUCH_TARGET)
                .semantics(mergeDescendants = true) {
                    // Returning true reports the accessibility action as handled.
                    onClick(label = "關閉") {
                        onClose(videoId)
                        true
                    }
                }
                .testTagWithResourceId("marketing_video_close_button")
        ) {
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Color99000000)
                    .padding(2.dp),
                imageVector = Icons.Filled.Close,
                contentDescription = "關閉",
                tint = Color.White
            )
        }
    }
}

/**
 * 載入導購卡片網址。
 * 首次 onPageFinished 且沒有載入錯誤時記 shown，並注入影片循環播放 JS；
 * 載入錯誤時重新載入一次，再失敗 → onLoadFailed。
 * WebView 於 AndroidView 釋放時停用並銷毀。
 */
@Composable
private fun MarketingVideoWebView(
    cardUrl: String,
    videoId: String,
    jwtTokenProvider: () -> String?,
    onShown: (String) -> Unit,
    onLoadFailed: (String) -> Unit,
    onLogEvent: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    val surfaceBg = extColors.surfaceBackground1

    // WebView 是否仍在使用；釋放後設為 false，之後的 onPageFinished 不再處理（不觸發 recomposition）
    val isVisible = remember { AtomicBoolean(true) }

    // 目前 WebView 的參照，供生命週期 onResume／onPause 使用（不需 recomposition）
    val retryWebViewRef = remember { AtomicReference<CMoneyVibingWebView?>(null) }

    // The current WebView is resumed on lifecycle start and paused on stop or disposal; a null
    // reference simply skips the call.
    LifecycleStartEffect(Unit) {
        retryWebViewRef.get()?.onResume()
        onStopOrDispose {
            retryWebViewRef.get()?.onPause()
        }
    }

    // The factory is remembered with its inputs as keys, so AndroidView receives the same lambda
    // instance across recompositions until one of those inputs changes.
    val factory: (Context) -> CMoneyVibingWebView = remember(
        surfaceBg,
        cardUrl,
        isVisible,
        onShown,
        videoId,
        onLoadFailed,
        jwtTokenProvider,
        onLogEvent,
        retryWebViewRef,
    ) {
        { ctx: Context ->
            CMoneyVibingWebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(surfaceBg.toArgb())

                // These flags belong to each created WebView: the nested functions and callbacks
                // capture them, so each view tracks its own load, retry and shown state.
                var hasStartedLoad = false
                var isRetry = false
                var hasLoadError = false
                var hasReportedShown = false

                // 首次載入需等 WebView 已 attach 且寬度大於 0，且只載入一次
                fun loadIfReady() {
                    // Both the layout listener and the posted runnable call this. The
                    // hasStartedLoad flag ensures only one loadUrl per attempt, and the width and
                    // attach checks hold off loading until the view is sized and in a window.
                    if (!hasStartedLoad && width > 0 && isAttachedToWindow) {
                        hasStartedLoad = true
                        loadUrl(cardUrl)
                    }
                }

                fun handlePageFinished() {
                    // Once the view is released, any late finish callback is dropped, so onShown,
                    // the script and a retry never run on a destroyed view.
                    if (!isVisible.get()) return
                    if (!hasLoadError) {
                        // onShown is reported only on the first page finish without error while
                        // the view is in use. The loop script is injected only on a successful load.
                        if (!hasReportedShown) {
                            hasReportedShown = true
                            onShown(videoId)
                        }
                        // The script is injected on every error-free finish. It marks each video
                        // element it hooks and skips marked ones, so repeated injection adds no
                        // duplicate listeners.
                        evaluateJavascript(VIDEO_LOOP_PLAYBACK_JS, null)
                    } else {
                        // At most one retry happens per WebView, because isRetry never clears:
                        // first error, reload; second error, onLoadFailed. Clearing hasStartedLoad
                        // reopens the gate in loadIfReady, and posting runs the reload after this
                        // callback returns.
                        if (!isRetry) {
                            isRetry = true
                            hasStartedLoad = false
                            post { loadIfReady() }
                        } else {
                            // 重試仍失敗
                            onLoadFailed(cardUrl)
                        }
                    }
                }

                // onPageStarted clears the error flag, so each attempt is judged only by errors
                // reported during that attempt. A null token is passed on as an empty string.
                setupMarketingVideoPlayback(
                    cMoneyJwtTokenProvider = { jwtTokenProvider().orEmpty() },
                    onPageStarted = { hasLoadError = false },
                    onPageFinished = { handlePageFinished() },
                    onReceivedError = { hasLoadError = true },
                    onLogEvent = onLogEvent,
                )

                // 版面變動時與 post 後各檢查一次是否可以開始載入
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    loadIfReady()
                }
                // The posted check covers a view that is already attached and sized when it runs,
                // in case no further layout change fires.
                post { loadIfReady() }
                // The reference is published so the lifecycle effect can pause and resume this
                // view.
                retryWebViewRef.set(this)
            }
        }
    }

    Box(
        modifier = modifier.background(surfaceBg)
    ) {
        // On release the instance is marked unused, and the shared reference is cleared only if it
        // still points at this view, so a newer WebView stored by a later factory call is kept.
        // The view is then destroyed.
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = factory,
            onRelease = { view ->
                isVisible.set(false)
                retryWebViewRef.compareAndSet(view, null)
                view.destroy()
            }
        )
    }
}

/**
 * These values set the card geometry: the width is this fraction of the container, and the height
 * is the width times CARD_ASPECT_HEIGHT_TO_WIDTH. The dp paddings are converted to px in the card
 * view.
 */
private const val CARD_WIDTH_FRACTION = 0.28f
internal val PREVIEW_CARD_WIDTH = 135.dp
private val CARD_HORIZONTAL_PADDING = 16.dp
private val CARD_TOP_PADDING = 16.dp  // 狀態列下方的間距
private val CARD_BOTTOM_PADDING = 96.dp
private val CLOSE_TOUCH_TARGET = 48.dp  // 右上角關閉觸控熱區
private const val CARD_ASPECT_HEIGHT_TO_WIDTH = 1.7777778f

// 影片播放結束時從頭重播，並監看之後加入頁面的 video 元素。
private const val VIDEO_LOOP_PLAYBACK_JS = "(function(){function replay(v){try{v.currentTime=0;var p=v.play();if(p&&p.catch){p.catch(function(){});}}catch(e){}}function hook(v){if(v.__cmHooked)return;v.__cmHooked=true;v.addEventListener('ended',function(){replay(v);});}function scan(){var vs=document.getElementsByTagName('video');for(var i=0;i<vs.length;i++){hook(vs[i]);}}scan();try{new MutationObserver(scan).observe(document.documentElement,{childList:true,subtree:true});}catch(e){}})();"

/**
 * Previews a two-item playlist with xRatio 1f and yRatio 0f, which places the card at the
 * bottom-right; the token provider returns null.
 */
@Preview(showBackground = true)
@Composable
private fun MarketingVideoCardViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            MarketingVideoCardView(
                uiState = MarketingVideoCardUiState(
                    isVisible = true,
                    bucketKey = "preview",
                    playlist = listOf(
                        MarketingVideoPlaylistItem(
                            url = "https://video.example/?appLanguage=zhTw&videoId=abc",
                            videoId = "abc",
                            videoButtonTitle = "",
                            audience = MarketingVideoAudience.ALL,
                            filterStockId = null,
                        ),
                        MarketingVideoPlaylistItem(
                            url = "https://video.example/?appLanguage=zhTw&videoId=def",
                            videoId = "def",
                            videoButtonTitle = "了解更多",
                            audience = MarketingVideoAudience.ALL,
                            filterStockId = null,
                        ),
                    ),
                    xRatio = 1f,
                    yRatio = 0f,
                ),
                jwtTokenProvider = { null },
                onShown = {},
                onClick = {},
                onClose = {},
                onLoadFailed = {},
                onPositionChanged = { _, _ -> },
                onLogEvent = {},
            )
        }
    }
}
