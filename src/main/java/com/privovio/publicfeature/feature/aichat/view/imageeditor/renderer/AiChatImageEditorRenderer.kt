/*
 * Composites brush strokes onto a mutable ARGB_8888 copy of the source bitmap. Stroke points are
 * fractions scaled by the bitmap's width and height, and stroke width is a fraction of the shorter
 * side, never below MIN_STROKE_PIXELS. One-point strokes draw as filled dots and longer ones as
 * round-capped, round-joined paths, in list order, so later strokes cover earlier ones.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor.renderer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import kotlin.ranges.coerceAtLeast

/**
 * 把原始圖片與所有 brush 筆畫合成為單一 Bitmap。
 *
 * @param source 原始圖片。
 * @param strokes 目前所有筆畫，座標為相對於 source 寬高的比例值。
 */
fun flattenBrushStrokes(
    source: Bitmap,
    strokes: List<AiChatImageEditOperation.BrushStroke>,
): Bitmap {
    val width = source.width
    val height = source.height
    val output = source.copy(Bitmap.Config.ARGB_8888, true)
    if (strokes.isEmpty()) return output

    val canvas = Canvas(output)
    // Width uses the shorter side so thickness matches in either orientation: 0.01 on 1080x1920
    // gives 10.8 px.
    val minSide = minOf(width, height).toFloat()

    strokes.forEach { stroke ->
        val pixelWidth = (stroke.widthFraction * minSide).coerceAtLeast(MIN_STROKE_PIXELS)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = stroke.colorArgb
            style = Paint.Style.STROKE
            strokeWidth = pixelWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        // A single point draws a filled circle of diameter pixelWidth, and an empty point list
        // draws nothing.
        if (stroke.points.size == 1) {
            val point = stroke.points.first()
            val fillPaint = Paint(paint).apply { style = Paint.Style.FILL }
            canvas.drawCircle(point.x.mapX(width), point.y.mapY(height), pixelWidth / 2f, fillPaint)
        } else if (stroke.points.size > 1) {
            val path = Path()
            val first = stroke.points.first()
            path.moveTo(first.x.mapX(width), first.y.mapY(height))
            for (i in 1 until stroke.points.size) {
                val point = stroke.points[i]
                path.lineTo(point.x.mapX(width), point.y.mapY(height))
            }
            canvas.drawPath(path, paint)
        }
    }

    return output
}

/**
 * This floor keeps very small width fractions visible.
 */
private const val MIN_STROKE_PIXELS = 2f

private fun Float.mapX(width: Int) = this * width

private fun Float.mapY(height: Int) = this * height
