/*
 * Adds semantics test tags that are also exposed as resource ids. The button helpers build fixed
 * tag names from an optional prefix.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

fun Modifier.testTagWithResourceId(testTag: String): Modifier =
    semantics {
        // This lets UiAutomator-based tools see the tag as a view resource id.
        testTagsAsResourceId = true
        // For example, "ok" becomes "android:id/ok".
        this.testTag = "android:id/$testTag"
    }

fun Modifier.testTagNegativeButton(
    prefix: String = "",
): Modifier {
    // No separator is inserted, so a prefix of "dialog_" gives
    // "android:id/dialog_negative_button".
    return testTagWithResourceId("${prefix}negative_button")
}

fun Modifier.testTagPositiveButton(
    prefix: String = "",
): Modifier {
    return testTagWithResourceId("${prefix}positive_button")
}
