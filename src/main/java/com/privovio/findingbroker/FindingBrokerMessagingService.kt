package com.privovio.findingbroker

import com.google.firebase.messaging.RemoteMessage
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification

/**
 * The app's push service: the base class reports each push's arrival and registers new tokens.
 */
class FindingBrokerMessagingService : CMoneyBaseMessagingService() {

    override fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    ) = Unit
}
