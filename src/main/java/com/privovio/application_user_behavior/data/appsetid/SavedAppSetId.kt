/*
 * Holds an app set ID value together with its scope string.
 */
package com.privovio.application_user_behavior.data.appsetid

data class SavedAppSetId(
    val id: String,
    val scope: String
)
