/*
 * Maps each trigger type to the string sent to the repository.
 */
package com.privovio.forum.core.interstitialad.entities

/**
 * 觸發類型
 */
enum class TriggerType(val value: String) {
    APP_OPEN("AppOpen"),
    EVENT("Event")
}
