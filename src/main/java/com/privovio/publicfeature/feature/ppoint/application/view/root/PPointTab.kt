/*
 * Defines the fixed set of tabs, each pairing a string resource for its label with a factory for
 * its page fragment, and Parcelable so a tab can be stored in a Bundle.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.feature.ppoint.application.view.record.PPointRecordFragment
import com.privovio.publicfeature.feature.ppoint.application.view.store.PPointStoreFragment
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PPointTab(@StringRes val tabText: Int) : Parcelable {
    abstract fun createFragment(): Fragment

    /**
     * P點儲值
     */
    object Store : PPointTab(R.string.public_feature_feature_p_point_tab_store) {
        /**
         * Returns a new fragment on every call, so callers must not expect the same instance back.
         */
        override fun createFragment(): Fragment {
            return PPointStoreFragment.newInstance()
        }
    }

    /**
     * P點紀錄
     */
    object Record : PPointTab(R.string.public_feature_feature_p_point_tab_record) {
        override fun createFragment(): Fragment {
            return PPointRecordFragment.newInstance()
        }
    }

    companion object {
        /**
         * Sets the tab order, Store first and then Record; the UiState default and the review
         * filter both start from this list.
         */
        fun values(): List<PPointTab> = listOf(Store, Record)
    }
}
