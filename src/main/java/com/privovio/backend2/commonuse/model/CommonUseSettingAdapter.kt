/*
 * Exposes the base domain that CommonUseWeb prepends to "commonuse/graphql" by default.
 */
package com.privovio.backend2.commonuse.model

interface CommonUseSettingAdapter {
    val domain: String
}
