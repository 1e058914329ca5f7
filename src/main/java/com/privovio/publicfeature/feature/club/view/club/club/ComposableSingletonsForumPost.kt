/*
 * Preview composables for the forum post. They cover a 44 dp hint bar whose text follows a
 * TouchState, two full-width footer placeholders, and two ForumPost previews that differ only in
 * isEssence. Each ForumPost preview reads the clock once, derives publishedAt and updatedAt from
 * that reading and passes the same reading as checkTime, so the offsets stay exact. Colours are
 * read from LocalExtensionColorScheme.current, so they follow whatever scheme the surrounding
 * composition provides.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

import java.util.concurrent.TimeUnit

/**
 * The caller's modifier is chained after the width, height and background, so whatever it adds
 * applies to the full-width 44 dp bar with its background already set.
 */
@Suppress("ktlint")
public val `lambda-604878633`: @Composable (
	userActionModifier: Modifier,
	touchState: TouchState
) -> Unit =
	{ userActionModifier: Modifier, touchState: TouchState ->
		/*view*/
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(44.dp)
				.background(color = LocalExtensionColorScheme.current.surfacePrimary)
				.then(userActionModifier),
			contentAlignment = Alignment.Center
		) {
			// The hint is derived from touchState on every recomposition, so the label changes
			// whenever a different touch state is passed in.
			val hintState = HintState.touchStateToHint(touchState)
			Text(
				text = hintState.message,
				color = LocalExtensionColorScheme.current.textAndIconSecondary,
				fontSize = 14.sp,
			)
		}
	}

/**
 * heightIn with one argument sets only the minimum height of 150 dp and leaves the maximum open.
 */
@Suppress("ktlint")
public val `lambda-1793882254`: @Composable ColumnScope.() -> Unit = {
Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(150.dp))
}

/**
 * Times are 5 hours (18,000,000 ms) and 4 hours (14,400,000 ms) before now, so updatedAt falls one
 * hour after publishedAt. isEssence is true.
 */
@Suppress("ktlint")
public val `lambda-1415485181`: @Composable () -> Unit = {
val now = System.currentTimeMillis()
val publishedAt = now - TimeUnit.HOURS.toMillis(5)
val modifiedAt = now - TimeUnit.HOURS.toMillis(4)

ForumPreviewBox {
    // The footer is an inline box identical to the ColumnScope lambda above rather than a
    // reference to it. Every click handler does nothing and onUserAction returns null.
    ForumPost(
        authorImageUrl = "",
        authorImageColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
        nicknameText = "測試人員",
        publishedAt = publishedAt,
        updatedAt = modifiedAt,
        checkTime = now,
        moreImageFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
        onUserAction = { null },
        authorIsLeaderText = LocalExtensionColorScheme.current.textAndIconPrimary,
        footerContent = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .heightIn(150.dp))
        },
        onMoreClick = {},
        onReplyClick = {},
        onReactionClick = {},
        onReactionSelect = {},
        onAuthorClick = {},
        isEssence = true
    )
}
}

/**
 * Same placeholder as the earlier footer lambda: full width with a 150 dp minimum height.
 */
@Suppress("ktlint")
public val `lambda-1247747703`: @Composable ColumnScope.() -> Unit = {
Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(150.dp))
}

/**
 * Same as the preview above except that isEssence is false, so the pair covers both states of that
 * flag.
 */
@Suppress("ktlint")
public val `lambda-1055494746`: @Composable () -> Unit = {
val now = System.currentTimeMillis()
val publishedAt = now - TimeUnit.HOURS.toMillis(5)
val modifiedAt = now - TimeUnit.HOURS.toMillis(4)

ForumPreviewBox {
    // onReactionSelect and onReactionClick appear in the opposite order from above, which has no
    // effect because every argument is named.
    ForumPost(
        authorImageUrl = "",
        authorImageColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
        nicknameText = "測試人員",
        publishedAt = publishedAt,
        updatedAt = modifiedAt,
        checkTime = now,
        moreImageFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
        onUserAction = { null },
        authorIsLeaderText = LocalExtensionColorScheme.current.textAndIconPrimary,
        footerContent = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .heightIn(150.dp))
        },
        onMoreClick = {},
        onReplyClick = {},
        onReactionSelect = {},
        onReactionClick = {},
        onAuthorClick = {},
        isEssence = false
    )
}
}
