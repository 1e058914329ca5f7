package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * An event a web page sends through the app's web bridge: its own name and parameters, passed on
 * unchanged.
 */
class WebBridgeUserEvent(
    override val name: String,
    params: Map<String, Any>
) : UserEvent() {
    init {
        setParameters(*params.toList().toTypedArray())
    }
}
