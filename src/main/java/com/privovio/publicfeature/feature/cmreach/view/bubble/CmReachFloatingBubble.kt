/*
 * Draws a draggable floating bubble over the full screen area, with an optional text panel beside
 * it and a bottom "drag to close" zone. CmReachFloatingBubble converts the saved x/y ratios in
 * uiState into pixel offsets and keeps them as local state while the user drags. On drag end it
 * reports either a close or the new ratios. BubbleBody chooses between the remote image and a text
 * fallback and reports shown or failed. BubbleSideLabel follows the bubble and flips sides at the
 * screen midline. CloseFabZone is composed only during a drag and grows while the bubble is within
 * the snap radius.
 */
package com.privovio.publicfeature.feature.cmreach.view.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleContent
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.text.take

/**
 * All bubble geometry below is measured in dp and converted to pixels with the current density
 * inside the composable.
 */
private val BUBBLE_SIZE = 56.dp
private val EDGE_PADDING = 16.dp
/**
 * Gap between the screen bottom and the bubble's bottom edge when its y offset is 0; offsets grow
 * upward from here.
 */
private val BOTTOM_PADDING = 96.dp
/**
 * Extra space kept below the status bar inset, so the highest y offset stops short of the top
 * edge.
 */
private val TOP_MARGIN = 16.dp

private val CLOSE_ZONE_HEIGHT = 172.dp
private val CLOSE_ZONE_ICON_SIZE = 48.dp
private val CLOSE_ZONE_ICON_ACTIVE_SIZE = 60.dp
/**
 * Vertical centre of the close icon, measured up from the screen bottom, in the same bottom-based
 * frame as the bubble centre.
 */
private val CLOSE_ZONE_ICON_CENTER_FROM_BOTTOM = 64.dp
/**
 * Radius of the circle around the close icon; the bubble counts as inside the close zone when its
 * centre is strictly closer than this.
 */
private val CLOSE_SNAP_THRESHOLD = 64.dp

/**
 * Character cap applied with take() before ellipsis, both in the fallback bubble and in the side
 * panel.
 */
private const val MAX_LABEL_LENGTH = 15
private val CLOSE_BUTTON_SIZE = 18.dp
/**
 * How far the close button sticks out past the bubble's top-right corner, right and up.
 */
private val CLOSE_BUTTON_OVERHANG = 8.dp
private val CLOSE_BUTTON_BACKGROUND = Color(0x99000000)

private val LABEL_MAX_WIDTH = 260.dp
private val LABEL_CORNER_RADIUS = 12.dp
private val LABEL_GAP = 6.dp
private val LABEL_ITEM_GAP = 4.dp
private val LABEL_CLOSE_SIZE = 18.dp
private val LABEL_BACKGROUND = Color(0xFF616161)
private val LABEL_CLOSE_BACKGROUND = Color(0x33FFFFFF)

/**
 * CMReach 漂浮氣泡 UI。
 *
 * 自己畫圖、文字及外層文字面板，並偵測可拖曳到底部關閉區的關閉手勢。
 *
 * @param uiState 當前氣泡 UI 狀態
 * @param onShown 內容模式完成顯示後回調
 * @param onClick 點擊氣泡內容（圖片整張區域、文字專屬區域）的回調
 * @param onClose 點擊關閉按鈕的回調
 * @param onLabelShown 內容模式文字面板完成顯示後回調
 * @param onLabelDismissed 點擊文字面板關閉按鈕的回調
 * @param onPositionChanged 拖曳結束時回報最終座標比例
 * @param onImageFailed 圖片載入失敗或沒有可顯示的文字時回調
 */
@Composable
internal fun CmReachFloatingBubble(
    uiState: CmReachBubbleUiState,
    onShown: () -> Unit,
    onClick: () -> Unit,
    onClose: () -> Unit,
    onLabelShown: () -> Unit,
    onLabelDismissed: () -> Unit,
    onPositionChanged: (Float, Float) -> Unit,
    onImageFailed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // If content is null or the bubble is hidden, nothing is composed and the remembered offsets
    // below are dropped, so they are derived again from the ratios when the bubble comes back.
    val content = uiState.content ?: return
    if (!uiState.isVisible) return

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current
        val bubbleSizePx = with(density) { BUBBLE_SIZE.toPx() }
        val edgePaddingPx = with(density) { EDGE_PADDING.toPx() }
        val bottomPaddingPx = with(density) { BOTTOM_PADDING.toPx() }
        val statusBarHeightPx = WindowInsets.statusBars.getTop(density)
        val topMarginPx = with(density) { TOP_MARGIN.toPx() }
        val labelGapPx = with(density) { LABEL_GAP.toPx() }

        val maxWidthPx = constraints.maxWidth.toFloat()
        val maxHeightPx = constraints.maxHeight.toFloat()
        // Horizontal travel range for the bubble's left edge. For example, 360dp width minus 56dp
        // bubble minus 2×16dp padding gives 272dp; a negative result clamps to 0.
        val usableWidthPx = (maxWidthPx - bubbleSizePx - edgePaddingPx * 2f).coerceAtLeast(0f)
        // Vertical travel range above BOTTOM_PADDING. For example, 800dp height minus 96 minus 56
        // minus (24dp status bar + 16) gives 608dp, so the bubble top stays 16dp below the status
        // bar.
        val usableHeightPx = (
            maxHeightPx -
                bottomPaddingPx -
                bubbleSizePx -
                (statusBarHeightPx + topMarginPx)
            ).coerceAtLeast(0f)

        // Keyed on contentId and the usable width, so new content or a size change re-seeds the
        // offset from the stored ratio. For example, xRatio 0.5 over 272dp gives 136dp. Between
        // such changes, the drag updates it directly.
        var xOffsetPx by remember(content.contentId, usableWidthPx) {
            mutableFloatStateOf(uiState.xRatio * usableWidthPx)
        }
        var yOffsetPx by remember(content.contentId, usableHeightPx) {
            mutableFloatStateOf(uiState.yRatio * usableHeightPx)
        }
        // The measured size of the side panel, filled in by onSizeChanged. It is needed to put the
        // panel's right edge against the bubble when the panel is on the left.
        var labelSize by remember {
            mutableStateOf(IntSize.Zero)
        }
        var isDragging by remember(content.contentId) { mutableStateOf(false) }
        // Strictly greater than half, so a bubble exactly at ratio 0.5 counts as left, and its
        // panel goes on its right.
        val isOnRight = usableWidthPx > 0f && (xOffsetPx / usableWidthPx) > 0.5f
        val closeZoneCenterY = with(density) { CLOSE_ZONE_ICON_CENTER_FROM_BOTTOM.toPx() }
        val closeSnapPx = with(density) { CLOSE_SNAP_THRESHOLD.toPx() }
        // Distance check between the bubble centre and the close-icon centre, both measured from
        // the bottom. For example, at yOffset 0 the centre is 96+28=124dp up and the icon is 64dp
        // up, so dy is 60dp; with dx 0 that is under 64dp, which counts as inside.
        val isInCloseZone = isDragging && run {
            val bubbleCenterX = xOffsetPx + edgePaddingPx + bubbleSizePx / 2f
            val bubbleCenterY = yOffsetPx + bottomPaddingPx + bubbleSizePx / 2f
            val dx = bubbleCenterX - maxWidthPx / 2f
            val dy = bubbleCenterY - closeZoneCenterY
            dx * dx + dy * dy < closeSnapPx * closeSnapPx
        }

        // The close zone is composed only during a drag; it is drawn before the bubble so the
        // bubble sits on top of it.
        if (isDragging) {
            CloseFabZone(
                isActive = isInCloseZone,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

        BubbleBody(
            uiState = uiState,
            content = content,
            onShown = onShown,
            onClick = onClick,
            onClose = onClose,
            onImageFailed = onImageFailed,
            dragModifier = Modifier
                .align(Alignment.BottomStart)
                .offset {
                    // Aligned BottomStart, so a positive y offset has to be negated to move the
                    // bubble up from the bottom.
                    IntOffset(
                        x = (edgePaddingPx + xOffsetPx).roundToInt(),
                        y = -(bottomPaddingPx + yOffsetPx).roundToInt()
                    )
                }
                .pointerInput(content.contentId, usableWidthPx, usableHeightPx) {
                    // onDragEnd repeats the distance test instead of reading isInCloseZone. That
                    // value is computed during composition and would stay fixed inside this
                    // detector, while the delegated offsets read the current state.
                    detectDragGestures(
                        onDragStart = { isDragging = true },
                        onDragEnd = {
                            val bubbleCenterX = xOffsetPx + edgePaddingPx + bubbleSizePx / 2f
                            val bubbleCenterY = yOffsetPx + bottomPaddingPx + bubbleSizePx / 2f
                            val dx = bubbleCenterX - maxWidthPx / 2f
                            val dy = bubbleCenterY - closeZoneCenterY
                            val inCloseZone = dx * dx + dy * dy < closeSnapPx * closeSnapPx
                            isDragging = false
                            if (inCloseZone) {
                                onClose()
                            } else {
                                // Reports the position as fractions of the usable range, with 0
                                // when the range is empty to avoid dividing by zero. These are the
                                // same ratios that re-seed the offsets above.
                                onPositionChanged(
                                    if (usableWidthPx > 0f) xOffsetPx / usableWidthPx else 0f,
                                    if (usableHeightPx > 0f) yOffsetPx / usableHeightPx else 0f
                                )
                            }
                        },
                        onDragCancel = { isDragging = false }
                    ) { change, dragAmount ->
                        change.consume()
                        // Both offsets are clamped to their usable ranges, so the bubble cannot
                        // leave its padded area.
                        xOffsetPx = (xOffsetPx + dragAmount.x).coerceIn(0f, usableWidthPx)
                        // Pointer y grows downward while yOffsetPx grows upward, hence the
                        // subtraction.
                        yOffsetPx = (yOffsetPx - dragAmount.y).coerceIn(0f, usableHeightPx)
                    }
                }
        )

        // 氣泡在右半邊時，文字面板放在氣泡左側
        BubbleSideLabel(
            uiState = uiState,
            content = content,
            isOnBubbleRight = !isOnRight,
            onClick = onClick,
            onLabelShown = onLabelShown,
            onLabelDismissed = onLabelDismissed,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset {
                    // Left of the bubble, the panel's right edge sits labelGap before the bubble;
                    // right of it, the panel starts labelGap after the bubble's right edge.
                    val bubbleLeft = edgePaddingPx + xOffsetPx
                    // y centres the panel on the bubble vertically. For example, a 28dp-tall panel
                    // beside a 56dp bubble is raised by another 14dp.
                    IntOffset(
                        x = if (isOnRight) {
                            (bubbleLeft - labelGapPx - labelSize.width).roundToInt()
                        } else {
                            (bubbleLeft + bubbleSizePx + labelGapPx).roundToInt()
                        },
                        y = -(
                            bottomPaddingPx +
                                yOffsetPx +
                                ((bubbleSizePx - labelSize.height) / 2f)
                            ).roundToInt()
                    )
                }
                .onSizeChanged { labelSize = it }
        )
    }
}

@Composable
private fun BubbleBody(
    uiState: CmReachBubbleUiState,
    content: CmReachBubbleContent,
    onShown: () -> Unit,
    onClick: () -> Unit,
    onClose: () -> Unit,
    onImageFailed: () -> Unit,
    dragModifier: Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(modifier = dragModifier) {
        val imageUrl = content.imageUrl
        // The image is used only until uiState marks it failed. After that, the same content is
        // drawn with the text fallback branch below.
        if (!uiState.isImageFailed && !imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = content.text ?: content.name.orEmpty(),
                modifier = Modifier
                    .size(BUBBLE_SIZE)
                    .clickable(onClick = onClick),
                contentScale = ContentScale.Fit,
                onState = { imageState ->
                    when (imageState) {
                        is AsyncImagePainter.State.Success -> {
                            // Success and Error are the only image states that report upward;
                            // loading and empty states are ignored.
                            onShown()
                        }

                        is AsyncImagePainter.State.Error -> {
                            onImageFailed()
                        }

                        else -> Unit
                    }
                }
            )
        } else {
            val text = content.text
            if (text.isNullOrBlank()) {
                // Keyed on contentId, so with no image and no text the failure is reported once
                // per content, not on every recomposition.
                LaunchedEffect(content.contentId) {
                    onImageFailed()
                }
            } else {
                // The text fallback counts as shown as soon as it enters composition with a
                // contentId; no loading step is involved.
                LaunchedEffect(content.contentId) {
                    onShown()
                }
                Surface(
                    modifier = Modifier
                        .size(BUBBLE_SIZE)
                        .clickable(onClick = onClick),
                    color = extensionColorScheme.surfacePrimary,
                    shape = CircleShape,
                    elevation = 4.dp
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            text = text.take(MAX_LABEL_LENGTH),
                            modifier = Modifier.padding(8.dp),
                            fontSize = 12.textDp,
                            lineHeight = 1.2.em,
                            color = extensionColorScheme.textAndIconPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
            }
        }

        // Declared after the content, so it draws on top of it, pushed out of the top-right corner
        // by the overhang. clip comes before background, which makes the background circular.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "關閉",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(
                    x = CLOSE_BUTTON_OVERHANG,
                    y = -CLOSE_BUTTON_OVERHANG
                )
                .size(CLOSE_BUTTON_SIZE)
                .clip(CircleShape)
                .background(CLOSE_BUTTON_BACKGROUND)
                .padding(2.dp)
                .clickable(onClick = onClose),
            tint = Color.White
        )
    }
}

@Composable
private fun BubbleSideLabel(
    uiState: CmReachBubbleUiState,
    content: CmReachBubbleContent,
    isOnBubbleRight: Boolean,
    onClick: () -> Unit,
    onLabelShown: () -> Unit,
    onLabelDismissed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val text = content.text
    // The panel appears only when there is text and the state allows it; the bubble itself does
    // not depend on this flag.
    if (text.isNullOrBlank() || !uiState.isLabelVisible) return

    // Runs each time the panel enters composition for a contentId, including after the flag hides
    // it and shows it again.
    LaunchedEffect(content.contentId) {
        onLabelShown()
    }

    // The corner facing the bubble's top is squared off: top-left when the panel sits right of the
    // bubble, top-right when it sits left.
    val shape = if (isOnBubbleRight) {
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = LABEL_CORNER_RADIUS,
            bottomEnd = LABEL_CORNER_RADIUS,
            bottomStart = LABEL_CORNER_RADIUS
        )
    } else {
        RoundedCornerShape(
            topStart = LABEL_CORNER_RADIUS,
            topEnd = 0.dp,
            bottomEnd = LABEL_CORNER_RADIUS,
            bottomStart = LABEL_CORNER_RADIUS
        )
    }

    Surface(
        modifier = modifier,
        color = LABEL_BACKGROUND,
        shape = shape,
        elevation = 4.dp
    ) {
        // The wider padding is on the text side and the narrower on the close-icon side.
        Row(
            modifier = Modifier.padding(
                start = if (isOnBubbleRight) 8.dp else 6.dp,
                end = if (isOnBubbleRight) 6.dp else 8.dp,
                top = 4.dp,
                bottom = 4.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val labelContent: @Composable () -> Unit = {
                Text(
                    text = text.take(MAX_LABEL_LENGTH),
                    modifier = Modifier
                        .widthIn(max = LABEL_MAX_WIDTH)
                        .clickable(onClick = onClick),
                    color = Color.White,
                    fontSize = 14.textDp,
                    lineHeight = 1.4.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            val closeContent: @Composable () -> Unit = {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "關閉文字",
                    modifier = Modifier
                        .size(LABEL_CLOSE_SIZE)
                        .clip(CircleShape)
                        .background(LABEL_CLOSE_BACKGROUND)
                        .padding(2.dp)
                        .clickable(onClick = onLabelDismissed),
                    tint = Color.White
                )
            }

            // The close icon always sits at the panel's outer end, away from the bubble.
            if (isOnBubbleRight) {
                labelContent()
                Spacer(modifier = Modifier.size(LABEL_ITEM_GAP))
                closeContent()
            } else {
                closeContent()
                Spacer(modifier = Modifier.size(LABEL_ITEM_GAP))
                labelContent()
            }
        }
    }
}

@Composable
private fun CloseFabZone(isActive: Boolean, modifier: Modifier = Modifier) {
    // The zone spans the full width at the bottom, darkening from transparent at its top edge to
    // black at the bottom.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(CLOSE_ZONE_HEIGHT)
            .background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color.Black
                )
            )
            .padding(top = 16.dp, bottom = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "拖曳以關閉",
                color = Color.White,
                fontSize = if (isActive) 16.textDp else 14.textDp,
                lineHeight = 1.4.em
            )
            Spacer(modifier = Modifier.size(8.dp))
            val iconSize = if (isActive) CLOSE_ZONE_ICON_ACTIVE_SIZE else CLOSE_ZONE_ICON_SIZE
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .border(2.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "拖曳以關閉",
                    modifier = Modifier.size(iconSize / 2),
                    tint = Color.White
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CmReachFloatingBubblePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
