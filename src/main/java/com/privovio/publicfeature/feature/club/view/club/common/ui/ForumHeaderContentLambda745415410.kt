/*
 * Composable value rendering ForumCommentInformationContent with timestamps sixteen minutes in the
 * past, two reaction drawables, a fixed count of 111 and a more handler that does nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.privovio.publicfeature.feature.club.R

import java.util.concurrent.TimeUnit

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda745415410 = @Composable {
    val now = System.currentTimeMillis()
    // This holds an epoch-millisecond instant, not a count of minutes: 16 minutes is 960,000 ms,
    // so a now of 5,000,000 gives 4,040,000, which is used for both times.
    val updateMinutes = now - TimeUnit.MINUTES.toMillis(16)

    ForumCommentInformationContent(
        updateTime = updateMinutes,
        createTime = updateMinutes,
        doubtIcon = painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_doubt),
        richIcon = painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_rich),
        commentCount = 111,
        modifier = Modifier,
        onMoreClick = { },
    )
}
