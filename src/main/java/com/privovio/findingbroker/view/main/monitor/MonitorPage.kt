/*
 * Defines the two monitor tabs for a ViewPager2. Each tab gives a title and a new fragment on
 * every call, and displays lists them in declaration order.
 */
package com.privovio.findingbroker.view.main.monitor

import com.privovio.findingbroker.stuff.viewpager.ViewPager2Item
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationFragment
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingFragment

enum class MonitorPage : ViewPager2Item {

    NOTIFICATION {
        override val title = "監控通知"
        override fun createFragment() = MonitorNotificationFragment.newInstance()
    },

    SETTING {
        override val title = "監控設定"
        override fun createFragment() = MonitorSettingFragment.newInstance()
    };

    val index = ordinal

    /**
     * Enum hashCode is identity based, so this id is stable within one process but may differ
     * between runs.
     */
    override val id: Long
        get() = hashCode().toLong()

    companion object {
        val displays by lazy {
            MonitorPage.values().toList()
        }
    }
}
