/*
 * Composable value that places ForumHeaderContentLambda1605541721 inside ForumPreviewBox as its
 * content and adds no state or parameters of its own.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda379731535 = @Composable {
    ForumPreviewBox(
        content = ForumHeaderContentLambda1605541721,
    )
}
