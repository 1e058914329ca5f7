/*
 * Holds one shared composable lambda that draws the custom-group completion view at full width;
 * composableLambdaInstance builds it once, keyed by the number in its name.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * Bundle of common composable lambdas which used at extend custom group topic complete.
 */
internal object `ComposableSingletons$ExtendTopicCustomGroupCompleteViewKt` {
    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1972770446`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1972770446, false, @Composable {
            // Only a modifier is passed, so any other parameters of the view take their defaults.
            ExtendTopicCustomGroupCompleteView(Modifier.fillMaxWidth())
        }) as Function2<Composer, Int, Unit>
}
