/*
 * Draws a lazy-list row as its index in white text, under key -531582365 in
 * ComposableSingletons$CollapsingToolbarLayoutKt. The row is drawn the same way as in
 * CollapsingToolbarLayoutLambda1: a boxed Function4 entry point forwards to a typed method that
 * skips when nothing has changed, and otherwise emits one Text between optional trace calls.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * List item that shows its index as white 16sp text.
 */
final class CollapsingToolbarLayoutLambda2 extends Lambda implements Function4 {
    /**
     * Single instance, read once when the singletons holder initialises lambda_2.
     */
    public static final CollapsingToolbarLayoutLambda2 INSTANCE = new CollapsingToolbarLayoutLambda2();

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        // Skip recomposition when the index is unchanged and the composer allows skipping
        if ((((changed & 0x70) == 0 ? (composer.changed(index) ? 32 : 16) | changed : changed) & 0x2d1) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The key matches the one given to composableLambdaInstance for lambda_2, so the
                // trace events and the composable group share an identity.
                ComposerKt.traceEventStart(-531582365, changed, -1,
                        "com.privovio.publicfeature.ui.foundation.component.toolbar.ComposableSingletons$CollapsingToolbarLayoutKt.lambda-2.<anonymous> (CollapsingToolbarLayout.kt:179)");
            }
            // The index is shown as it is, with no offset, so the first row reads "0".
            String text = String.valueOf(index);
            long fontSize = TextUnitKt.getSp(16);
            TextKt.Text__4IGK_g(text, null, Color.Companion.getWhite_0d7_KjU(), fontSize, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Arity 4 matches the scope, index, composer and changed arguments that the bridge invoke
     * unpacks.
     */
    CollapsingToolbarLayoutLambda2() {
        super(4);
    }
}
