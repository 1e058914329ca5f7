/*
 * Defines the fixed set of tabbed information pages. Each page holds its Tab position, description
 * and tag, and supplies the Fragment it shows, so a tab layout can build its tabs from these
 * objects.
 */
package com.privovio.publicfeature.order.feature.order.data

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.custom.tablayout.Tab
import com.privovio.publicfeature.order.feature.order.entrust.EntrustFragment
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendFragment
import kotlinx.parcelize.Parcelize

/**
 * The private constructor means only the nested objects can be pages. Code that switches on this
 * sealed type must handle Entrust and RealtimeChart.
 */
sealed class InformationPage private constructor(
    override val position: Int,
    override val description: Int,
    override val tag: String,
) : Tab, Parcelable {
    abstract val fragment: Fragment

    @Parcelize
    object Entrust : InformationPage(
        position = 0,
        description = R.string.empty,
        tag = TAG_ENTRUST
    ) {
        /**
         * This is a getter, so each read of fragment builds a new EntrustFragment instead of
         * reusing one.
         */
        override val fragment: Fragment
            get() = EntrustFragment.newInstance()
    }

    @Parcelize
    object RealtimeChart : InformationPage(
        position = 1,
        description = R.string.empty,
        tag = TAG_REALTIME_CHART,
    ) {
        /**
         * Like Entrust, each read creates a new RealtimeTrendFragment instance.
         */
        override val fragment: Fragment
            get() = RealtimeTrendFragment.newInstance()

    }

    /**
     * The tags are constants, so code outside these objects can find a page's fragment by its tag.
     */
    companion object {
        const val TAG_ENTRUST = "tag_entrust"
        const val TAG_REALTIME_CHART = "tag_realtime_chart"
    }


}
