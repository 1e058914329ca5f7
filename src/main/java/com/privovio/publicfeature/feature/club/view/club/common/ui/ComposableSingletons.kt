/*
 * Holds shared composable lambdas that draw forum UI pieces with fixed arguments. Each one is
 * built once, when the object is first accessed, and is reached through a public getter because
 * the fields are private. Most lambdas come in pairs: an inner lambda calls one forum component,
 * such as ForumHeaderContent or ForumImageContent, and an outer lambda passes it to
 * ForumPreviewBox as content. Every lambda asks the composer whether to execute. It brackets its
 * body with trace markers only while a trace is recording, and otherwise calls skipToGroupEnd to
 * keep its last output. Colours come from LocalExtensionColorScheme in whatever composition
 * invokes the lambdas.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.club.getUserActionSelections
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.concurrent.TimeUnit

/**
 * Every field below is private, so code outside this object reaches a lambda only through the
 * matching public getter at the end. Each getter name carries the same number as its field, with
 * an underscore where the field name has a minus sign.
 */
object `ComposableSingletons$ForumHeaderContentKt` {
    /**
     * Inner content for the profile image: ForumProfileImage at 40 by 40 dp with a green tint and
     * a callback that ignores its argument. It is not drawn on its own here; lambda$-1624879212
     * passes it to ForumPreviewBox.
     */
    private var `lambda$118494188`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        118494188,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            // The start here is matched by the traceEventEnd after the body, and each has its own
            // isTraceInProgress check. The key number passed is the same one given to
            // composableLambdaInstance above, and the label string is fixed text used only by the
            // trace.
            if (isTraceInProgress()) {
                traceEventStart(
                    118494188,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$118494188.<anonymous> (ForumHeaderContent.kt:255)"
                )
            }
            // The changed and handles integers are fixed numbers passed straight through to
            // ForumProfileImage. Nothing here recomputes them, so changing which arguments are
            // given does not update them.
            ForumProfileImage(
                modifier = Modifier.size(40.dp),
                imageUrl = "",
                profilePlaceHolder = null,
                profileImageTint = ColorFilter.tint(Color.Green),
                profileDefaultImageTint = { _ -> },
                composer = composer,
                changed = 3126,
                handles = 4
            )
            // Closes the trace section opened before the body. It runs only on the execute branch,
            // so a skipped run emits neither marker.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when shouldExecute returns false. Its first argument is false only when the
            // low two bits of i equal 2: i = 2 gives 2 and 3 = 2, while i = 0, 1 or 3 gives
            // another value and makes the argument true. On this branch the composer keeps the
            // previous output of this group instead of calling the component again.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the profile image. The field lambda$118494188 is read when this body runs,
     * not when the object is built, so the order in which the two fields are declared does not
     * change what is drawn.
     */
    private var `lambda$-1624879212`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1624879212,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1624879212,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1624879212.<anonymous> (ForumHeaderContent.kt:254)"
                )
            }
            // Every ForumPreviewBox call in this object uses this same shape: a null modifier,
            // changed 48 and handles 1. The calls differ only in the content lambda they pass.
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$118494188`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner header lambda for a post with one time value: the same publishTime is passed twice,
     * and the display name and icon get separate tints.
     */
    private var `lambda$-336425294`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -336425294,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -336425294,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-336425294.<anonymous> (ForumHeaderContent.kt:322)"
                )
            }
            // Two days before now: TimeUnit.DAYS.toMillis(2) is 2 × 86,400,000 = 172,800,000 ms.
            // With a clock reading of 1,000,000,000,000 ms, the value is 999,827,200,000.
            val publishTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2L)
            // This is a separate clock call, so it can equal the base used for publishTime or be a
            // few milliseconds later. The gap between the two values is therefore at least
            // 172,800,000 ms.
            val currentTimeMillis = System.currentTimeMillis()
            val nameColorFilter = ColorFilter.tint(Color.Blue)
            // consume reads the LocalExtensionColorScheme value provided by the enclosing
            // composition. The icon tint therefore follows that theme's textAndIconPrimary, unlike
            // the fixed blue used for the name.
            val iconColorFilter = ColorFilter.tint(composer.consume(LocalExtensionColorScheme).textAndIconPrimary)
            // Arguments are positional, and publishTime fills both the eighth and ninth slots. In
            // lambda$944169659 the eighth slot is ten days back and the ninth slot gets a later
            // time. Both lambda arguments ignore their input, and the last three integers are
            // fixed flag words.
            ForumHeaderContent(
                null,
                null,
                "",
                0.0f,
                null,
                nameColorFilter,
                "測試名稱",
                publishTime,
                publishTime,
                currentTimeMillis,
                0L,
                { _ -> },
                iconColorFilter,
                null,
                { },
                composer,
                1769856,
                24576,
                9243
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that passes the single-time header to ForumPreviewBox.
     */
    private var `lambda$1453574154`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1453574154,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1453574154,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1453574154.<anonymous> (ForumHeaderContent.kt:321)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-336425294`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner header lambda where the ninth positional argument differs from the eighth: publishTime
     * is ten days back and editTime is two days back.
     */
    private var `lambda$944169659`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        944169659,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    944169659,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$944169659.<anonymous> (ForumHeaderContent.kt:346)"
                )
            }
            // Ten days is 10 × 86,400,000 = 864,000,000 ms, and editTime below is 172,800,000 ms
            // back. So editTime is later by 691,200,000 ms, which is eight days.
            val publishTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10L)
            val editTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2L)
            val currentTimeMillis = System.currentTimeMillis()
            val nameColorFilter = ColorFilter.tint(Color.Blue)
            val iconColorFilter = ColorFilter.tint(composer.consume(LocalExtensionColorScheme).textAndIconPrimary)
            // Apart from the two time values, the arguments and flag words match the header call
            // in lambda$-336425294.
            ForumHeaderContent(
                null,
                null,
                "",
                0.0f,
                null,
                nameColorFilter,
                "測試名稱",
                publishTime,
                editTime,
                currentTimeMillis,
                0L,
                { _ -> },
                iconColorFilter,
                null,
                { },
                composer,
                1769856,
                24576,
                9243
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that passes the two-time header to ForumPreviewBox.
     */
    private var `lambda$-1936868845`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1936868845,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1936868845,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1936868845.<anonymous> (ForumHeaderContent.kt:345)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$944169659`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda that calls DefaultLikeAction with a null modifier and zero scale and alignment
     * values.
     */
    private var `lambda$-937912185`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -937912185,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -937912185,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-937912185.<anonymous> (ForumHeaderContent.kt:486)"
                )
            }
            // changed1 = 7 is a fixed flag word given alongside the zero values. No content
            // lambdas or callbacks are passed from here.
            DefaultLikeAction(
                modifier = null,
                previewScale = 0f,
                previewAlignment = 0L,
                composer = composer,
                changed = 0,
                changed1 = 7
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the like action to ForumPreviewBox.
     */
    private var `lambda$1613681711`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1613681711,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1613681711,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1613681711.<anonymous> (ForumHeaderContent.kt:485)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-937912185`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumActionSlot, showing the Material Settings icon with a fixed label.
     */
    private var `lambda$157069582`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        157069582,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    157069582,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$157069582.<anonymous> (ForumHeaderContent.kt:533)"
                )
            }
            // rememberVectorPainter builds a painter for the Settings vector and remembers it in
            // this group, so recompositions reuse it instead of rebuilding it. The icon is 36 dp,
            // actionTextColor is 0L and actionTextOffColor is blue. The changed word ORs
            // VectorPainter's $stable value, shifted left by 3, into 0x186180; if that value is 0,
            // the word is exactly 0x186180.
            ForumActionSlot(
                modifier = null,
                vectorPainter = rememberVectorPainter(
                    image = Icons.Default.Settings,
                    composer = composer,
                    changed = 0
                ),
                vectorPainterSize = 36.dp,
                painterColorFilter = null,
                actionContentText = "設定",
                actionTextColor = 0L,
                actionTextOffColor = Color.Blue,
                composer = composer,
                changed = (VectorPainter.`$stable` shl 3) or 0x186180,
                changed1 = 41
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the action slot to ForumPreviewBox.
     */
    private var `lambda$-1382173002`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1382173002,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1382173002,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1382173002.<anonymous> (ForumHeaderContent.kt:532)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$157069582`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumFooterContent. The only colour taken from the theme is
     * textAndIconPrimary, which goes in the sixth positional slot.
     */
    private var `lambda$2130102884`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2130102884,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2130102884,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$2130102884.<anonymous> (ForumHeaderContent.kt:548)"
                )
            }
            val textAndIconPrimary = composer.consume(LocalExtensionColorScheme).textAndIconPrimary
            // Both callback slots receive empty lambdas, so any event the footer reports does
            // nothing here. The other value slots are null, zero or plain Modifier.
            ForumFooterContent(
                null,
                0.0f,
                0L,
                null,
                null,
                textAndIconPrimary,
                0.0f,
                null,
                Modifier,
                { },
                { },
                composer,
                905969664,
                6,
                223
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the footer to ForumPreviewBox.
     */
    private var `lambda$-374864964`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -374864964,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -374864964,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-374864964.<anonymous> (ForumHeaderContent.kt:547)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$2130102884`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumSpecialColumnTag. Every value argument is null or zero and changed1 is
     * fixed at 511; lambda$411801094 repeats the same call.
     */
    private var `lambda$1192416933`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1192416933,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1192416933,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1192416933.<anonymous> (ForumHeaderContent.kt:612)"
                )
            }
            ForumSpecialColumnTag(
                modifier = null,
                borderLineColor = 0L,
                textColor = 0L,
                specialColumn = null,
                specialColumnLineHeight = 0.0f,
                textAlignment = null,
                borderLineStrokeWidth = 0L,
                specialColumnTagPlaceHolder = null,
                specialColumnTagSize = 0L,
                composer = composer,
                changed = 0,
                changed1 = 511
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the standalone tag to ForumPreviewBox.
     */
    private var `lambda$752025165`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        752025165,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    752025165,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$752025165.<anonymous> (ForumHeaderContent.kt:611)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$1192416933`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Same ForumSpecialColumnTag call as lambda$1192416933. This instance is the one given to
     * ForumContentTitle in lambda$335589977 as its specialColumnTag content.
     */
    private var `lambda$411801094`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        411801094,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    411801094,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$411801094.<anonymous> (ForumHeaderContent.kt:672)"
                )
            }
            ForumSpecialColumnTag(
                modifier = null,
                borderLineColor = 0L,
                textColor = 0L,
                specialColumn = null,
                specialColumnLineHeight = 0.0f,
                textAlignment = null,
                borderLineStrokeWidth = 0L,
                specialColumnTagPlaceHolder = null,
                specialColumnTagSize = 0L,
                composer = composer,
                changed = 0,
                changed1 = 511
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner title lambda that includes a special-column tag: the tag lambda is passed in next to a
     * fixed title string.
     */
    private var `lambda$335589977`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        335589977,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    335589977,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$335589977.<anonymous> (ForumHeaderContent.kt:670)"
                )
            }
            // specialColumnTag reads lambda$411801094 when this body runs. Compared with
            // lambda$1354852352, this call also sets forumContentTitlePlaceHolder and uses flag
            // words 3456 and 241 instead of 3072 and 247.
            ForumContentTitle(
                modifier = null,
                forumContentTitlePlaceHolder = forumSpecialColumnTagPlaceHolder,
                specialColumnTag = `lambda$411801094`,
                title = "7/15 每日大盤解說：電子股的錢漸漸回流到航運股",
                titleTextColor = 0L,
                titleTextStyle = 0L,
                titleShowLineCount = null,
                titleMaxLine = 0,
                composer = composer,
                changed = 3456,
                changed1 = 241
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the title with a tag.
     */
    private var `lambda$-1407783423`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1407783423,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1407783423,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1407783423.<anonymous> (ForumHeaderContent.kt:669)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$335589977`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner title lambda with the same title text as lambda$335589977, but with a null tag and a
     * null placeholder.
     */
    private var `lambda$1354852352`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1354852352,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1354852352,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1354852352.<anonymous> (ForumHeaderContent.kt:684)"
                )
            }
            ForumContentTitle(
                modifier = null,
                forumContentTitlePlaceHolder = null,
                specialColumnTag = null,
                title = "7/15 每日大盤解說：電子股的錢漸漸回流到航運股",
                titleTextColor = 0L,
                titleTextStyle = 0L,
                titleShowLineCount = null,
                titleMaxLine = 0,
                composer = composer,
                changed = 3072,
                changed1 = 247
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the title without a tag.
     */
    private var `lambda$587609432`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        587609432,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    587609432,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$587609432.<anonymous> (ForumHeaderContent.kt:683)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$1354852352`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumTextContent with a long fixed paragraph. maxLines and
     * previewShowLineCount are both zero, and every colour value is 0L.
     */
    private var `lambda$-1747588718`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1747588718,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1747588718,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1747588718.<anonymous> (ForumHeaderContent.kt:900)"
                )
            }
            // gotoWebSiteClick takes a String and ignores it, so any link the component reports
            // does nothing here.
            ForumTextContent(
                modifier = null,
                maxLines = 0,
                titleTextColor = 0L,
                dateTextColor = 0L,
                contentTextColor = 0L,
                likeCountTextColor = 0L,
                textImageContentPlaceHolder = null,
                previewShowLineCount = 0L,
                text = "從過往的經驗，台積電一旦完成填息後，股價上攻的動能相當強勁。對於散戶來說，填息時間可作為良好的布局時機，把握時機投入資金，未來台積電的股價只有",
                gotoWebSiteClick = { _: String -> },
                composer = composer,
                changed = 905969664,
                changed1 = 255
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the text content to ForumPreviewBox.
     */
    private var `lambda$2075498730`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2075498730,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2075498730,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$2075498730.<anonymous> (ForumHeaderContent.kt:899)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-1747588718`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Takes an Int as its first parameter and ignores it, so the same icon is drawn for any value.
     * The skip test masks i with 0x11 and compares the result with 16. With i = 16 the result is
     * 16 and the body may be skipped; with i = 0 or i = 17 the result is 0 or 17 and the body
     * runs.
     */
    private var `lambda$1705593706`: Function3<Int, Composer, Int, Unit> = composableLambdaInstance(
        1705593706,
        false
    ) { _: Int, composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x11 != 16, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1705593706,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1705593706.<anonymous> (ForumHeaderContent.kt:933)"
                )
            }
            val modifier = Modifier.fillMaxSize()
            val imageVector = Icons.Filled.BrokenImage
            // fillMaxSize makes the BrokenImage icon take all the space its parent allows. The
            // icon is tinted with the theme's textAndIconPrimary, and contentDescription gives it
            // a fixed accessibility label.
            Icon(
                imageVector = imageVector,
                contentDescription = "forum text image content placeholder",
                modifier = modifier,
                tint = composer.consume(LocalExtensionColorScheme).textAndIconPrimary,
                composer = composer,
                changed = 432,
                handles = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<Int, Composer, Int, Unit>
    /**
     * Inner lambda for ForumTextWithImageContent: a multi-line escaped body plus a Regex, passed
     * together with null and zero values.
     */
    private var `lambda$689754955`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        689754955,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    689754955,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$689754955.<anonymous> (ForumHeaderContent.kt:985)"
                )
            }
            // The pattern ends with a literal newline after .jpg, and . does not match a line
            // break by default. Each match therefore covers one line, and a line counts only if a
            // newline follows it. A .jpg address at the very end of the text, with no newline
            // after it, would not match. The body passed below holds three lines of the matching
            // form.
            val imageRegex = Regex("https://images.forum.example/attachment/post/.*\\.jpg\n")
            // Positional arguments: the body text is second and the Regex is sixth. The callback
            // in the eighth slot ignores its input, and the rest are null, zero or fixed flag
            // words.
            ForumTextWithImageContent(
                null,
                "\u91cf\u7e2e\u683c\u5c40\u4e0b\n\u71b1\u9322\u4e0a\u90315\u4ee5\u751f\u6280\u80a1\u70ba\u5927\u5b97\n\u4ee5\u76ee\u524d\u751f\u6280\u80a1\u71b1\u9580\u91cf\u80fd\n\u9084\u662f\u7576\u6c96\u5c31\u597d\n\nhttps://images.forum.example/attachment/post/1668960000/655a9f7b-a8af-4ca6-96b0-fb91ceba7287.jpg\n\n\u6703\u8cfa\u9322\u7684\u80a1\u5e02\u5e38\u52dd\u8ecd\ud83d\udc96\n\u4e26\u6c92\u7528\u592a\u8271\u6df1\u8907\u96dc\u7684\u8cc7\u8a0a\u7406\u8ad6\u7d00\u5f8b \u98a8\u96aa \u9806\u52e2\u64cd\u4f5c\n\nhttps://images.forum.example/attachment/post/1668960000/929fed78-5fc5-4e9a-89a9-88db686e6242.jpg\nhttps://images.forum.example/attachment/post/1668960000/7cab8eec-88e6-41c7-9333-490a2ff926bb.jpg\n\n\u6b63\u662f\u4ed6\u5011\u7684\u81f4\u52dd\u95dc\u9375\n\u53d7\u4eba\u4ee5\u9b5a\u4e0d\u5982\u6388\u4eba\u4ee5\u6f01\ud83c\udfa1",
                0L,
                0L,
                0.0f,
                imageRegex,
                null,
                { _ -> },
                null,
                null,
                composer,
                0,
                861
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the text-with-image content to ForumPreviewBox.
     */
    private var `lambda$1571874547`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1571874547,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1571874547,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1571874547.<anonymous> (ForumHeaderContent.kt:984)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$689754955`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner content for an indexed item: it draws ForumImageContentPlaceholder for the given
     * index. Unlike the two-argument lambdas, it first works out whether index itself changed
     * before deciding whether to skip.
     */
    private var `lambda$-434187630`: Function3<Int, Composer, Int, Unit> = composableLambdaInstance(
        -434187630,
        false
    ) { index: Int, composer: Composer, i: Int ->
        var changed = i
        // When i has neither bit 1 nor bit 2 set, the index state comes from
        // composer.changed(index): a changed index adds 4 and an unchanged one adds 2. Example: i
        // = 16 with the same index as last time gives 16 or 2 = 18.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(index)) 4 else 2
        }
        // The body may be skipped only when the masked value equals 18. Continuing the example, 18
        // and 0x13 = 18, so an unchanged index can be skipped. If the index changed, 16 or 4 = 20,
        // and 20 and 0x13 = 16, so the body runs.
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -434187630,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-434187630.<anonymous> (ForumHeaderContent.kt:1029)"
                )
            }
            // changed and 14 keeps only bits 1 to 3, the part of the flags that describes index,
            // before passing it on. Example: 18 and 14 = 2, while 20 and 14 = 4.
            ForumImageContentPlaceholder(
                index = index,
                composer = composer,
                changed = changed and 14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<Int, Composer, Int, Unit>
    /**
     * Same body and flag handling as lambda$-434187630, but built as a separate instance with a
     * different key.
     */
    private var `lambda$-212901419`: Function3<Int, Composer, Int, Unit> = composableLambdaInstance(
        -212901419,
        false
    ) { index: Int, composer: Composer, i: Int ->
        var changed = i
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(index)) 4 else 2
        }
        if (composer.shouldExecute(changed and 0x13 != 18, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -212901419,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-212901419.<anonymous> (ForumHeaderContent.kt:1145)"
                )
            }
            ForumImageContentPlaceholder(
                index = index,
                composer = composer,
                changed = changed and 14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<Int, Composer, Int, Unit>
    private var `lambda$1158847799`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1158847799,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1158847799,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1158847799.<anonymous> (ForumHeaderContent.kt:1285)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    private var `lambda$2020294616`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2020294616,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2020294616,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$2020294616.<anonymous> (ForumHeaderContent.kt:1338)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumImageContent with a one-entry imageUrls list. lambda$-328081497 and
     * lambda$-1999364331 repeat the call with two and three entries, and nothing else differs
     * between the three.
     */
    private var `lambda$212399949`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        212399949,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    212399949,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$212399949.<anonymous> (ForumHeaderContent.kt:1387)"
                )
            }
            // defaultSelectPreviewIndex 0 is a valid index for all three lists, whose sizes are 1,
            // 2 and 3. onImageFail ignores its argument, and the flag words 196614 and 734 are the
            // same in all three calls.
            ForumImageContent(
                modifier = Modifier,
                previewScale = 0f,
                previewAlignment = null,
                previewWidthFraction = 0.0f,
                emptyPlaceHolder = null,
                imageUrls = listOf(""),
                defaultSelectPreviewIndex = 0,
                onPreviewChange = null,
                onImageFail = { _ -> },
                contentPadding = null,
                composer = composer,
                changed = 196614,
                changed1 = 734
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the one-entry image list.
     */
    private var `lambda$1094519541`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1094519541,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1094519541,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1094519541.<anonymous> (ForumHeaderContent.kt:1386)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$212399949`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Two-entry version of the image call; valid indexes are 0 and 1.
     */
    private var `lambda$-328081497`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -328081497,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -328081497,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-328081497.<anonymous> (ForumHeaderContent.kt:1397)"
                )
            }
            ForumImageContent(
                modifier = Modifier,
                previewScale = 0f,
                previewAlignment = null,
                previewWidthFraction = 0.0f,
                emptyPlaceHolder = null,
                imageUrls = listOf("", ""),
                defaultSelectPreviewIndex = 0,
                onPreviewChange = null,
                onImageFail = { _ -> },
                contentPadding = null,
                composer = composer,
                changed = 196614,
                changed1 = 734
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the two-entry image list.
     */
    private var `lambda$554038095`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        554038095,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    554038095,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$554038095.<anonymous> (ForumHeaderContent.kt:1396)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-328081497`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Three-entry version of the image call; valid indexes are 0 to 2.
     */
    private var `lambda$-1999364331`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1999364331,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1999364331,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1999364331.<anonymous> (ForumHeaderContent.kt:1407)"
                )
            }
            ForumImageContent(
                modifier = Modifier,
                previewScale = 0f,
                previewAlignment = null,
                previewWidthFraction = 0.0f,
                emptyPlaceHolder = null,
                imageUrls = listOf("", "", ""),
                defaultSelectPreviewIndex = 0,
                onPreviewChange = null,
                onImageFail = { _ -> },
                contentPadding = null,
                composer = composer,
                changed = 196614,
                changed1 = 734
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper for the three-entry image list.
     */
    private var `lambda$-390993731`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -390993731,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -390993731,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-390993731.<anonymous> (ForumHeaderContent.kt:1406)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-1999364331`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumActionIcons with six reaction drawables.
     */
    private var `lambda$1731918730`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1731918730,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1731918730,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1731918730.<anonymous> (ForumHeaderContent.kt:1633)"
                )
            }
            // painterResource is itself composable, so the six painters are loaded while this body
            // runs. The list is built in the order laugh, like, sad, shock, doubt, rich, and
            // reordering it changes the order passed to ForumActionIcons. The changed word is
            // Painter's $stable value shifted left by 3.
            ForumActionIcons(
                modifier = null,
                painterResources = listOf(
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_laugh,
                        composer,
                        0
                    ),
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_like,
                        composer,
                        0
                    ),
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_sad,
                        composer,
                        0
                    ),
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_shock,
                        composer,
                        0
                    ),
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_doubt,
                        composer,
                        0
                    ),
                    painterResource(
                        R.drawable.public_feature_feature_club_ic_reaction_rich,
                        composer,
                        0
                    )
                ),
                iconSize = 0.0f,
                placeHolder = null,
                actionIconSize = 0.0f,
                actionIconColor = 0L,
                indicatorText = null,
                composer = composer,
                changed = Painter.`$stable` shl 3,
                changed1 = 125
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the action icons to ForumPreviewBox.
     */
    private var `lambda$1260038882`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1260038882,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1260038882,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1260038882.<anonymous> (ForumHeaderContent.kt:1632)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$1731918730`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumInformationContent with two reaction painters and the number 999 in
     * two integer slots.
     */
    private var `lambda$-1605541721`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1605541721,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1605541721,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1605541721.<anonymous> (ForumHeaderContent.kt:1652)"
                )
            }
            // Only the like and sad drawables are loaded here, in that order, so this list has two
            // entries against six in lambda$1731918730.
            val actions = listOf(
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_like, composer, 0),
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_sad, composer, 0)
            )
            // 999 sits in the eighth and thirteenth positional slots and false in the twelfth, and
            // both lambda slots are empty. The first flag word ORs Painter's $stable, shifted left
            // by 3, with 0xc00000.
            ForumInformationContent(
                null,
                actions,
                0.0f,
                null,
                0.0f,
                0L,
                null,
                999,
                0L,
                0L,
                { },
                false,
                999,
                null,
                0L,
                0L,
                { },
                composer,
                (Painter.`$stable` shl 3) or 0xc00000,
                1573254,
                60285
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the information content to ForumPreviewBox.
     */
    private var `lambda$379731535`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        379731535,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    379731535,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$379731535.<anonymous> (ForumHeaderContent.kt:1651)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-1605541721`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumCommentInformationContent, timed sixteen minutes back and using the
     * doubt and rich reaction painters.
     */
    private var `lambda$745415410`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        745415410,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    745415410,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$745415410.<anonymous> (ForumHeaderContent.kt:1867)"
                )
            }
            // 16 minutes is 16 × 60,000 = 960,000 ms before the clock reading. The same value
            // fills both the second and third positional slots below.
            val dateTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(16L)
            val doubtIcon = painterResource(
                R.drawable.public_feature_feature_club_ic_reaction_doubt,
                composer,
                0
            )
            val richIcon = painterResource(
                R.drawable.public_feature_feature_club_ic_reaction_rich,
                composer,
                0
            )
            // The two painters sit in the seventh and eighth slots, and 111 is in the fifteenth.
            // The first flag word ORs Painter's $stable shifted left by 18 with the same value
            // shifted left by 21; if $stable is 0, that word is 0.
            ForumCommentInformationContent(
                null,
                dateTime,
                dateTime,
                0L,
                0L,
                0L,
                doubtIcon,
                richIcon,
                0.0f,
                null,
                0.0f,
                0L,
                null,
                0.0f,
                111,
                0L,
                0L,
                null,
                0L,
                0L,
                Modifier,
                { },
                false,
                null,
                0L,
                0L,
                null,
                composer,
                (Painter.`$stable` shl 18) or (Painter.`$stable` shl 21),
                24576,
                54,
                131055417
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the comment information to ForumPreviewBox.
     */
    private var `lambda$1058805834`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1058805834,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1058805834,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1058805834.<anonymous> (ForumHeaderContent.kt:1866)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$745415410`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda for ForumNoAuthContent. Every value slot is null or zero and its single lambda
     * is empty.
     */
    private var `lambda$-1276521546`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1276521546,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1276521546,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1276521546.<anonymous> (ForumHeaderContent.kt:1944)"
                )
            }
            ForumNoAuthContent(
                null,
                0L,
                null,
                0L,
                0L,
                null,
                0L,
                0L,
                null,
                {
                },
                composer,
                805306368,
                511
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer wrapper that hands the no-auth content to ForumPreviewBox.
     */
    private var `lambda$513477902`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        513477902,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    513477902,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$513477902.<anonymous> (ForumHeaderContent.kt:1943)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-1276521546`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Innermost step of a three-level chain. This Box draws a long Text capped at three lines at
     * 16 sp, with ForumLineMask over it. lambda$-1756109254 supplies the content colour, and
     * lambda$132789730 wraps the result in ForumPreviewBox.
     */
    private var `lambda$-49366662`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -49366662,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -49366662,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-49366662.<anonymous> (ForumHeaderContent.kt:1993)"
                )
            }
            // Box stacks its children in call order, so ForumLineMask, aligned to BottomCenter, is
            // drawn over the lower edge of the Text. The Box fills the parent's width on the
            // theme's surfacePrimary background. The sourceInformation start and end markers are
            // paired around both children.
            Box(
                modifier = Modifier.fillMaxWidth().background(
                    color = composer.consume(LocalExtensionColorScheme).surfacePrimary
                ),
                contentAlignment = Alignment.TopStart,
                composable = {
                    ComposerKt.sourceInformationMarkerStart(
                        composer,
                        1537184634,
                        "C1998@66430L213,2003@66664L203:ForumHeaderContent.kt#r2kmb1"
                    )
                    Text(
                        text = "\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66\u6e2c\u8a66",
                        fontSize = 16.sp,
                        maxLines = 3
                    )
                    ForumLineMask(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        maxLines = 1,
                        lineHeight = 16.sp,
                        lineMaskColor = 0L,
                        composer = composer,
                        changed = 432,
                        handles = 8
                    )
                    ComposerKt.sourceInformationMarkerEnd(composer)
                },
                composer = composer,
                changed = 432
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Middle step of the chain: it provides LocalContentColor before invoking lambda$-49366662.
     * The Material Text there sets no colour of its own, so it takes textAndIconPrimary from this
     * provider.
     */
    private var `lambda$-1756109254`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1756109254,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1756109254,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$-1756109254.<anonymous> (ForumHeaderContent.kt:1990)"
                )
            }
            // The provided colour is read from LocalExtensionColorScheme at this point in the
            // composition. The content lambda is passed as the second argument and runs inside the
            // provider's scope.
            CompositionLocalProvider(
                LocalContentColor provides composer.consume(LocalExtensionColorScheme).textAndIconPrimary,
                `lambda$-49366662`,
                composer,
                ProvidedValue.`$stable` or 0x30
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Outer step of the chain, which hands the colour-providing lambda to ForumPreviewBox.
     */
    private var `lambda$132789730`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        132789730,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    132789730,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$132789730.<anonymous> (ForumHeaderContent.kt:1989)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$-1756109254`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    /**
     * Inner lambda that stacks seven ForumActionSelector rows 8 dp apart. One row is built from
     * getUserActionSelections and six are built from getTestActionSelections.
     */
    private var `lambda$1421367855`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1421367855,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1421367855,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1421367855.<anonymous> (ForumHeaderContent.kt:2195)"
                )
            }
            // The first selector passes null as its third argument, and the repeat loop passes
            // index 0 through 5, one per row. getTestActionSelections is called inside the loop,
            // so its six painters are loaded again for each row: 6 × 6 = 36 painterResource calls
            // per run of this body.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                composable = {
                    ForumActionSelector(
                        null,
                        getUserActionSelections(composer, 0),
                        null,
                        composer = composer,
                        changed = 384,
                        changed1 = 0,
                        changed2 = 131065
                    )
                    repeat(6) { index: Int ->
                        ForumActionSelector(
                            null,
                            getTestActionSelections(composer, 0),
                            index,
                            composer = composer,
                            changed = 0,
                            changed1 = 0,
                            changed2 = 131065
                        )
                    }
                },
                composer = composer,
                changed = 54
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
    private var `lambda$1076775895`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1076775895,
        false
    ) { composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x3 != 2, i and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1076775895,
                    i,
                    -1,
                    "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1076775895.<anonymous> (ForumHeaderContent.kt:2194)"
                )
            }
            ForumPreviewBox(
                modifier = null,
                composable = `lambda$1421367855`,
                composer = composer,
                changed = 48,
                handles = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    // Sample reactions shown by the action selector preview
    private fun getTestActionSelections(composer: Composer, changed: Int): List<ActionSelection> {
        // The helper brackets its own work with trace markers under its own key, separate from the
        // key of the Column lambda that calls it.
        if (isTraceInProgress()) {
            traceEventStart(
                1076997320,
                changed,
                -1,
                "com.privovio.publicfeature.feature.club.view.club.common.ui.ComposableSingletons\$ForumHeaderContentKt.lambda\$1421367855.<anonymous>.getTestActionSelections (ForumHeaderContent.kt:2196)"
            )
        }
        // Six entries, each a text label paired with a reaction drawable loaded through the
        // composer. Because painterResource is composable, this helper can only run during
        // composition, which is where the Column content in lambda$1421367855 calls it.
        val selections = listOf(
            ActionSelection(
                "讚",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_like, composer, 0)
            ),
            ActionSelection(
                "哈哈",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_laugh, composer, 0)
            ),
            ActionSelection(
                "賺",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_rich, composer, 0)
            ),
            ActionSelection(
                "哇",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_shock, composer, 0)
            ),
            ActionSelection(
                "嗚嗚",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_sad, composer, 0)
            ),
            ActionSelection(
                "真的嗎",
                painterResource(R.drawable.public_feature_feature_club_ic_reaction_doubt, composer, 0)
            )
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The trace section is closed before returning, so when tracing is on, the list is handed
        // back only after traceEventEnd has run.
        return selections
    }

    /**
     * Public accessor for a private lambda field. The field name's minus sign becomes an
     * underscore in the getter name, so getLambda$_1276521546$public_feature_feature_club_release
     * returns lambda$-1276521546. The other getters follow the same rule and return their field as
     * it is.
     */
    fun `getLambda$_1276521546$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1276521546`
    }

    fun `getLambda$_1382173002$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1382173002`
    }

    fun `getLambda$_1407783423$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1407783423`
    }

    fun `getLambda$_1605541721$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1605541721`
    }

    fun `getLambda$_1624879212$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1624879212`
    }

    fun `getLambda$_1747588718$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1747588718`
    }

    fun `getLambda$_1756109254$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1756109254`
    }

    fun `getLambda$_1936868845$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1936868845`
    }

    fun `getLambda$_1999364331$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-1999364331`
    }

    /**
     * One of three getters returning Function3, whose extra leading Int parameter is the index or
     * the ignored value described at the field.
     */
    fun `getLambda$_212901419$public_feature_feature_club_release`(): Function3<Int, Composer, Int, Unit> {
        return `lambda$-212901419`
    }

    fun `getLambda$_328081497$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-328081497`
    }

    fun `getLambda$_336425294$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-336425294`
    }

    fun `getLambda$_374864964$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-374864964`
    }

    fun `getLambda$_390993731$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-390993731`
    }

    /**
     * Returns the index-aware placeholder lambda; the getter for lambda$-212901419 returns the
     * other instance with the same body.
     */
    fun `getLambda$_434187630$public_feature_feature_club_release`(): Function3<Int, Composer, Int, Unit> {
        return `lambda$-434187630`
    }

    fun `getLambda$_49366662$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-49366662`
    }

    fun `getLambda$_937912185$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$-937912185`
    }

    fun `getLambda$1058805834$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1058805834`
    }

    fun `getLambda$1076775895$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1076775895`
    }

    fun `getLambda$1094519541$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1094519541`
    }

    fun `getLambda$1158847799$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1158847799`
    }

    fun `getLambda$118494188$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$118494188`
    }

    fun `getLambda$1192416933$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1192416933`
    }

    fun `getLambda$1260038882$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1260038882`
    }

    fun `getLambda$132789730$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$132789730`
    }

    fun `getLambda$1354852352$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1354852352`
    }

    fun `getLambda$1421367855$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1421367855`
    }

    fun `getLambda$1453574154$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1453574154`
    }

    fun `getLambda$157069582$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$157069582`
    }

    fun `getLambda$1571874547$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1571874547`
    }

    fun `getLambda$1613681711$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1613681711`
    }

    /**
     * Returns the broken-image icon lambda, the only Function3 here that ignores its Int
     * parameter.
     */
    fun `getLambda$1705593706$public_feature_feature_club_release`(): Function3<Int, Composer, Int, Unit> {
        return `lambda$1705593706`
    }

    fun `getLambda$1731918730$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$1731918730`
    }

    fun `getLambda$2020294616$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$2020294616`
    }

    fun `getLambda$2075498730$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$2075498730`
    }

    fun `getLambda$212399949$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$212399949`
    }

    fun `getLambda$2130102884$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$2130102884`
    }

    fun `getLambda$335589977$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$335589977`
    }

    fun `getLambda$379731535$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$379731535`
    }

    fun `getLambda$411801094$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$411801094`
    }

    fun `getLambda$513477902$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$513477902`
    }

    fun `getLambda$554038095$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$554038095`
    }

    fun `getLambda$587609432$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$587609432`
    }

    fun `getLambda$689754955$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$689754955`
    }

    fun `getLambda$745415410$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$745415410`
    }

    fun `getLambda$752025165$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$752025165`
    }

    /**
     * Returns the inner two-time header lambda. Inside this object, lambda$-1936868845 also
     * reaches it and wraps it in ForumPreviewBox.
     */
    fun `getLambda$944169659$public_feature_feature_club_release`(): Function2<Composer, Int, Unit> {
        return `lambda$944169659`
    }
}
