/*
 * Holds four composable lambdas that each render PublicFeatureCommonBubbleHintView with the same
 * title and message, differing only in the CommonBubbleHintTrianglePosition passed: TopStart,
 * TopEnd, BottomStart or BottomEnd. Each lambda is built once, eagerly, when the class
 * initialises, through ComposableLambdaKt.composableLambdaInstance with its own integer key. A
 * getter whose name carries that key then hands it out unchanged. Every body follows one order:
 * record source information, return early if the composer may skip, open a trace section when
 * tracing is on, draw the view, then close the trace section.
 */
package com.privovio.publicfeature.ui.foundation.component.popup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.privovio.publicfeature.ui.foundation.component.popup.data.CommonBubbleHintTrianglePosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambdas showing the bubble hint with its triangle at each position.
 */
public final class ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt {
    /**
     * Shared instance through which callers reach the getters; the lambdas live in static fields,
     * so every caller gets the same objects.
     */
    public static final ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt INSTANCE = new ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt();

    /**
     * The key -894778978 is passed again to traceEventStart below and matches the getter suffix
     * _894778978; changing one without the others breaks that correspondence.
     */
    private static Function2<Composer, Integer, Unit> topStartHint = (Function2) ComposableLambdaKt.composableLambdaInstance(-894778978,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                ComposerKt.sourceInformation(composer, "C259@8161L190:PublicFeatureCommonBubbleHintPopup.kt#10es23");
                // Skips only when the low two bits of changed equal 2 (for example changed = 6
                // gives 6 & 3 = 2) and the composer reports skipping; it then jumps to the group
                // end, keeping what was composed before, and draws nothing.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The trace start and end are guarded by the same check, so a section is opened
                // and closed only while tracing is active.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-894778978, changed, -1,
                            "com.privovio.publicfeature.ui.foundation.component.popup.ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt.lambda$-894778978.<anonymous> (PublicFeatureCommonBubbleHintPopup.kt:259)");
                }
                // The same two text literals and the same trailing arguments appear in all four
                // lambdas, and only the triangle position differs, so a change to the shared text
                // has to be made in each body.
                PublicFeatureCommonBubbleHintPopupKt._access$PublicFeatureCommonBubbleHintView_jB83MbM("\u6ce1\u6ce1\u63d0\u793a",
                        "\u65b0\u529f\u80fd\u7d42\u65bc\u4f86\u5566~~~\u5feb\u4f86\u8a66\u8a66\u770b\u5427~~~", null, 0L, 0L,
                        (CommonBubbleHintTrianglePosition) CommonBubbleHintTrianglePosition.TopStart.INSTANCE, composer, 196662,
                        28);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Returns Unit whether or not the body drew, because Function2 must produce a
                // value.
                return Unit.INSTANCE;
            });
    /**
     * Mirrors topStartHint with key -2025712251 and TopEnd; its getter is
     * getLambda$_2025712251$public_feature_ui_release.
     */
    private static Function2<Composer, Integer, Unit> topEndHint = (Function2) ComposableLambdaKt.composableLambdaInstance(-2025712251,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                ComposerKt.sourceInformation(composer, "C271@8478L188:PublicFeatureCommonBubbleHintPopup.kt#10es23");
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2025712251, changed, -1,
                            "com.privovio.publicfeature.ui.foundation.component.popup.ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt.lambda$-2025712251.<anonymous> (PublicFeatureCommonBubbleHintPopup.kt:271)");
                }
                PublicFeatureCommonBubbleHintPopupKt._access$PublicFeatureCommonBubbleHintView_jB83MbM("\u6ce1\u6ce1\u63d0\u793a",
                        "\u65b0\u529f\u80fd\u7d42\u65bc\u4f86\u5566~~~\u5feb\u4f86\u8a66\u8a66\u770b\u5427~~~", null, 0L, 0L,
                        (CommonBubbleHintTrianglePosition) CommonBubbleHintTrianglePosition.TopEnd.INSTANCE, composer, 196662,
                        28);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            });
    /**
     * Same structure with key -945402442 and BottomStart.
     */
    private static Function2<Composer, Integer, Unit> bottomStartHint = (Function2) ComposableLambdaKt.composableLambdaInstance(-945402442,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                ComposerKt.sourceInformation(composer, "C283@8798L193:PublicFeatureCommonBubbleHintPopup.kt#10es23");
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-945402442, changed, -1,
                            "com.privovio.publicfeature.ui.foundation.component.popup.ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt.lambda$-945402442.<anonymous> (PublicFeatureCommonBubbleHintPopup.kt:283)");
                }
                PublicFeatureCommonBubbleHintPopupKt._access$PublicFeatureCommonBubbleHintView_jB83MbM("\u6ce1\u6ce1\u63d0\u793a",
                        "\u65b0\u529f\u80fd\u7d42\u65bc\u4f86\u5566~~~\u5feb\u4f86\u8a66\u8a66\u770b\u5427~~~", null, 0L, 0L,
                        (CommonBubbleHintTrianglePosition) CommonBubbleHintTrianglePosition.BottomStart.INSTANCE, composer,
                        196662, 28);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            });
    /**
     * Same structure with key -1922971747 and BottomEnd.
     */
    private static Function2<Composer, Integer, Unit> bottomEndHint = (Function2) ComposableLambdaKt.composableLambdaInstance(-1922971747,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                ComposerKt.sourceInformation(composer, "C295@9121L191:PublicFeatureCommonBubbleHintPopup.kt#10es23");
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1922971747, changed, -1,
                            "com.privovio.publicfeature.ui.foundation.component.popup.ComposableSingletons$PublicFeatureCommonBubbleHintPopupKt.lambda$-1922971747.<anonymous> (PublicFeatureCommonBubbleHintPopup.kt:295)");
                }
                PublicFeatureCommonBubbleHintPopupKt._access$PublicFeatureCommonBubbleHintView_jB83MbM("\u6ce1\u6ce1\u63d0\u793a",
                        "\u65b0\u529f\u80fd\u7d42\u65bc\u4f86\u5566~~~\u5feb\u4f86\u8a66\u8a66\u770b\u5427~~~", null, 0L, 0L,
                        (CommonBubbleHintTrianglePosition) CommonBubbleHintTrianglePosition.BottomEnd.INSTANCE, composer,
                        196662, 28);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            });

    /**
     * The getter suffix is the lambda key with the minus sign written as an underscore:
     * _1922971747 maps to key -1922971747, which is bottomEndHint. The getters do not follow the
     * order of the fields.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_1922971747$public_feature_ui_release() {
        return bottomEndHint;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_2025712251$public_feature_ui_release() {
        return topEndHint;
    }

    /**
     * Returns the TopStart lambda; the field is set once, so repeated calls return the same
     * instance.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_894778978$public_feature_ui_release() {
        return topStartHint;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_945402442$public_feature_ui_release() {
        return bottomStartHint;
    }
}
