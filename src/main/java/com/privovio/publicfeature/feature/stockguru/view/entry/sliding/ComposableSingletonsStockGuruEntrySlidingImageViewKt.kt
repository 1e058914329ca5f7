/*
 * Holds one stored composable lambda that draws StockGuruEntrySlidingImageView in the Open.Default
 * visibility state, sized to a 60 dp square.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState

internal object `ComposableSingletons$StockGuruEntrySlidingImageViewKt` {
	/**
	 * Created once as a field, so every caller reuses this same lambda instance.
	 */
	internal val `lambda$326865579`: @Composable () -> Unit = {
                    StockGuruEntrySlidingImageView(
                        StockGuruEntryVisibilityState.Open.Default,
                        Modifier.size(60.dp)
                    )
                }
}
