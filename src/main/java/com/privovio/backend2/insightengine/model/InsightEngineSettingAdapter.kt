/*
 * Declares the base domain that API request paths get appended to.
 */
package com.privovio.backend2.insightengine.model

/**
 * 索溫介接
 * */
interface InsightEngineSettingAdapter {
    val domain: String
}
