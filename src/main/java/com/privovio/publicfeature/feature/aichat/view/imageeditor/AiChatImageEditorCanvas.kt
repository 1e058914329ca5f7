/*
 * Shows an image fitted inside a padded container and lets the user draw freehand strokes on top
 * of it. The composable works out the letterboxed rectangle the image occupies via fitSize. It
 * turns drag positions into coordinates normalized to that rectangle and buffers them in a state
 * list until the drag ends, then hands one BrushStroke to the caller. Finished strokes come back
 * in through the caller's list and are redrawn by drawNormalizedStroke, which maps normalized
 * points back to pixels, so strokes stay pinned to the image when the container size changes.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlin.math.min

// 筆刷寬度相對於顯示區短邊的比例
private const val BRUSH_WIDTH_FRACTION = 0.02f

/**
 * AI 聊天圖片編輯器的畫布元件。
 *
 * 透過巢狀 Box 同時處理「圖片顯示」與「筆刷繪製」兩層，
 * 顯示位置與圖片原始比例完全對齊（fit 進容器，邊緣可能有留白但不裁切）。
 *
 * @param image 要編輯的來源圖片
 * @param strokes 已完成的筆刷線條清單（由上層持有）
 * @param brushColor 拖曳時新增線條所使用的顏色
 * @param isBrushMode 是否開啟繪製模式；false 時不接手任何 pointer 事件
 * @param onStrokeAdded 拖曳結束、產出一筆 [AiChatImageEditOperation.BrushStroke] 時由上層收下
 */
@Composable
fun AiChatImageEditorCanvas(
    image: ImageBitmap,
    strokes: List<AiChatImageEditOperation.BrushStroke>,
    brushColor: Color,
    isBrushMode: Boolean,
    onStrokeAdded: (AiChatImageEditOperation.BrushStroke) -> Unit,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // A zero height would make the division meaningless, so the ratio falls back to 1, which
        // is treated as a square image.
        val aspectRatio = if (image.height > 0) {
            image.width.toFloat() / image.height
        } else {
            1f
        }
        // These are the pixel constraints of the content area, which is already reduced by the
        // 16dp padding, so the image rectangle is computed inside the padded area.
        val container = constraints
        val containerWidthPx = container.maxWidth.toFloat()
        val containerHeightPx = container.maxHeight.toFloat()

        // fit 進容器時計算實際顯示尺寸與左上角 offset（letterbox）
        val displaySize = remember(containerWidthPx, containerHeightPx, aspectRatio) {
            // Example: a 1000x500 container and a 600x400 image (ratio 1.5) give a 750x500 display
            // size.
            fitSize(containerWidthPx, containerHeightPx, aspectRatio)
        }
        val displayWidth = displaySize.width
        val displayHeight = displaySize.height
        // Centering offsets for the letterbox; with the example above, offsetX is 125 and offsetY
        // is 0. This matches where the Image draws, since ContentScale.Fit with the default center
        // alignment places the fitted image in the middle of the same box.
        val offsetX = (containerWidthPx - displayWidth) / 2f
        val offsetY = (containerHeightPx - displayHeight) / 2f

        // 進行中的線段，存 normalized 座標
        val inProgressPoints = remember { mutableStateListOf<Offset>() }
        // 是否正在畫線，用於決定是否繪製 inProgressPoints
        val isDrawing = remember { mutableStateOf(false) }
        // 筆刷顏色用 rememberUpdatedState 包，避免在 pointerInput 內拿到 stale 色彩
        val latestBrushColor = rememberUpdatedState(brushColor)

        // 取 normalized 座標：拖曳位置 - 圖片左上 → 限制到 [0,1]
        fun Offset.toNormalized(): Offset {
            // Example: a touch at (500, 250) with offsets 125/0 and a 750x500 display gives (0.5,
            // 0.5). Touches in the letterbox margins are clamped onto the nearest image edge
            // instead of leaving the image.
            val nx = ((x - offsetX) / displayWidth).coerceIn(0f, 1f)
            val ny = ((y - offsetY) / displayHeight).coerceIn(0f, 1f)
            return Offset(nx, ny)
        }

        // Outside brush mode, no pointerInput is attached, so touches pass through to whatever
        // handles them higher up.
        val baseGestureModifier = if (isBrushMode) {
            // Keyed on the display size and offsets so the gesture block restarts and toNormalized
            // reads the current size and offsets. Color changes do not restart it because the color
            // comes through latestBrushColor.
            Modifier.pointerInput(displayWidth, displayHeight, offsetX, offsetY) {
                // Start clears any leftover points and records the first one, and each drag event
                // appends a point. End emits the stroke, while cancel throws the points away
                // without emitting anything. Both set isDrawing back to false, so the preview line
                // disappears.
                detectDragGestures(
                    onDragStart = { offset ->
                        isDrawing.value = true
                        inProgressPoints.clear()
                        inProgressPoints.add(offset.toNormalized())
                    },
                    onDrag = { change, _ ->
                        change.consume()
                        inProgressPoints.add(change.position.toNormalized())
                    },
                    onDragEnd = {
                        if (inProgressPoints.isNotEmpty()) {
                            // toList takes a snapshot before the list is cleared just below, so
                            // the emitted stroke keeps its points. The color is read through
                            // latestBrushColor so that a color change made during a drag is still
                            // picked up, even though the gesture block did not restart.
                            onStrokeAdded(
                                AiChatImageEditOperation.BrushStroke(
                                    points = inProgressPoints.toList(),
                                    colorArgb = latestBrushColor.value.toArgb(),
                                    widthFraction = BRUSH_WIDTH_FRACTION
                                )
                            )
                        }
                        inProgressPoints.clear()
                        isDrawing.value = false
                    },
                    onDragCancel = {
                        inProgressPoints.clear()
                        isDrawing.value = false
                    }
                )
            }
        } else {
            Modifier
        }

        // The Image and the Canvas share the same full-size box, and the Canvas sits on top, so it
        // receives the pointer events and draws over the image.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // 圖片本身
            Image(
                painter = BitmapPainter(image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Fit
            )
            // 畫布填滿容器以接手 pointer 事件，線條依圖片顯示區域換算座標
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .then(baseGestureModifier)
            ) {
                // 先畫已完成線段
                strokes.forEach { stroke ->
                    drawNormalizedStroke(
                        points = stroke.points,
                        color = Color(stroke.colorArgb),
                        widthFraction = stroke.widthFraction,
                        offsetX = offsetX,
                        offsetY = offsetY,
                        displayWidth = displayWidth,
                        displayHeight = displayHeight
                    )
                }
                // 再畫拖曳中的線段
                if (isDrawing.value && inProgressPoints.isNotEmpty()) {
                    // This block reads isDrawing and inProgressPoints, which are both state, so
                    // the Canvas redraws as each drag point is added. Here the color comes from
                    // brushColor in the current composition.
                    drawNormalizedStroke(
                        points = inProgressPoints.toList(),
                        color = brushColor,
                        widthFraction = BRUSH_WIDTH_FRACTION,
                        offsetX = offsetX,
                        offsetY = offsetY,
                        displayWidth = displayWidth,
                        displayHeight = displayHeight
                    )
                }
            }
        }
    }
}

/**
 * 將容器尺寸依照圖片比例 fit 進容器，回傳實際顯示的 (width, height)。
 */
private fun fitSize(
    containerWidth: Float,
    containerHeight: Float,
    aspectRatio: Float
): androidx.compose.ui.geometry.Size {
    // If the container has no size or the ratio is not positive, the container size is returned,
    // clamped to zero or more, and the image is not fitted.
    if (containerWidth <= 0f || containerHeight <= 0f || aspectRatio <= 0f) {
        return androidx.compose.ui.geometry.Size(
            containerWidth.coerceAtLeast(0f),
            containerHeight.coerceAtLeast(0f)
        )
    }
    // Example: a 400x800 container has a ratio of 0.5, which is not above 1.5, so the width stays
    // 400 and the height becomes about 266.7. When the two ratios are equal, either branch would
    // give the full container.
    val containerRatio = containerWidth / containerHeight
    return if (containerRatio > aspectRatio) {
        // 容器較寬，圖片以高度為主
        val h = containerHeight
        val w = h * aspectRatio
        androidx.compose.ui.geometry.Size(w, h)
    } else {
        // 容器較高，圖片以寬度為主
        val w = containerWidth
        val h = w / aspectRatio
        androidx.compose.ui.geometry.Size(w, h)
    }
}

/**
 * 在 DrawScope 內依 normalized 座標繪製線條。
 * normalized (0,0) 對應圖片左上、(1,1) 對應圖片右下；widthFraction 相對於顯示區短邊。
 */
private fun DrawScope.drawNormalizedStroke(
    points: List<Offset>,
    color: Color,
    widthFraction: Float,
    offsetX: Float,
    offsetY: Float,
    displayWidth: Float,
    displayHeight: Float
) {
    if (points.isEmpty()) return
    // Stroke width scales with the shorter display side: 500 px times 0.02 gives 10 px. The 2 px
    // floor keeps lines visible on very small displays.
    val strokeWidthPx = (min(displayWidth, displayHeight) * widthFraction).coerceAtLeast(2f)
    // A one-point list would make a path with no segments, so it is drawn as a dot whose diameter
    // equals the stroke width.
    if (points.size == 1) {
        // 單點僅畫一個圓點
        val p = points.first()
        drawCircle(
            color = color,
            radius = strokeWidthPx / 2f,
            center = Offset(offsetX + p.x * displayWidth, offsetY + p.y * displayHeight)
        )
        return
    }
    // Each point is mapped back to pixels as offset plus normalized value times display size,
    // which is the inverse of toNormalized.
    val path = Path().apply {
        val first = points.first()
        moveTo(offsetX + first.x * displayWidth, offsetY + first.y * displayHeight)
        for (i in 1 until points.size) {
            val point = points[i]
            lineTo(offsetX + point.x * displayWidth, offsetY + point.y * displayHeight)
        }
    }
    // Round caps and joins smooth the corners between the straight segments of the polyline.
    drawPath(
        path = path,
        color = color,
        style = Stroke(
            width = strokeWidthPx,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
    )
}

@Composable
@Preview
private fun AiChatImageEditorCanvasPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // 預覽以純色塊模擬圖片，僅用來驗證畫布接線
        AiChatImageEditorCanvas(
            image = run {
                // A 600x400 dark gray bitmap gives a 1.5 ratio, so letterboxing shows up in most
                // preview sizes.
                val bitmap = android.graphics.Bitmap.createBitmap(
                    600,
                    400,
                    android.graphics.Bitmap.Config.ARGB_8888
                ).also { b ->
                    android.graphics.Canvas(b).drawColor(android.graphics.Color.DKGRAY)
                }
                bitmap.asImageBitmap()
            },
            strokes = emptyList(),
            brushColor = Color.Red,
            isBrushMode = true,
            onStrokeAdded = {}
        )
    }
}
