package com.privovio.backend2.portal.model

/**
 * Where the service is reached: [domain] ends with "/".
 */
interface PortalSettingAdapter {
    val domain: String
}
