/*
 * Draws one blocked user as a rounded grey card. An outer Box spaces the cards apart, an inner Box
 * paints the background, and a Row places the avatar beside a weighted Column. That Column stacks
 * two rows: the nickname with an optional badge and an overflow icon, then a status label with the
 * unblock button. Both controls call the same onClickUnblock with memberId, so the caller cannot
 * tell which one was pressed. The only state kept is the remembered interaction source for the
 * overflow icon's ripple.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import com.privovio.publicfeature.feature.common.R

/**
 * A card, at least 90dp high, with the avatar, nickname, optional verified badge and the unblock
 * controls. Both the overflow icon and the button report this user's memberId through
 * onClickUnblock.
 */
@Composable
internal fun BlockedUserRow(
    user: BlockedUser,
    onClickUnblock: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each card adds 5dp above and below itself, so two adjacent cards in the list sit 10dp apart.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .wrapContentHeight()
    ) {
        // The height is at least 90dp and grows with content. After the Row's 20dp padding
        // on each side, 90 - 2*20 = 50dp remain, just enough for the 48dp avatar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 90.dp)
                .background(
                    Color(245, 245, 245),
                    RoundedCornerShape(18.dp)
                ), contentAlignment = Alignment.Center
        ) {
            // The 20dp padding applies on all four sides, so content starts 20dp in from the card
            // edge as well as from its top and bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Avatar image
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(48.dp), contentAlignment = Alignment.Center
                ) {
                    // A null avatarUrl is replaced with a string instead of passing null, and Crop
                    // fills the 48dp circle without distortion. CornerSize(50) is 50 percent,
                    // which traces the same circle the parent Box already clips to.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(user.avatarUrl ?: "")
                            .crossfade(true)
                            .build(),
                        contentDescription = "go back",
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    CornerSize(50)
                                )
                            )
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                }

                // Only 5dp separates the avatar from the text column, since the Row's own padding
                // already provides the outer margins.
                Spacer(modifier = Modifier.width(5.dp))
                // weight(1f) gives this Column all the width left after the 48dp avatar and the
                // 5dp spacer. That lets the spacers in both inner rows push their trailing
                // controls to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // One line only, so a long nickname does not make the card
                        // taller.
                        Text(
                            maxLines = 1,
                            text = user.nickName,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500
                        )
                        // The spacer sits inside the condition, so no 4dp gap follows the nickname
                        // when there is no badge.
                        if (user.isOfficial) {
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(
                                painter = painterResource(id = R.drawable.verified),
                                modifier = Modifier
                                    .border(
                                        2.dp,
                                        Color.Transparent,
                                        CircleShape
                                    )
                                    .size(20.dp)
                                    .clickable {

                                    },
                                contentDescription = "go back"
                            )
                        }
                        // Push button to the end
                        Spacer(modifier = Modifier.weight(1f))
                        // The 24dp icon plus 8dp padding on each side gives a 40dp touch area. The
                        // bounded 20dp ripple radius matches half of that width.
                        Box(
                            modifier = Modifier
                                .background(
                                    Color.Transparent,
                                    shape = CircleShape
                                )
                                .clickable(
                                    enabled = true,
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(
                                        bounded = true,
                                        radius = 20.dp,
                                        color = Color.LightGray
                                    )
                                ) {
                                    onClickUnblock(user.memberId)
                                }
                        ) {
                            // Padding is applied inside the clickable Box, so it enlarges the
                            // touch area rather than only the visual spacing.
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(
                                        horizontal = 8.dp,
                                        vertical = 8.dp
                                    ),
                                contentDescription = "options",
                                tint = Color.Unspecified
                            )
                        }
                    }
                    // Keeps a 2dp gap between the name row and the status row.
                    Spacer(modifier = Modifier.height(2.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 16dp grey icon marks the status line. Its colour matches the label
                        // beside it.
                        Icon(
                            painterResource(id = R.drawable.prohibit),
                            modifier = Modifier
                                .size(16.dp),
                            contentDescription = "",
                            tint = Color.Gray
                        )

                        // The status text is fixed for every row and does not come from the user
                        // data.
                        Text(
                            text = "已被拉黑",
                            style = TextStyle(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W600
                            ),
                            color = Color.Gray,
                        )
                        // Push button to the end
                        Spacer(modifier = Modifier.weight(1f))
                        // Kept at 30dp high; the card grows so both text rows fit inside
                        // it.
                        Button(
                            onClick = { onClickUnblock(user.memberId) },
                            modifier = Modifier
                                .height(30.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                contentColor = Color(65, 105, 225),
                                containerColor = Color(65, 105, 225).copy(alpha = 0.2f)
                            )
                        ) {
                            // Sets the same RGB colour as the button's contentColor, on a
                            // container of that colour at 20% alpha.
                            Text(
                                text = "解除拉黑",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W600,
                                color = Color(65, 105, 225)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun BlockedUserRowPreview() {
    // Previews a single card with isOfficial true, so the badge branch is shown.
    BlockedUserRow(
        user = BlockedUser(1, "範例帳號一", "", 16, true),
        onClickUnblock = {},
    )
}
