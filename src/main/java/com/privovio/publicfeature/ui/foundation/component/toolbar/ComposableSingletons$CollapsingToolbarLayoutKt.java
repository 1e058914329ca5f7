/*
 * Holds the four toolbar row lambdas as static fields. Each field is created once at class
 * initialisation by wrapping a CollapsingToolbarLayoutLambdaN instance with
 * ComposableLambdaKt.composableLambdaInstance, and the key passed for each equals the key that
 * lambda reports in its own trace events. All four render the same white index text. Other code
 * reads them through the getters, which return whatever the public static fields hold at call
 * time.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$CollapsingToolbarLayoutKt {
    public static final ComposableSingletons$CollapsingToolbarLayoutKt INSTANCE = new ComposableSingletons$CollapsingToolbarLayoutKt();
    /**
     * Key -1829768075 pairs this wrapper with CollapsingToolbarLayoutLambda1; the other fields
     * follow the same pattern with their own keys.
     */
    public static Function4<LazyItemScope, Integer, Composer, Integer, Unit> lambda_1 = (Function4) ComposableLambdaKt.composableLambdaInstance(-1829768075,
            false, CollapsingToolbarLayoutLambda1.INSTANCE);
    public static Function4<LazyItemScope, Integer, Composer, Integer, Unit> lambda_2 = (Function4) ComposableLambdaKt.composableLambdaInstance(-531582365,
            false, CollapsingToolbarLayoutLambda2.INSTANCE);
    public static Function4<LazyItemScope, Integer, Composer, Integer, Unit> lambda_3 = (Function4) ComposableLambdaKt.composableLambdaInstance(493954258,
            false, CollapsingToolbarLayoutLambda3.INSTANCE);
    public static Function4<LazyItemScope, Integer, Composer, Integer, Unit> lambda_4 = (Function4) ComposableLambdaKt.composableLambdaInstance(1676469931,
            false, CollapsingToolbarLayoutLambda4.INSTANCE);

    /**
     * These getters return the static field directly, so reassigning a public field changes what
     * every later caller receives.
     */
    public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda_1$public_feature_ui() {
        return lambda_1;
    }

    public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda_2$public_feature_ui() {
        return lambda_2;
    }

    public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda_3$public_feature_ui() {
        return lambda_3;
    }

    public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda_4$public_feature_ui() {
        return lambda_4;
    }
}
