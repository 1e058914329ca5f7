/*
 * Composables that show the users who reacted to a forum item: each cell puts the reaction's icon
 * over the user's avatar, followed by the nickname. A scrolling column lists these cells and asks
 * the caller for more data as the user nears the end. The image loader comes from the caller and
 * is passed down to every cell. Preview functions render both with a sample reaction built at the
 * bottom of the file.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumProfileImage
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

/**
 * One row per reaction, at least 56dp tall, with 12dp between the avatar group and the name. The
 * caller's `modifier` is applied before the width, height and padding set here.
 */
@Composable
fun ForumReactionCell(
    modifier: Modifier = Modifier,
    reaction: ForumReaction,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    loadImage: suspend (url: String) -> Drawable?
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(
                start = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Box layers its children in order, so the Image is drawn on top of the 40dp avatar as an
        // 18dp badge in its bottom-end corner.
        Box {
            ForumProfileImage(
                Modifier.size(40.dp),
                reaction.user.headImageUrl,
                loadImage = loadImage
            )
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(18.dp),
                painter = forumReactionPainter(reaction.type),
                contentDescription = "reaction detail cell"
            )
        }

        // With weight(1f), the name takes all width left after the avatar group, so a long
        // nickname is cut to one line with an ellipsis instead of pushing the row wider.
        Text(
            text = reaction.user.nickName,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun ForumReactionCellPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
        ForumReactionCell(
            reaction = getForumReaction(),
            textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
            loadImage = { null }
        )
    }
}

@Composable
fun ForumReactionDetailColumn(
    modifier: Modifier = Modifier,
    reactions: List<ForumReaction>,
    loadImage: suspend (url: String) -> Drawable?,
    fetchMore: () -> Unit
) {

    // The same state drives the LazyColumn and is read by the effect below to find which items are
    // on screen.
    val state = rememberLazyListState()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = state
    ) {
        items(reactions) { reaction ->
            ForumReactionCell(
                reaction = reaction,
                loadImage = loadImage
            )
        }
    }

    // With a Unit key, the effect starts once when the composable enters composition and is not
    // restarted when `reactions` changes. So `lastItemCount` keeps its value across list updates.
    LaunchedEffect(key1 = Unit) {
        var lastItemCount = 0
        // Request more once the last visible item is within 10 of the end, once per list size
        snapshotFlow {
            // Reading layoutInfo inside snapshotFlow emits again whenever the list's layout
            // changes, such as on scroll or when items are added.
            state.layoutInfo
        }.conflate().onEach { delay(250) }
            .onEach { info ->
                val lastItemVisible = info.visibleItemsInfo.lastOrNull()
                if (lastItemVisible != null) {
                    // With 30 items the threshold is 20, so seeing index 20 or higher calls
                    // fetchMore and stores 30. Scrolling further while the count stays 30 does not
                    // call it again, and after growth to 50 the threshold becomes 40. With fewer
                    // than 10 items the threshold is negative, so any visible item triggers.
                    val lastIndex = info.totalItemsCount - 10
                    var nearLastItem = lastItemVisible.index >= lastIndex
                    val isSame = lastItemCount == info.totalItemsCount
                    if (nearLastItem && !isSame) {
                        lastItemCount = info.totalItemsCount
                        fetchMore()
                    }
                }
            }.collect()
    }

}

@Preview
@Composable
private fun ForumReactionDetailColumnPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // The preview shows 20 identical sample rows and passes an empty trailing lambda as
        // fetchMore.
        ForumReactionDetailColumn(
            reactions = buildList {
                repeat(20) {
                    add(getForumReaction())
                }
            },
            loadImage = { null },
        ) {

        }
    }
}

/**
 * Builds a sample reaction, LIKE by default, from a fixed user with zero and empty fields. It is
 * used by both previews.
 */
internal fun getForumReaction(
    type: ForumReactionType = ForumReactionType.LIKE
): ForumReaction {
    return ForumReaction(
        user = ForumUser(
            0,
            "回覆者1",
            0,
            0,
            "",
            0,
            "",
            false,
            ForumRelation.NONE,
            ForumUserType.USER,
            false
        ),
        type = type
    )
}
