/*
 * Composable value that places ForumHeaderContentLambda1354852352 inside ForumPreviewBox as its
 * content and adds no state or parameters of its own.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda587609432 = @Composable {
    ForumPreviewBox(
        content = ForumHeaderContentLambda1354852352,
    )
}
