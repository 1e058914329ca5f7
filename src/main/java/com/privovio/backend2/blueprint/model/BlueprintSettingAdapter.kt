package com.privovio.backend2.blueprint.model

/**
 * Where the service is reached: [domain] ends with "/".
 */
interface BlueprintSettingAdapter {
    val domain: String
}
