/*
 * Composable value that draws ForumContentTitle with a fixed title literal, using
 * ForumSpecialColumnTagContent as its tag content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda335589977 = @Composable {
    ForumContentTitle(
        tagPlaceholder = forumSpecialColumnTagPlaceHolder,
        tag = ForumSpecialColumnTagContent,
        title = "7/15 每日大盤解說：電子股的錢漸漸回流到航運股",
    )
}
