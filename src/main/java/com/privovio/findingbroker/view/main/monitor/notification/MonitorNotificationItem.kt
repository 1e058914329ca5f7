/*
 * Carries one monitor notification for the list. stock and broker read straight through to
 * combination, and the deep link string is parsed into a Uri each time it is read.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import android.net.Uri
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import java.util.Calendar

data class MonitorNotificationItem(
        val notificationId : Long,
        val combination: Combination,
        val strategy: MonitorStrategy,
        val volume:Long,
        val redirectDeepLink: String,
        val read:Boolean,
        val time:Calendar,
        val needShowTime:Boolean = false
){

    val stock:Stock
        get() = combination.stock

    val broker:Broker
        get() = combination.broker


    /**
     * Parsed anew on every access; the fragment uses it when an item is tapped.
     */
    val redirectDeepLinkUri: Uri
        get() = Uri.parse(redirectDeepLink)
}
