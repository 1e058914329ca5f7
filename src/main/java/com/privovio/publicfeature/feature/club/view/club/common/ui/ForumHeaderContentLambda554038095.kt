/*
 * Composable value that places ForumHeaderContentLambda328081497 inside ForumPreviewBox as its
 * content and adds no state or parameters of its own.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda554038095 = @Composable {
    ForumPreviewBox(
        content = ForumHeaderContentLambda328081497,
    )
}
