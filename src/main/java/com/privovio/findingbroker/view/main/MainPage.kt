/*
 * Defines the main screen's tabs as an enum that implements ViewPager2Item. Each constant gives a
 * tab icon, a title and a factory for its fragment. Declaration order fixes each constant's
 * ordinal, and so both index and the order of displays. Reordering the constants therefore
 * reorders the tabs, and a new constant becomes a new tab.
 */
package com.privovio.findingbroker.view.main

import androidx.annotation.DrawableRes
import com.privovio.findingbroker.R
import com.privovio.findingbroker.stuff.viewpager.ViewPager2Item
import com.privovio.findingbroker.view.main.brokercombination.wrapper.BrokerCombinationWrapperFragment
import com.privovio.findingbroker.view.main.brokertracker.BrokerTrackerFragment
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import com.privovio.findingbroker.view.main.other.OtherFragment
import com.privovio.findingbroker.view.main.search.SearchFragment

/**
 * Main page.
 *
 * @property icon Int, the id of icon.
 */
enum class MainPage(@DrawableRes val icon: Int) : ViewPager2Item {

    /**
     * 關鍵券商.
     */
    KEY_BROKER(R.drawable.ic_main_tab_key_broker) {
        override val title: String
            get() = "關鍵券商"

        // Builds a new fragment on every call rather than reusing one.
        override fun createFragment(): KeyBrokerFragment {
            return KeyBrokerFragment.newInstance()
        }
    },

    /**
     * 追蹤分點.
     */
    BROKER_TRACKER(R.drawable.ic_main_tab_broker_tracker) {
        override val title: String
            get() = "追蹤分點"

        override fun createFragment(): BrokerTrackerFragment {
            return BrokerTrackerFragment.newInstance()
        }
    },

    /**
     * 分點組合.
     */
    BROKER_COMBINATION(R.drawable.ic_main_tab_broker_combination) {
        override val title: String
            get() = "分點組合"

        override fun createFragment(): BrokerCombinationWrapperFragment {
            return BrokerCombinationWrapperFragment.newInstance()
        }
    },

    /**
     * 監控.
     */
    MONITOR(R.drawable.ic_main_tab_monitor) {
        override val title: String
            get() = "監控"

        override fun createFragment(): MonitorWrapperFragment {
            return MonitorWrapperFragment.newInstance()
        }
    },

    /**
     * 搜尋.
     */
    SEARCH(R.drawable.ic_main_tab_search) {
        override val title: String
            get() = "搜尋"

        override fun createFragment(): SearchFragment {
            return SearchFragment.newInstance()
        }
    },

    /**
     * 更多.
     */
    OTHER(R.drawable.ic_main_tab_other) {
        override val title: String
            get() = "更多"

        // OTHER is declared last, so its index is 5 and it is the final entry of displays, while
        // KEY_BROKER is 0.
        override fun createFragment(): OtherFragment {
            return OtherFragment.newInstance()
        }
    };

    /**
     * Index of enum.
     */
    val index = ordinal

    /**
     * An enum's hashCode is its identity hash, so this id stays fixed for a constant within one
     * process but can change between launches.
     */
    override val id: Long
        get() = hashCode().toLong()

    /**
     * displays is built once on first access, so the array copy that values() makes on each call
     * is only made once.
     */
    companion object {
        /**
         * All main pages.
         */
        val displays: List<MainPage> by lazy { values().toList() }
    }
}
