/*
 * Picks a font size for a piece of text by measuring it at shrinking sizes until it fits the
 * incoming layout constraints, then draws a material Text at that size. The String overload wraps
 * its text and delegates to the AnnotatedString overload. That overload resolves the target and
 * minimum sizes, merges the style, and builds a measure policy for SubcomposeLayout. At measure
 * time, calculateOptimalFontSize repeatedly asks shouldShrinkFont whether the current size
 * overflows, with the loop capped by calculateMaxIterations. The chosen size is then subcomposed
 * into Text, measured with the same constraints and placed at the origin.
 */
package com.privovio.publicfeature.ui.foundation.component.text

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import kotlin.math.ln
import kotlin.math.roundToInt

/**
 * @description 縮放文字: 給定大字體, 自動縮放直到適當大小.
 */

// 每次迭代縮放比例
private const val SHRINK_FACTOR: Double = 0.9

// 預設最小字體大小（僅在 minFontSize 為 Unspecified 時使用）
private val DEFAULT_MIN_FONT_SIZE: TextUnit = 6.sp

// 預設目標字體大小（僅在 targetFontSize 為 Unspecified 且 style.fontSize 也為 Unspecified 時使用）
private val DEFAULT_TARGET_FONT_SIZE: TextUnit = 14.sp

/**
 * 將 [targetFontSize] 對應至 Compose 內建 `BasicText` 的 `TextAutoSize.StepBased(maxFontSize = ...)`，
 * 其餘屬性則改由 `TextStyle` 承接、`color` 以 `{ color }` lambda 形式傳入。
 *
 * ### 替換範例
 * ```
 * // 之前：
 * AutoSizeText(
 *     text = "hello",
 *     targetFontSize = 24.sp,
 *     minFontSize = 10.sp,
 *     color = Color.Red,
 *     fontWeight = FontWeight.Bold,
 *     maxLines = 1,
 * )
 *
 * // 之後：
 * BasicText(
 *     text = "hello",
 *     autoSize = TextAutoSize.StepBased(
 *         minFontSize = 10.sp,
 *         maxFontSize = 24.sp,
 *     ),
 *     style = TextStyle(fontWeight = FontWeight.Bold),
 *     color = { Color.Red },
 *     maxLines = 1,
 * )
 * ```
 *
 * 若原本 [targetFontSize] 未指定且 `style.fontSize` 也未指定，原行為會 fallback 為 14.sp，
 * 改用 `TextAutoSize.StepBased` 時可顯式指定 `maxFontSize = 14.sp` 以保留等價行為。
 */
@Composable
@Deprecated(
    message = "請改用 Compose 內建的 BasicText + autoSize 參數。將 targetFontSize 對應至 " +
        "TextAutoSize.StepBased 的 maxFontSize，color / fontWeight / lineHeight 等屬性移至 " +
        "TextStyle，color 以 lambda 形式傳入。最小字體大小可使用 DEFAULT_AUTO_SIZE_MIN_FONT_SIZE 常數。",
    replaceWith = ReplaceWith(
        expression = "BasicText(" +
            "text = text, " +
            "modifier = modifier, " +
            "style = TextStyle(" +
            "fontWeight = fontWeight, " +
            "fontStyle = fontStyle, " +
            "fontFamily = fontFamily, " +
            "letterSpacing = letterSpacing, " +
            "textDecoration = textDecoration, " +
            "textAlign = textAlign, " +
            "lineHeight = lineHeight" +
            "), " +
            "color = { color }, " +
            "maxLines = maxLines, " +
            "overflow = overflow, " +
            "autoSize = TextAutoSize.StepBased(" +
            "minFontSize = DEFAULT_AUTO_SIZE_MIN_FONT_SIZE.sp, " +
            "maxFontSize = targetFontSize" +
            ")" +
            ")",
        imports = [
            "androidx.compose.foundation.text.BasicText",
            "androidx.compose.foundation.text.TextAutoSize",
            "androidx.compose.ui.text.TextStyle",
            "com.privovio.publicfeature.ui.foundation.component.text.DEFAULT_AUTO_SIZE_MIN_FONT_SIZE",
        ],
    ),
)
/**
 * Converts the plain string into an AnnotatedString with no spans and forwards every other
 * argument unchanged, so both overloads size and draw identically.
 */
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    targetFontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    AutoSizeText(
        text = AnnotatedString(text),
        modifier = modifier,
        color = color,
        targetFontSize = targetFontSize,
        minFontSize = minFontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        onTextLayout = onTextLayout,
        style = style,
        maxLines = maxLines,
        overflow = overflow
    )
}

/**
 * 將 [targetFontSize] 對應至 Compose 內建 `BasicText` 的 `TextAutoSize.StepBased(maxFontSize = ...)`，
 * 其餘屬性則改由 `TextStyle` 承接、`color` 以 `{ color }` lambda 形式傳入。
 *
 * ### 替換範例
 * ```
 * // 之前：
 * AutoSizeText(
 *     text = buildAnnotatedString { append("hello") },
 *     targetFontSize = 24.sp,
 *     minFontSize = 10.sp,
 *     color = Color.Red,
 *     fontWeight = FontWeight.Bold,
 *     maxLines = 1,
 * )
 *
 * // 之後：
 * BasicText(
 *     text = buildAnnotatedString { append("hello") },
 *     autoSize = TextAutoSize.StepBased(
 *         minFontSize = 10.sp,
 *         maxFontSize = 24.sp,
 *     ),
 *     style = TextStyle(fontWeight = FontWeight.Bold),
 *     color = { Color.Red },
 *     maxLines = 1,
 * )
 * ```
 *
 * 若原本 [targetFontSize] 未指定且 `style.fontSize` 也未指定，原行為會 fallback 為 14.sp，
 * 改用 `TextAutoSize.StepBased` 時可顯式指定 `maxFontSize = 14.sp` 以保留等價行為。
 */
@Composable
@Deprecated(
    message = "請改用 Compose 內建的 BasicText + autoSize 參數。將 targetFontSize 對應至 " +
        "TextAutoSize.StepBased 的 maxFontSize，color / fontWeight / lineHeight 等屬性移至 " +
        "TextStyle，color 以 lambda 形式傳入。最小字體大小可使用 DEFAULT_AUTO_SIZE_MIN_FONT_SIZE 常數。",
    replaceWith = ReplaceWith(
        expression = "BasicText(" +
            "text = text, " +
            "modifier = modifier, " +
            "style = TextStyle(" +
            "fontWeight = fontWeight, " +
            "fontStyle = fontStyle, " +
            "fontFamily = fontFamily, " +
            "letterSpacing = letterSpacing, " +
            "textDecoration = textDecoration, " +
            "textAlign = textAlign, " +
            "lineHeight = lineHeight" +
            "), " +
            "color = { color }, " +
            "maxLines = maxLines, " +
            "overflow = overflow, " +
            "autoSize = TextAutoSize.StepBased(" +
            "minFontSize = DEFAULT_AUTO_SIZE_MIN_FONT_SIZE.sp, " +
            "maxFontSize = targetFontSize" +
            ")" +
            ")",
        imports = [
            "androidx.compose.foundation.text.BasicText",
            "androidx.compose.foundation.text.TextAutoSize",
            "androidx.compose.ui.text.TextStyle",
            "com.privovio.publicfeature.ui.foundation.component.text.DEFAULT_AUTO_SIZE_MIN_FONT_SIZE",
        ],
    ),
)
/**
 * All sizing happens at measure time rather than composition time, because the fitting size
 * depends on the Constraints that only SubcomposeLayout's measure block receives; the Text is
 * composed after the size is known.
 */
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    targetFontSize: TextUnit = TextUnit.Unspecified,
    minFontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Density and the font resolver feed the off-screen paragraph measurement and are keys of the
    // measure policy, so a change in either rebuilds the policy and re-fits the text.
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current

    // 解析目標字體大小：如果未指定，按優先順序使用 style.fontSize 或 14.sp
    val resolvedTargetFontSize = remember(targetFontSize, style.fontSize) {
        // For example, with targetFontSize Unspecified and style.fontSize 18.sp this yields 18.sp;
        // if both are Unspecified it yields 14.sp.
        resolveTargetFontSize(targetFontSize, style.fontSize)
    }
    // 解析最小字體大小：如果未指定，使用預設值 6.sp
    val resolvedMinFontSize = remember(minFontSize) {
        // The minimum is not checked against the target here; when it is larger,
        // calculateMaxIterations returns 0 and the final clamp in calculateOptimalFontSize returns
        // the minimum, so text can end up bigger than the target.
        if (minFontSize.isUnspecified) DEFAULT_MIN_FONT_SIZE else minFontSize
    }

    // 快取 TextStyle 避免每次重組都建立新物件
    val textStyle = remember(
        style, color, fontWeight, fontStyle, fontFamily, letterSpacing,
        textDecoration, textAlign, lineHeight
    ) {
        // Measurement style built from the style merged with the explicit parameters; the
        // remember keys must list every field it reads.
        style.merge(TextStyle(
            color = color,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight
        ))
    }

    // 快取 SubcomposeLayout 的測量策略
    val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
        text, modifier, color, fontStyle, fontWeight, fontFamily,
        letterSpacing, textDecoration, textAlign, lineHeight, onTextLayout,
        style, maxLines, overflow, resolvedTargetFontSize, resolvedMinFontSize,
        textStyle, density, fontFamilyResolver
    ) {
        { constraints ->
            val finalFontSize =
                calculateOptimalFontSize(
                    text = text,
                    targetFontSize = resolvedTargetFontSize,
                    minFontSize = resolvedMinFontSize,
                    textStyle = textStyle,
                    constraints = constraints,
                    maxLines = maxLines,
                    density = density,
                    fontFamilyResolver = fontFamilyResolver
                )

            // 使用 SubcomposeLayout 在找到最終字體大小後進行測量
            val placeable = subcompose(Unit) {
                // Text receives the explicit parameters and the original style rather than the
                // merged textStyle; the separate fontSize argument overrides style.fontSize, so
                // the measured size is the one drawn. The caller's modifier is applied here,
                // inside the subcomposition, so it also shapes the measured placeable.
                Text(
                    text = text,
                    modifier = modifier,
                    color = color,
                    fontSize = finalFontSize,
                    fontStyle = fontStyle,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily,
                    letterSpacing = letterSpacing,
                    textDecoration = textDecoration,
                    textAlign = textAlign,
                    lineHeight = lineHeight,
                    overflow = overflow,
                    maxLines = maxLines,
                    onTextLayout = onTextLayout,
                    style = style
                )
            }.first().measure(constraints)

            // The layout takes exactly the Text's measured size, so the outer node adds no space
            // of its own.
            layout(placeable.width, placeable.height) {
                // placeRelative mirrors the x position in right-to-left layouts; with x at 0 the
                // Text sits at the start edge.
                placeable.placeRelative(0, 0)
            }
        }
    }

    // No modifier is passed here because the caller's modifier is already attached to the inner
    // Text.
    SubcomposeLayout(measurePolicy = measurePolicy)
}

/**
 * 解析最終使用的目標字體大小：
 * 1. 若 targetFontSize 已指定，直接使用
 * 2. 若 targetFontSize 未指定但 styleFontSize 有指定，使用 styleFontSize
 * 3. 若兩者都未指定，使用預設值 14.sp
 */
internal fun resolveTargetFontSize(targetFontSize: TextUnit, styleFontSize: TextUnit): TextUnit {
    // Branches are tried in order, so an explicit targetFontSize wins even when style.fontSize is
    // also set.
    return when {
        targetFontSize.isSpecified -> targetFontSize
        styleFontSize.isSpecified -> styleFontSize
        else -> DEFAULT_TARGET_FONT_SIZE
    }
}

/**
 * 計算最佳字體大小以適應約束條件.
 * 使用「測試並縮放」(Test-and-Shrink) 策略，從最大字體開始逐步測試並縮小.
 */
private fun calculateOptimalFontSize(
    text: AnnotatedString,
    targetFontSize: TextUnit,
    minFontSize: TextUnit,
    textStyle: TextStyle,
    constraints: Constraints,
    maxLines: Int,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): TextUnit {
    // 空字串直接返回目標字體大小
    if (text.isEmpty()) {
        // Empty text has nothing to overflow, so no paragraph is measured and the target size is
        // used as is.
        return targetFontSize
    }

    // 無寬度限制，直接返回目標字體大小
    if (constraints.maxWidth == Constraints.Infinity) {
        // With unbounded width the text can never be forced to wrap, so measurement is skipped
        // even if the height is bounded.
        return targetFontSize
    }

    // 計算迭代上限，避免無限迴圈
    val maxIterations = calculateMaxIterations(targetFontSize, minFontSize)

    // Shrinking always starts from the resolved target, so every measure pass re-runs the full
    // search instead of continuing from an earlier result.
    var currentFontSize = targetFontSize
    var iterations = 0

    // 反覆縮小字體直到:
    // 1. 達到最小字體大小
    // 2. 達到迭代上限
    // 3. 找到適合的字體大小
    while (iterations < maxIterations &&
        shouldShrinkFont(
            text = text,
            fontSize = currentFontSize,
            textStyle = textStyle,
            constraints = constraints,
            maxLines = maxLines,
            density = density,
            fontFamilyResolver = fontFamilyResolver
        ) &&
        currentFontSize > minFontSize
    ) {
        // Each pass multiplies by 0.9, e.g. 24 → 21.6 → 19.44 sp. The loop condition checks the
        // iteration cap first, then measures, then compares against the minimum, so the size can
        // drop just below the minimum on the last pass. The return after the loop clamps it back,
        // e.g. 24 × 0.9^14 ≈ 5.49 sp is returned as 6 sp.
        currentFontSize *= SHRINK_FACTOR.toFloat()
        iterations++
    }

    // 確保字體大小不低於最小值
    return if (currentFontSize < minFontSize) minFontSize else currentFontSize
}

/**
 * 根據字體大小範圍計算最大迭代次數，避免過度迭代。
 * 迭代次數以伸縮字體範圍決定，範圍較大者最大迭代次數較大。
 */
internal fun calculateMaxIterations(targetFontSize: TextUnit, minFontSize: TextUnit): Int {
    // 檢查無效的輸入值（包括 SP 和 EM 單位）
    if (targetFontSize.isUnspecified ||
        minFontSize.isUnspecified ||
        targetFontSize.value.isNaN() ||
        minFontSize.value.isNaN() ||
        targetFontSize.value <= 0 ||
        minFontSize.value <= 0
    ) {
        // Returning 0 means the shrink loop never runs, so the caller returns the target, or the
        // minimum if the target is smaller. Only raw values are compared, so the ratio is
        // meaningful only when both sizes use the same unit.
        return 0
    }

    // 安全的除法計算
    val ratio = targetFontSize.value / minFontSize.value
    if (ratio <= 1.0f) {
        // A target no larger than the minimum leaves nothing to shrink through.
        return 0
    }

    // Counts how many 0.9 steps cover the range, plus one. For target 24 sp and min 6 sp, the
    // ratio is 4 and ln 4 / ln(1/0.9) ≈ 13.16, which rounds to 13; adding 1 gives 14, enough for
    // 24 × 0.9^14 ≈ 5.49 sp to pass the minimum.
    val maxIterations = (ln(ratio.toDouble()) / ln(1 / SHRINK_FACTOR)).roundToInt() + 1
    return maxIterations
}

/**
 * 檢查當前字體大小是否需要再縮小.
 * 透過實際測量 MultiParagraph 並比對是否超出 constraints 以及 maxLines.
 */
private fun shouldShrinkFont(
    text: AnnotatedString,
    fontSize: TextUnit,
    textStyle: TextStyle,
    constraints: Constraints,
    maxLines: Int,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): Boolean {
    // Any exception thrown while measuring counts as "does not fit", so shrinking continues until
    // the minimum or the iteration cap stops the loop.
    return try {
        // Measurement uses textStyle, the style argument merged with the explicit parameters, as
        // when drawing.
        val testStyle = textStyle.copy(fontSize = fontSize)
        // New intrinsics are built for every candidate size, so each loop pass costs a full text
        // shaping of the whole string.
        val paragraphIntrinsics = MultiParagraphIntrinsics(
            annotatedString = text,
            style = testStyle,
            placeholders = emptyList(),
            density = density,
            fontFamilyResolver = fontFamilyResolver
        )
        // Only the width is bounded and lines are unlimited, so the paragraph wraps fully;
        // lineCount and height then reflect the complete text, not a truncated layout.
        val paragraph = MultiParagraph(
            intrinsics = paragraphIntrinsics,
            constraints = Constraints(maxWidth = constraints.maxWidth),
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Clip
        )
        // A size fits only when all three limits hold. For example, with maxLines 1, text that
        // wraps onto two lines at 20 sp reports true, and the loop tries 18 sp next.
        paragraph.height > constraints.maxHeight ||
            paragraph.width > constraints.maxWidth ||
            paragraph.lineCount > maxLines
    } catch (_: Exception) {
        // 測量失敗時，保守地返回 true
        true
    }
}
