/*
 * Describes an enabled-or-disabled status as one read-only Boolean property.
 */
package com.privovio.forum.core.aisentiment.entities

interface AiSentimentEnableStatus {

    val isEnabled: Boolean

}
