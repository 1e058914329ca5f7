/*
 * Draws a floating add button for the club board pager that grows in only when the current page's
 * board is readable and allowed to post, and opens article creation for that board when clicked.
 * The instance holds shared states for the board list and per-board post permissions, both indexed
 * by the pager's current page. A launched effect recomputes a local visibility flag whenever the
 * page, permissions or boards change, and the button's scale animates toward that flag.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostAddClicked
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal class FabPlaceablesContent(
    private val currentBoards: State<List<ForumBoard>?>,
    private val pagerState: PagerState,
    private val goToArticleCreatingPage: (boardId: Long) -> Unit,
    private val canBoardsPost: State<List<Boolean>>
) {
    @Composable
    operator fun invoke() {
        // Keying on the permission list recreates the flag as false whenever that list changes, so
        // the button shrinks until the effect sets it again.
        val isFabVisible: MutableState<Boolean> = remember(canBoardsPost.value) { mutableStateOf(false) }

        // The low-stiffness spring moves the scale between 0 and 1; at 0 the button is drawn
        // invisibly small but still keeps its layout space.
        val scale by animateFloatAsState(
            targetValue = if (isFabVisible.value) 1f else 0f,
            animationSpec = SpringSpec(
                stiffness = Spring.StiffnessLow
            ),
            label = "FloatingButton"
        )

        // A click reads the board at the current page; a null board list or a null id leads to no
        // navigation.
        FloatingActionButton(
            onClick = {
                currentBoards.value?.takeIf { isFabVisible.value }?.getOrNull(pagerState.currentPage)?.id?.let { boardId: Long ->
                    analyticsAdapter.logPostAddClicked("club")
                    // The analytics event is logged before navigating, and only when a board id
                    // was found.
                    this.goToArticleCreatingPage.invoke(boardId)
                }
            },
            modifier = Modifier
                .graphicsLayer(scaleX = scale, scaleY = scale),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = LocalExtensionColorScheme.current.textAndIconTheme1,
            content = {
                Icon(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp),
                    painter = painterResource(id = R.drawable.club_ic_plus),
                    contentDescription = null
                )
            }
        )

        // The button is shown only on a board that is readable and allows posting
        LaunchedEffect(
            pagerState.currentPage,
            this@FabPlaceablesContent.canBoardsPost.value,
            currentBoards.value
        ) {
            // A missing board list or an out-of-range page counts as unreadable, so with two
            // boards, page 3 gives false.
            val readable: Boolean = currentBoards.value?.getOrNull(pagerState.currentPage)?.readable ?: false
            // A permission list shorter than the page index yields null, which is not true and
            // hides the button.
            isFabVisible.value =
                readable &&
                        this@FabPlaceablesContent.canBoardsPost.value.getOrNull(pagerState.currentPage) == true
        }
    }
}
