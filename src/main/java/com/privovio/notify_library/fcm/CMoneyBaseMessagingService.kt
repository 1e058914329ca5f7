/*
 * Base Firebase messaging service that wraps each incoming push in a CommonNotification, queues an
 * arrive-count report for it, then hands it to the subclass. Both Firebase callbacks are final, so
 * subclasses only supply dealWithCommonNotification and may override dealNewToken. On a new token
 * it queues guest or member token registration, chosen by whether the Koin-provided backend
 * manager holds an access token.
 */
package com.privovio.notify_library.fcm

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.koin.android.ext.android.getKoinScope

abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    final override fun onMessageReceived(message: RemoteMessage) {
        val commonNotification = CommonNotification(message)
        // The report is queued before the subclass handler runs, so it is recorded even if
        // handling throws.
        logArriveCount(commonNotification)
        dealWithCommonNotification(commonNotification, message)
    }

    private fun logArriveCount(commonNotification: CommonNotification) {
        // Missing labels and create time are sent as an empty list and 0.
        PushNotificationLogWorkerFactory.enqueueArriveCount(
            context = applicationContext,
            sn = commonNotification.sn,
            title = commonNotification.title,
            content = commonNotification.message,
            analyticsLabels = commonNotification.analyticsLabels ?: emptyList(),
            createTime = commonNotification.createTime ?: 0L
        )
    }

    /**
     * 處理[onMessageReceived]收到的通知內容
     */
    abstract fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    )

    final override fun onNewToken(newToken: String) {
        // Blank tokens are dropped: nothing is queued and dealNewToken is not called.
        if (newToken.isBlank()) return
        PushNotificationLogWorkerFactory.run {
            val globalBackend2Manager = getKoinScope().get<GlobalBackend2Manager>()
            if (globalBackend2Manager.accessToken.isEmpty()) {
                enqueueGuestToken(applicationContext)
            } else {
                enqueueMemberToken(applicationContext)
            }
        }
        dealNewToken(newToken)
    }

    /**
     * 處理[onNewToken]收到的token
     */
    protected open fun dealNewToken(newToken: String) = Unit
}
