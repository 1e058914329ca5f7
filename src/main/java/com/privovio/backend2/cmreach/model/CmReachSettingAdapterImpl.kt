/*
 * Supplies a fixed domain whose trailing slash lets callers append paths directly.
 */
package com.privovio.backend2.cmreach.model

/**
 * Default CmReach setting adapter
 */
class CmReachSettingAdapterImpl : CmReachSettingAdapter {
    override val domain: String
        get() = "https://dev-service.example/"
}
