/*
 * Composable value that renders ForumSpecialColumnTag with its default arguments.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val ForumSpecialColumnTagContent = @Composable {
    ForumSpecialColumnTag()
}
