package com.privovio.publicfeature.feature.club.view.club.club

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.indexk.ui.screen.forum.club.ForumActionSelectorContainer
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionBy
import com.privovio.publicfeature.feature.club.view.club.common.ui.ActionSelection
import com.privovio.publicfeature.feature.club.view.club.common.ui.DefaultLikeAction
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumFooterContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumHeaderContent
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * A composable forum post item.
 *
 * @param modifier The modifier.
 * @param backgroundColor The background of item.
 * @param hasAuth display the footer actions if true.
 * @param profileUrl Profile url.
 * @param profilePlaceHolderPainter The painter displays when loading or load failed.
 * @param profilePlaceHolderColorFilter [profilePlaceHolderPainter] ColorFilter tint.
 * @param profileWidth Profile image size.
 * @param userName user name.
 * @param createdTime Post created time.
 * @param editTime Post edit time.
 * @param currentTime Current time.
 * @param moreIconColorFilter The color of more icon.
 * @param commentIcon Comment icon.
 * @param shareIcon The share icon.
 * @param iconWidth comment and share icon width.
 * @param selectedAction Currently selected action.
 * @param createdTimeTextColor [createdTime] and [editTime] text color.
 * @param footerContentColor [commentIcon] and [shareIcon] tint.
 * @param actionSlot Slot for [DefaultLikeAction].
 * @param userReactionTypes User reaction types.
 * @param actionSelections Action selections.
 * @param loadImage Method for loading the profile image.
 * @param onPostClick Post click, the item is only [clickable] when this is not null.
 * @param onProfileClick Profile click.
 * @param onMoreClick More click.
 * @param onReactionSelect Reaction Select.
 * @param onReactionCancel Reaction Cancel.
 * @param onCommentClick Comment click.
 * @param onShareClick On share click.
 * @param content Content.
 */
@Composable
fun ForumPost(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,

    hasAuth: Boolean,
    profileUrl: String,
    profilePlaceHolderPainter: Painter = rememberVectorPainter(Icons.Filled.AccountCircle),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(
        LocalExtensionColorScheme.current.textAndIconSecondary
    ),
    profileWidth: Dp = 40.dp,
    userName: String,

    createdTime: Long,
    editTime: Long,
    currentTime: Long = System.currentTimeMillis(),

    moreIconColorFilter: ColorFilter = ColorFilter.tint(
        LocalExtensionColorScheme.current.textAndIconPrimary
    ),
    commentIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_comment),
    shareIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
    iconWidth: Dp = 24.dp,

    selectedAction: Int? = null,

    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    footerContentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    actionSlot: @Composable RowScope.() -> Unit = {
        DefaultLikeAction(
            size = iconWidth,
            contentColor = footerContentColor
        )
    },

    userReactionTypes: List<ForumReactionType> = remember { getForumUserReactionTypes() },
    actionSelections: List<ActionSelection> = getUserActionSelections(),

    loadImage: suspend (url: String) -> Drawable?,

    onPostClick: (() -> Unit)? = null,
    onProfileClick: (() -> Unit)? = null,
    onMoreClick: () -> Unit,
    onReactionSelect: (item: ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,

    content: @Composable ColumnScope.() -> Unit
) {
    // The modifier order decides the layout. Full width comes first, so a caller's width modifier
    // in `modifier` applies on top of it. The caller's padding sits outside the background.
    // Because clickable comes after background, the click and ripple area matches the painted
    // area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .background(backgroundColor)
            .then(
                if (onPostClick == null) {
                    // A null onPostClick adds no clickable, so the post has no ripple and no click
                    // semantics. Taps fall through to any clickable children only.
                    Modifier
                } else {
                    Modifier.clickable(
                        onClick = { onPostClick() }
                    )
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top padding of 16.dp belongs to the header alone. The content and footer below it
        // add no top spacing of their own.
        ForumHeaderContent(
            modifier = Modifier.padding(top = 16.dp),
            profileUrl = profileUrl,
            size = profileWidth,
            painter = profilePlaceHolderPainter,
            filter = profilePlaceHolderColorFilter,
            userName = userName,
            createTime = createdTime,
            editTime = editTime,
            currentTime = currentTime,
            textColor = createdTimeTextColor,
            loadImage = loadImage,
            moreFilter = moreIconColorFilter,
            onClick = onProfileClick,
            onMoreClick = { onMoreClick() }
        )

        // Caller content runs in this Column's scope, between the header and the footer. It
        // inherits the top arrangement and start alignment.
        content()

        // The footer is drawn only when hasAuth is true. When it is false, selectedAction,
        // userReactionTypes, actionSelections, actionSlot, the comment and share icons, and every
        // reaction, comment and share callback go unused.
        if (hasAuth) {
            // The unnamed two-argument lambda does nothing, so that callback from the selector
            // container is dropped here. The container receives the footer's modifier through
            // actionContent, and that modifier must be passed to ForumFooterContent as
            // actionModifier.
            ForumActionSelectorContainer(
                userReactionTypes = userReactionTypes,
                actionSelections = actionSelections,
                selectedAction = selectedAction,
                onReactionSelect = onReactionSelect,
                onReactionCancel = onReactionCancel,
                { _, _ -> },
                content = { userActionModifier ->
                    ForumFooterContent(
                        commentIcon = commentIcon,
                        shareIcon = shareIcon,
                        contentColor = footerContentColor,
                        iconWidth = iconWidth,
                        likeContent = actionSlot,
                        actionModifier = userActionModifier,
                        onCommentClick = onCommentClick,
                        onShareClick = onShareClick
                    )
                }
            )
        }
    }
}

/**
 * NONE is removed so it never appears as a choice. The remaining types keep the enum's declaration
 * order, which both lists below rely on.
 */
fun getForumUserReactionTypes(): List<ForumReactionType> =
    ForumReactionType.entries.filter { it != ForumReactionType.NONE }

@Composable
fun getUserActionSelections(): List<ActionSelection> =
    getForumUserReactionTypes().map {
        // Each reaction type is paired with its painter first, so the label and icon in an
        // ActionSelection come from the same type.
        it to forumReactionPainter(it)
    }.map { (type, icon) ->
        ActionSelection(
            message = getUserActionBy(type),
            icon = icon
        )
    }
