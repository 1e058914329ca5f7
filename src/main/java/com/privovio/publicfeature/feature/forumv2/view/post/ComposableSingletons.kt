/*
 * Holds four fixed composable lambdas, each of which renders ForumPostScreenV2 with a hard-coded
 * ForumPostUiStateV2, a ForumPostParameterV2 and do-nothing callbacks, so the screen can be shown
 * in different states as a preview. Every lambda runs the same steps. It asks the composer whether
 * it must run, based on the $changed bits, and opens an optional trace section. It then fetches or
 * creates three callbacks through the composer's remembered-value slots, calls the screen, and
 * closes the trace. If the composer reports nothing to do, the whole body is skipped with
 * skipToGroupEnd.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2

/**
 * Each lambda is an object-level val, so it is built once when the object is first used and the
 * same instance is handed back on every composition.
 */
internal object `ComposableSingletons$ForumPostScreenV2Kt` {
    /**
     * The integer key given to composableLambdaInstance is the same one passed to traceEventStart
     * below. This preview passes the default ForumPostUiStateV2 with a Regular parameter, showing
     * the screen in its untouched starting state.
     */
    internal val `lambda$-548472475`: Function2<Composer, Int, Unit> = composableLambdaInstance(-548472475, false) { composer: Composer, `$changed`: Int ->
        sourceInformation(composer, "C951@40572L2,952@40610L2,953@40650L2,948@40426L236:ForumPostScreenV2.kt#150usl")
        // The low two bits of $changed decide whether the body runs. For example, $changed = 3
        // gives 3 and 3 = 3, which is not 2, so the body runs. $changed = 2 gives 2, so the first
        // argument is false and the force bit is 0, which lets the composer skip.
        if (composer.shouldExecute(`$changed` and 3 != 2, `$changed` and 1)) {
            // Trace events are only recorded while a trace is active, so the start call is guarded
            // here and matched by the guarded traceEventEnd after the screen call.
            if (isTraceInProgress()) {
                traceEventStart(
                    -548472475, `$changed`, -1,
                    "com.privovio.publicfeature.feature.forumv2.view.post.ComposableSingletons\$ForumPostScreenV2Kt.lambda\$-548472475.<anonymous> (ForumPostScreenV2.kt:948)",
                )
            }
            // Remembered no-op callbacks for the preview
            sourceInformationMarkerStart(composer, 1198933927, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            // On the first composition rememberedValue returns Composer.Empty, and the new lambda
            // is stored. On later compositions the stored instance comes back, so the screen gets
            // the same callback objects and does not see them as changed.
            var onActionValue = composer.rememberedValue()
            if (onActionValue == Composer.Empty) {
                onActionValue = { _: ForumPostUiActionV2 -> }
                composer.updateRememberedValue(onActionValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1198935143, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLoginClickValue = composer.rememberedValue()
            if (onLoginClickValue == Composer.Empty) {
                onLoginClickValue = {}
                composer.updateRememberedValue(onLoginClickValue)
            }
            sourceInformationMarkerEnd(composer)
            // The three remember groups must keep this order. Slots are read back by position, so
            // swapping them would hand a zero-argument lambda to the onAction cast.
            sourceInformationMarkerStart(composer, 1198936423, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLogoutClickValue = composer.rememberedValue()
            if (onLogoutClickValue == Composer.Empty) {
                onLogoutClickValue = {}
                composer.updateRememberedValue(onLogoutClickValue)
            }
            sourceInformationMarkerEnd(composer)
            // The casts are needed because remembered values are typed Any?. A Function0 in the
            // onAction slot would make the cast to a one-argument function throw
            // ClassCastException.
            ForumPostScreenV2(
                uiState = ForumPostUiStateV2(),
                parameter = ForumPostParameterV2.Regular(),
                onAction = onActionValue as (ForumPostUiActionV2) -> Unit,
                onLoginClick = onLoginClickValue as () -> Unit,
                onLogoutClick = onLogoutClickValue as () -> Unit,
            )
            // Closes the trace section opened above, again only when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when the composer decided nothing needs to run, so the group is skipped and
            // its earlier output is kept.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This preview shows a post in the middle of sending. sending is true and the content has a
     * title, a long multi-line body, one stock tag, three image entries, a YouTube link and an
     * article group id.
     */
    internal val `lambda$1118027767`: Function2<Composer, Int, Unit> = composableLambdaInstance(1118027767, false) { composer: Composer, `$changed`: Int ->
        sourceInformation(composer, "C990@41865L2,991@41903L2,992@41943L2,963@40795L1160:ForumPostScreenV2.kt#150usl")
        if (composer.shouldExecute(`$changed` and 3 != 2, `$changed` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1118027767, `$changed`, -1,
                    "com.privovio.publicfeature.feature.forumv2.view.post.ComposableSingletons\$ForumPostScreenV2Kt.lambda\$1118027767.<anonymous> (ForumPostScreenV2.kt:963)",
                )
            }
            // The marker keys here differ from those in the first lambda, so each preview keeps
            // its own remembered callbacks.
            sourceInformationMarkerStart(composer, 682894649, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onActionValue = composer.rememberedValue()
            if (onActionValue == Composer.Empty) {
                onActionValue = { _: ForumPostUiActionV2 -> }
                composer.updateRememberedValue(onActionValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 682895865, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLoginClickValue = composer.rememberedValue()
            if (onLoginClickValue == Composer.Empty) {
                onLoginClickValue = {}
                composer.updateRememberedValue(onLoginClickValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 682897145, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLogoutClickValue = composer.rememberedValue()
            if (onLogoutClickValue == Composer.Empty) {
                onLogoutClickValue = {}
                composer.updateRememberedValue(onLogoutClickValue)
            }
            sourceInformationMarkerEnd(composer)
            ForumPostScreenV2(
                uiState = ForumPostUiStateV2(
                    sending = true,
                    postContent = ForumPostUiStateV2.PostContent(
                        title = "我４標題君～～～",
                        content = "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～",
                        stockArray = listOf(
                            StockTagV2(
                                sourceId = "TWA00",
                                name = "加權指數"
                            )
                        ),
                        imageArray = listOf("", "", ""),
                        youtube = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
                        articleGroupId = "123456"
                    )
                ),
                parameter = ForumPostParameterV2.Regular(),
                onAction = onActionValue as (ForumPostUiActionV2) -> Unit,
                onLoginClick = onLoginClickValue as () -> Unit,
                onLogoutClick = onLogoutClickValue as () -> Unit,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This preview also has sending set to true, with a body and one stock tag but no images.
     * addYoutubeVideoState has show set to true with a URL already filled in, so the screen is
     * drawn with its add-video state open.
     */
    internal val `lambda$-995979482`: Function2<Composer, Int, Unit> = composableLambdaInstance(-995979482, false) { composer: Composer, `$changed`: Int ->
        sourceInformation(composer, "C1032@43245L2,1033@43283L2,1034@43323L2,1002@42091L1244:ForumPostScreenV2.kt#150usl")
        if (composer.shouldExecute(`$changed` and 3 != 2, `$changed` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -995979482, `$changed`, -1,
                    "com.privovio.publicfeature.feature.forumv2.view.post.ComposableSingletons\$ForumPostScreenV2Kt.lambda\$-995979482.<anonymous> (ForumPostScreenV2.kt:1002)",
                )
            }
            sourceInformationMarkerStart(composer, 641462056, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onActionValue = composer.rememberedValue()
            if (onActionValue == Composer.Empty) {
                onActionValue = { _: ForumPostUiActionV2 -> }
                composer.updateRememberedValue(onActionValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 641463272, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLoginClickValue = composer.rememberedValue()
            if (onLoginClickValue == Composer.Empty) {
                onLoginClickValue = {}
                composer.updateRememberedValue(onLoginClickValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 641464552, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLogoutClickValue = composer.rememberedValue()
            if (onLogoutClickValue == Composer.Empty) {
                onLogoutClickValue = {}
                composer.updateRememberedValue(onLogoutClickValue)
            }
            sourceInformationMarkerEnd(composer)
            ForumPostScreenV2(
                uiState = ForumPostUiStateV2(
                    sending = true,
                    postContent = ForumPostUiStateV2.PostContent(
                        title = "加影片測試～～～",
                        content = "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～\n\n順便來嘗試加個影片看看吧！！！",
                        stockArray = listOf(
                            StockTagV2(
                                sourceId = "TWA00",
                                name = "加權指數"
                            )
                        )
                    ),
                    addYoutubeVideoState = ForumPostUiStateV2.AddYoutubeVideoState(
                        show = true,
                        youtubeUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2"
                    )
                ),
                parameter = ForumPostParameterV2.Regular(),
                onAction = onActionValue as (ForumPostUiActionV2) -> Unit,
                onLoginClick = onLoginClickValue as () -> Unit,
                onLogoutClick = onLogoutClickValue as () -> Unit,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This preview leaves the post content at its default. It sets the operation flags to
     * includeStock true, includePicture false, invisible true and tagTopic false, and passes a
     * Question parameter in place of Regular.
     */
    internal val `lambda$547446305`: Function2<Composer, Int, Unit> = composableLambdaInstance(547446305, false) { composer: Composer, `$changed`: Int ->
        sourceInformation(composer, "C1054@43873L2,1055@43911L2,1056@43951L2,1044@43470L493:ForumPostScreenV2.kt#150usl")
        if (composer.shouldExecute(`$changed` and 3 != 2, `$changed` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    547446305, `$changed`, -1,
                    "com.privovio.publicfeature.feature.forumv2.view.post.ComposableSingletons\$ForumPostScreenV2Kt.lambda\$547446305.<anonymous> (ForumPostScreenV2.kt:1044)",
                )
            }
            sourceInformationMarkerStart(composer, 2109902211, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onActionValue = composer.rememberedValue()
            if (onActionValue == Composer.Empty) {
                onActionValue = { _: ForumPostUiActionV2 -> }
                composer.updateRememberedValue(onActionValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2109903427, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLoginClickValue = composer.rememberedValue()
            if (onLoginClickValue == Composer.Empty) {
                onLoginClickValue = {}
                composer.updateRememberedValue(onLoginClickValue)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2109904707, "CC(remember):ForumPostScreenV2.kt#9igjgp")
            var onLogoutClickValue = composer.rememberedValue()
            if (onLogoutClickValue == Composer.Empty) {
                onLogoutClickValue = {}
                composer.updateRememberedValue(onLogoutClickValue)
            }
            sourceInformationMarkerEnd(composer)
            // Only operationState is given here. Every other ForumPostUiStateV2 field keeps its
            // default, so the difference from the first preview comes from these four flags and
            // the parameter type.
            ForumPostScreenV2(
                uiState = ForumPostUiStateV2(
                    operationState = ForumPostOperationStateV2(
                        includeStock = true,
                        includePicture = false,
                        invisible = true,
                        tagTopic = false,
                    ),
                ),
                parameter = ForumPostParameterV2.Question(),
                onAction = onActionValue as (ForumPostUiActionV2) -> Unit,
                onLoginClick = onLoginClickValue as () -> Unit,
                onLogoutClick = onLogoutClickValue as () -> Unit,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // As in the other lambdas, a skipped group keeps its earlier output and this screen
            // call does not run.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

}
