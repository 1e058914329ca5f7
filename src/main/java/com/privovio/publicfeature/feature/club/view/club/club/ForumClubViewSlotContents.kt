/*
 * Holds the composable lambdas that the forum club screen plugs into its slots: an add icon for
 * creating a post, an empty content, and the row that draws one forum board. The board row reads
 * only the board's readable flag and name. It ignores the Int it receives, so the index a caller
 * passes has no effect on what is drawn.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("ktlint")
public val createPostIcon: @Composable () -> Unit = {
Icon(Icons.Default.Add, contentDescription = "Create Post")
}

@Suppress("ktlint")
public val forumClubViewEmptyContent: @Composable () -> Unit = {
}

@Suppress("ktlint")
public val forumBoardRow: @Composable (Int, ForumBoard) -> Unit =
{
_:Int, it:ForumBoard ->
val readable = it.readable
Row(
modifier = Modifier.fillMaxSize(),
horizontalArrangement = Arrangement.Start,
verticalAlignment = Alignment.CenterVertically
) {
// Only boards that are not readable get the badge and the 16dp spacer. A readable board shows its
// name alone, starting at the row's left edge.
if (!readable) {
val color = LocalExtensionColorScheme.current.textAndIconError
// The border and the tinted background use the same 4dp corner shape, so the outline and the fill
// line up. Padding comes after both, so the padded area sits inside the tint.
Text(
text = "限訂閱",
modifier = Modifier
.border(
width = 1.dp,
color = color,
shape = RoundedCornerShape(
size = 4.dp
)
)
.background(
color = color.copy(alpha = 0.1f),
shape = RoundedCornerShape(
size = 4.dp
)
)
.padding(horizontal = 8.dp, vertical = 4.dp)
.wrapContentWidth(),
color = color,
fontSize = 12.sp,
fontWeight = FontWeight.Bold
)
Spacer(modifier = Modifier.width(16.dp))
}
// weight(1f) gives the name whatever width the badge leaves. One line with ellipsis keeps a long
// name from wrapping or pushing the badge out of the row.
Text(
text = it.name,
modifier = Modifier.weight(1f),
fontSize = 16.sp,
overflow = TextOverflow.Ellipsis,
maxLines = 1,
)
}
}
