package com.privovio.publicfeature.feature.inventory.utils

import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.em
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 取得千分位隔開
 */
internal val INTEGER_FORMATTER_THOUSAND_GROUPING by lazy { DecimalFormat("#,##0") }

/**
 * 取得百分位捨位模式
 */
internal val DECIMAL_FORMATTER_HUNDREDTHS by lazy { DecimalFormat("0.00") }

/**
 * 預設的 Loading 間隔
 */
internal val DEFAULT_LOADING_INTERVALS =
    floatArrayOf(0.00F, 0.00F, 0.00F, 0.02F, 0.03F, 0.06F, 0.07F, 0.09F)

/**
 * 預設的 Loading 間隔時間
 */
const val DEFAULT_LOADING_DELAY_TIME_IN_MILLIS = 800L

/**
 * LineHeight 減到最少
 */
internal val INVENTORY_TIGHT_LINE_HEIGHT = 1.em

/**
 * 文字 LineHeight 減到最少
 */
internal val INVENTORY_TIGHT_LINE_HEIGHT_STYLE = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.Both,
    mode = LineHeightStyle.Mode.Tight
)

/**
 * Loading's maximum progress value
 */
const val MAX_COMPOSE_PROGRESS = 1.0F

/**
 * Emits a loading progress that starts at 0 and grows by a random interval after each delay
 * until it reaches [MAX_COMPOSE_PROGRESS].
 */
internal fun getInventoryLoadingProgressFlow(
    intervals: FloatArray = DEFAULT_LOADING_INTERVALS,
    delayTimeInMillis: Long = DEFAULT_LOADING_DELAY_TIME_IN_MILLIS
): Flow<Float> =
    flow {
        var currentProgress = 0.0F

        // The 0 is emitted at once, before the first delay.
        emit(currentProgress)

        while (currentProgress < MAX_COMPOSE_PROGRESS) {
            // random() throws on an empty array. A zero pick leaves progress unchanged for that
            // step, so an all-zero array never ends the flow.
            currentProgress += intervals.random()

            delay(delayTimeInMillis)

            // The last value is not clamped, so it can pass MAX_COMPOSE_PROGRESS, e.g. 0.98 + 0.09
            // = 1.07.
            emit(currentProgress)
        }
    }
