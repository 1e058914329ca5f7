/*
 * Builds the header row of a forum post: an avatar, the poster's name, a relative time label with
 * an optional edited marker, and a more-actions icon. The avatar is drawn by ForumProfileImage,
 * which gets the URL, a fallback painter and the caller's suspend loader. The time label comes
 * from a Calendar set to createTime, which the private getEditTimeString extension formats against
 * currentTime. The avatar takes a click only when onClick is given, while onMoreClick is always
 * wired to the icon.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

private const val DEFAULT_LINK_TAG = "URL"

private val IMAGE_LOAD_DISPATCHER by lazy { Dispatchers.IO.limitedParallelism(8) }

/**
 * Millisecond bounds that pick the branch in getEditTimeString; each bound is exclusive at its
 * top.
 */
private val ONE_HOUR = TimeUnit.HOURS.toMillis(1)
private val ONE_DAY = TimeUnit.DAYS.toMillis(1)
private val ONE_WEEK = TimeUnit.DAYS.toMillis(7)

/**
 * Index 0 is padding so that Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) index straight
 * into the array.
 */
private val WEEK_NAMES = arrayOf(
    "",
    "星期日",
    "星期一",
    "星期二",
    "星期三",
    "星期四",
    "星期五",
    "星期六"
)

private val HYPERLINK_REGEX = Regex("(http|https)://(\\S*)")

// Forum header: profile picture, user name, post time (with an edited mark) and the more-actions button.
@Composable
fun ForumHeaderContent(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(horizontal = 16.dp),
    profileUrl: String,
    size: Dp = 40.dp,
    painter: Painter = rememberVectorPainter(Icons.Filled.AccountCircle),
    filter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    userName: String,
    createTime: Long,
    editTime: Long,
    currentTime: Long = System.currentTimeMillis(),
    textColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    loadImage: suspend (String) -> Drawable,
    moreFilter: ColorFilter? = null,
    onClick: (() -> Unit)? = null,
    onMoreClick: () -> Unit
) {
    // The minimum height equals the avatar size, so the row never gets shorter than the picture
    // even when the text is short.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeightIn(min = size)
            .padding(values),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable modifier is added only when onClick is non-null, so an avatar without a
        // handler gets no click handling or ripple.
        val interactionModifier = Modifier
            .size(size)
            .then(
                if (onClick != null) Modifier
                    .clickable(onClick = onClick)
                else Modifier
            )
        ForumProfileImage(
            modifier = interactionModifier,
            profileUrl = profileUrl,
            painter = painter,
            filter = filter,
            loadImage = loadImage
        )

        // The weight(1f) lets the text column take all leftover width, which pushes the more icon
        // to the end of the row.
        Column(
            modifier = Modifier
                .padding(start = 6.dp, end = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on createTime, so the Calendar is rebuilt only when the post time changes, not
            // on every recomposition.
            val calendar = remember(createTime) {
                Calendar.getInstance().also {
                    it.timeInMillis = createTime
                }
            }
            Text(
                text = userName,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 14.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // currentTime is read when the composable is called, so the label only refreshes
                // when the header recomposes.
                val editTimeString = calendar.getEditTimeString(current = currentTime)
                Text(
                    text = editTimeString,
                    color = textColor,
                    fontSize = 12.sp
                )
                // Any difference between the two timestamps counts as an edit, whichever one is
                // larger.
                if (createTime != editTime) {
                    Text(
                        text = "・",
                        color = textColor,
                        fontSize = 12.sp
                    )
                    Text(
                        text = "已編輯",
                        color = textColor,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // Aligned to the top rather than centred like the rest of the row.
        Image(
            imageVector = Icons.Default.MoreHoriz,
            contentDescription = "Forum More Action",
            modifier = Modifier
                .align(Alignment.Top)
                .clickable(onClick = onMoreClick),
            colorFilter = moreFilter
        )
    }
}

/**
 * Picks the format from the age of the post. For example, 30 minutes (1,800,000 ms) gives 30 with
 * 分鐘前, and 90 minutes (5,400,000 ms) gives 1 with 小時前, because integer division truncates. From
 * one day up to a week, the label is the week-of-month and the weekday name, and an index outside
 * the array uses the getOrElse text. A week or older uses the week-of-month and the day of month.
 * A negative difference, where createTime is after current, matches no range and also takes that
 * last branch.
 */
private fun Calendar.getEditTimeString(current: Long): String {
    val diffTime = current - this.timeInMillis
    return if (diffTime in 0 until ONE_HOUR) "${diffTime / 1000 / 60}分鐘前"
    else if (diffTime in ONE_HOUR until ONE_DAY) "${diffTime / 1000 / 60 / 60}小時前"
    else if (diffTime in ONE_DAY until ONE_WEEK) "${this.get(Calendar.WEEK_OF_MONTH)}｜${
        WEEK_NAMES.getOrElse(
            this.get(
                Calendar.DAY_OF_WEEK
            )
        ) { "星期未定義" }
    }"
    else {
        "${this.get(Calendar.WEEK_OF_MONTH)}｜${
            this.get(
                Calendar.DAY_OF_MONTH
            )
        }日"
    }
}
