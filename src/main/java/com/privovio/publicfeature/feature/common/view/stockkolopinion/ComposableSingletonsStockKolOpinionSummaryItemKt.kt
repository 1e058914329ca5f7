/*
 * Holds four fixed composable lambdas that each render StockKolOpinionSummaryItem with a
 * hard-coded StockKolOpinionSummary and three remembered no-op callbacks. The samples vary the
 * media type (two Youtube, two Podcast) and the sentiment (Bullish, Bearish, Neutral, Unknown).
 * They also vary the view count and how far publishTime is moved back from taiwanTime. Each lambda
 * is created once with the singleton. On each call it either skips its group when shouldExecute
 * declines, or it remembers the callbacks in a fixed order, optionally wraps the call in a trace
 * section and renders the item with isError = false. The remember blocks must keep their order,
 * because Compose reads stored values back by position.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * 固定的 composable lambda 實例。
 */
object `ComposableSingletons$StockKolOpinionSummaryItemKt` {
    /**
     * Keyed by 146974009, this lambda renders a Youtube summary with Bullish sentiment, ten views
     * and publishTime taken from taiwanTime without any shift.
     */
    internal val `lambda$146974009`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            146974009,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C265@8915L14,266@8962L2,267@8998L2,252@8328L682:StockKolOpinionSummaryItem.kt#swrewj")
            // shouldExecute receives false only when the low two bits of changed equal 0x2. For
            // example, changed = 0x6 gives 0x2. A false return sends control to skipToGroupEnd in
            // the else branch.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                // The trace section is opened only while tracing is active, so a normal
                // composition pays only this check.
                if (isTraceInProgress()) {
                    traceEventStart(
                        146974009,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryItemKt.lambda\$146974009.<anonymous> (StockKolOpinionSummaryItem.kt:252)",
                    )
                }
                sourceInformationMarkerStart(composer, -491879001, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // Three remember blocks follow. Each one finds Composer.Empty only on first
                // composition, when it creates and stores a no-op callback. Afterwards the stored
                // instance comes back, so the item receives the same callback objects on every
                // recomposition.
                var showHeaderDivide = composer.rememberedValue()
                if (showHeaderDivide === Composer.Empty) {
                    showHeaderDivide = { _: String, _: String, _: StockKolMediaType -> }
                    composer.updateRememberedValue(showHeaderDivide)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -491877509, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // The second slot holds the onClick no-op, which ignores the summary passed to it.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -491876357, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // The third slot holds the read-more no-op, which has the same shape as onClick
                // but is stored separately, so the two are distinct instances.
                var onReadMoreClick = composer.rememberedValue()
                if (onReadMoreClick === Composer.Empty) {
                    onReadMoreClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onReadMoreClick)
                }
                sourceInformationMarkerEnd(composer)
                // Each remembered value comes back untyped and is cast to the callback type the
                // item expects. The casts hold because the no-op lambdas stored above have exactly
                // those shapes. channelImage is empty, and cover, shortMMD and labels are null.
                StockKolOpinionSummaryItem(
                    item =
                        StockKolOpinionSummary.Youtube(
                            cover = null,
                            channelImage = "",
                            nickName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                            publishTime = taiwanTime,
                            watch = 10,
                            sentiment = StockKolSentimentType.Bullish,
                            shortMMD = null,
                            stockNo = "12345",
                            title = "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎，在6G時代有望創造更深層次的交互體驗。",
                            labels = null,
                        ),
                    isError = false,
                    showHeaderDivide = showHeaderDivide as (String, String, StockKolMediaType) -> Unit,
                    onClick = onClick as (StockKolOpinionSummary) -> Unit,
                    onReadMoreClick = onReadMoreClick as (StockKolOpinionSummary) -> Unit,
                    composer = composer,
                    changed = 0x6d80,
                    changed1 = 0x2,
                )
                // This closes the trace section only when one is running, matching the guarded
                // start above.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This branch is reached when shouldExecute returns false. The item composed
                // earlier is kept unchanged, and no remember block runs on this pass.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Keyed by 339575130, this lambda renders a Youtube summary with Bearish sentiment, watch
     * passed as null and a publish time one day earlier.
     */
    internal val `lambda$339575130`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            339575130,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C289@9753L14,290@9800L2,291@9836L2,276@9131L717:StockKolOpinionSummaryItem.kt#swrewj")
            // The skip rule is the same as in the first lambda: a false result skips the remember
            // blocks as well as the item.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        339575130,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryItemKt.lambda\$339575130.<anonymous> (StockKolOpinionSummaryItem.kt:276)",
                    )
                }
                sourceInformationMarkerStart(composer, -85794328, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // These remember blocks mirror the first lambda's three, with the same order and
                // the same no-op shapes.
                var showHeaderDivide = composer.rememberedValue()
                if (showHeaderDivide === Composer.Empty) {
                    showHeaderDivide = { _: String, _: String, _: StockKolMediaType -> }
                    composer.updateRememberedValue(showHeaderDivide)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -85792836, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -85791684, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onReadMoreClick = composer.rememberedValue()
                if (onReadMoreClick === Composer.Empty) {
                    onReadMoreClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onReadMoreClick)
                }
                sourceInformationMarkerEnd(composer)
                // The item gets the same no-op callbacks and fixed changed values as the first
                // lambda. Only the summary differs.
                StockKolOpinionSummaryItem(
                    item =
                        StockKolOpinionSummary.Youtube(
                            cover = null,
                            channelImage = "",
                            nickName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                            publishTime =
                                taiwanTime.apply {
                                    // apply changes the Calendar obtained from taiwanTime in place
                                    // and yields that same object. For example, the 10th becomes
                                    // the 9th, and on the 1st the month also rolls back.
                                    add(Calendar.DATE, -1)
                                },
                            watch = null,
                            sentiment = StockKolSentimentType.Bearish,
                            shortMMD = null,
                            stockNo = "12345",
                            title = "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎，在6G時代有望創造更深層次的交互體驗。",
                            labels = null,
                        ),
                    isError = false,
                    showHeaderDivide = showHeaderDivide as (String, String, StockKolMediaType) -> Unit,
                    onClick = onClick as (StockKolOpinionSummary) -> Unit,
                    onReadMoreClick = onReadMoreClick as (StockKolOpinionSummary) -> Unit,
                    composer = composer,
                    changed = 0x6d80,
                    changed1 = 0x2,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Keyed by -414318211, this lambda renders a Podcast summary with Neutral sentiment and a
     * publish time eight days before taiwanTime.
     */
    internal val `lambda$_414318211`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -414318211,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C313@10590L14,314@10637L2,315@10673L2,300@9969L716:StockKolOpinionSummaryItem.kt#swrewj")
            // A false result, for example with changed = 0x2, skips the whole body, including the
            // remember blocks, so nothing new is stored on that pass.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -414318211,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryItemKt.lambda\$-414318211.<anonymous> (StockKolOpinionSummaryItem.kt:300)",
                    )
                }
                sourceInformationMarkerStart(composer, 1272177963, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // These are the same three positional slots as in the Youtube lambdas: header
                // callback first, then onClick, then read-more.
                var showHeaderDivide = composer.rememberedValue()
                if (showHeaderDivide === Composer.Empty) {
                    showHeaderDivide = { _: String, _: String, _: StockKolMediaType -> }
                    composer.updateRememberedValue(showHeaderDivide)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1272179455, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1272180607, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onReadMoreClick = composer.rememberedValue()
                if (onReadMoreClick === Composer.Empty) {
                    onReadMoreClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onReadMoreClick)
                }
                sourceInformationMarkerEnd(composer)
                // Podcast takes stockNo as a Long (12345L), while the Youtube samples pass the
                // text "12345". The other fields follow the Youtube samples.
                StockKolOpinionSummaryItem(
                    item =
                        StockKolOpinionSummary.Podcast(
                            cover = null,
                            channelImage = "",
                            nickName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                            publishTime =
                                taiwanTime.apply {
                                    // Calendar.add moves the date eight days back across month
                                    // boundaries. For example, the 5th of February becomes the
                                    // 28th of January.
                                    add(Calendar.DATE, -8)
                                },
                            watch = null,
                            sentiment = StockKolSentimentType.Neutral,
                            shortMMD = null,
                            stockNo = 12345L,
                            title = "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎，在6G時代有望創造更深層次的交互體驗。",
                            labels = null,
                        ),
                    isError = false,
                    showHeaderDivide = showHeaderDivide as (String, String, StockKolMediaType) -> Unit,
                    onClick = onClick as (StockKolOpinionSummary) -> Unit,
                    onReadMoreClick = onReadMoreClick as (StockKolOpinionSummary) -> Unit,
                    composer = composer,
                    changed = 0x6d80,
                    changed1 = 0x2,
                )
                // This ends the trace section started above, under the same guard.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Keyed by -1975595686, this lambda matches the previous Podcast sample except that sentiment
     * is Unknown, so the item is rendered with a sentiment outside Bullish, Bearish and Neutral.
     */
    internal val `lambda$_1975595686`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1975595686,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C337@11427L14,338@11474L2,339@11510L2,324@10806L716:StockKolOpinionSummaryItem.kt#swrewj")
            // The same skip rule applies: the body runs unless shouldExecute returns false.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1975595686,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolOpinionSummaryItemKt.lambda\$-1975595686.<anonymous> (StockKolOpinionSummaryItem.kt:324)",
                    )
                }
                sourceInformationMarkerStart(composer, -171889208, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                // The header callback slot comes first here as well, keeping the same slot order
                // as the other three lambdas.
                var showHeaderDivide = composer.rememberedValue()
                if (showHeaderDivide === Composer.Empty) {
                    showHeaderDivide = { _: String, _: String, _: StockKolMediaType -> }
                    composer.updateRememberedValue(showHeaderDivide)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -171887716, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -171886564, "CC(remember):StockKolOpinionSummaryItem.kt#9igjgp")
                var onReadMoreClick = composer.rememberedValue()
                if (onReadMoreClick === Composer.Empty) {
                    onReadMoreClick = { _: StockKolOpinionSummary -> }
                    composer.updateRememberedValue(onReadMoreClick)
                }
                sourceInformationMarkerEnd(composer)
                StockKolOpinionSummaryItem(
                    item =
                        StockKolOpinionSummary.Podcast(
                            cover = null,
                            channelImage = "",
                            nickName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                            publishTime =
                                taiwanTime.apply {
                                    // The date is again moved eight days back, so both Podcast
                                    // samples share the same relative publish time and differ only
                                    // in sentiment.
                                    add(Calendar.DATE, -8)
                                },
                            watch = null,
                            sentiment = StockKolSentimentType.Unknown,
                            shortMMD = null,
                            stockNo = 12345L,
                            title = "META全身是Facebook，致力於拓展其在AR和VR上的技術投資，並利用其龐大的社交媒體用戶基礎，在6G時代有望創造更深層次的交互體驗。",
                            labels = null,
                        ),
                    isError = false,
                    showHeaderDivide = showHeaderDivide as (String, String, StockKolMediaType) -> Unit,
                    onClick = onClick as (StockKolOpinionSummary) -> Unit,
                    onReadMoreClick = onReadMoreClick as (StockKolOpinionSummary) -> Unit,
                    composer = composer,
                    changed = 0x6d80,
                    changed1 = 0x2,
                )
                // This closes the trace only if one was opened.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This skip branch leaves the previously composed item in place.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
