/*
 * Models a custom group's summary state as a closed set of singleton objects, so `when` checks can
 * be exhaustive.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup.data

import androidx.compose.runtime.Immutable

sealed class CustomGroupSummaryStatus {
    @Immutable
    data object Empty: CustomGroupSummaryStatus()

    @Immutable
    data object NotFetched: CustomGroupSummaryStatus()

    @Immutable
    data object HasSummary: CustomGroupSummaryStatus()
}
