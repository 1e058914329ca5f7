/*
 * Renders one row of a following list: a circular avatar, the user's name with an optional badge,
 * a follow control, and a 1dp divider beneath them. Tapping anywhere on the row passes the user's
 * memberId to onClickUser, and the follow control passes the same memberId to onClickFollowToggle.
 * The row keeps no follow state of its own; it hands user.isFollowing to FollowButton, so the
 * caller must supply an updated user for the row to change. RowAvatar loads the image in a
 * coroutine keyed on the parsed URI and shows a person icon until a drawable is set. Two previews
 * show the row under one theme, with and without the badge and follow state.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.utils.loadImage

/**
 * Outer size of the circular avatar box; the 28dp placeholder icon is centred inside it.
 */
private val AvatarSize = 44.dp
private val BadgeSize = 16.dp

/**
 * Both callbacks receive only user.memberId, so the caller has to map that id back to its own list
 * data.
 */
@Composable
fun FollowingListUserRow(
    user: FollowingListUser,
    onClickFollowToggle: (Long) -> Unit,
    onClickUser: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalExtensionColorScheme.current
    // The clickable sits on the whole Column, so the divider below the padded row also triggers
    // onClickUser.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClickUser(user.memberId) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RowAvatar(avatarUrl = user.avatarUrl)
            // weight(1f) gives the name and badge all the width left after the avatar and
            // FollowButton, which keeps the button at the trailing edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // lineHeight of 1.em makes the line height equal to the 16 font size, so the text
                // sits tightly against the 16dp badge.
                Text(
                    text = user.name,
                    modifier = Modifier.testTagWithResourceId("following_list_user_name_textView"),
                    color = colors.textAndIconPrimary,
                    fontSize = 16.textDp,
                    lineHeight = 1.em,
                )
                // The badge is decorative (null contentDescription) and appears only when isKol is
                // true.
                if (user.isKol) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(BadgeSize),
                        tint = colors.textAndIconBadge,
                    )
                }
            }
            FollowButton(
                isFollowing = user.isFollowing,
                onClick = { onClickFollowToggle(user.memberId) },
            )
        }
        // The divider sits outside the padded Row, so it spans the full width with no horizontal
        // inset.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.borderPrimary),
        )
    }
}

@Composable
private fun RowAvatar(
    avatarUrl: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalExtensionColorScheme.current
    val context = LocalContext.current
    // A blank URL maps to Uri.EMPTY, which skips loading and shows the placeholder icon.
    val imageUri = remember(avatarUrl) {
        if (avatarUrl.isBlank()) Uri.EMPTY else Uri.parse(avatarUrl)
    }
    // Keying remember on avatarUrl resets the drawable to null when the URL changes, so the
    // previous user's image is not shown while the new one loads.
    var drawable by remember(avatarUrl) {
        mutableStateOf<Drawable?>(null)
    }
    // Keyed on imageUri, the effect is cancelled and restarted whenever the URL changes; a blank
    // URL sets null, which keeps the placeholder.
    LaunchedEffect(imageUri) {
        drawable = if (imageUri != Uri.EMPTY) loadImage(context, imageUri) else null
    }
    // Copying the delegated state into a local val allows the null check below to smart-cast it to
    // a non-null Drawable.
    val currentDrawable = drawable
    Box(
        modifier = modifier
            .size(AvatarSize)
            .clip(CircleShape)
            .background(colors.surfaceSecondary),
        contentAlignment = Alignment.Center,
    ) {
        // Crop scales the image to cover the whole box, and the CircleShape clip on the box trims
        // it to a circle.
        if (currentDrawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable = currentDrawable),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = colors.textAndIconTertiary,
            )
        }
    }
}

/**
 * Preview with an empty avatarUrl, so the placeholder path runs, plus isKol and isFollowing both
 * true to show the badge.
 */
@Composable
@PreviewComponent
private fun FollowingListUserRowFollowingWithBadgePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
        ) {
            FollowingListUserRow(
                user = FollowingListUser(
                    memberId = 1L,
                    avatarUrl = "",
                    name = "範例使用者一",
                    isKol = true,
                    isFollowing = true,
                ),
                onClickFollowToggle = {},
                onClickUser = {},
            )
        }
    }
}

/**
 * Preview with both flags false: no badge, and FollowButton receives isFollowing false; the avatar
 * again shows the placeholder.
 */
@Composable
@PreviewComponent
private fun FollowingListUserRowNotFollowingPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
        ) {
            FollowingListUserRow(
                user = FollowingListUser(
                    memberId = 2L,
                    avatarUrl = "",
                    name = "範例使用者二",
                    isKol = false,
                    isFollowing = false,
                ),
                onClickFollowToggle = {},
                onClickUser = {},
            )
        }
    }
}
