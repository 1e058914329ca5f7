/*
 * Draws one header row for a forum comment. From the left it shows a relative age label, an
 * optional tag text and an optional clickable edited marker. A weighted spacer then pushes an
 * optional clickable icon-and-name group to the trailing edge. The age label comes from the
 * Calendar extension below, which turns the gap between editTime and current into a count of
 * seconds, minutes, hours or days.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
private fun ForumCommentInformationContent(
  modifier: Modifier = Modifier,
  editTime: Long,
  createTime: Long,
  current: Long = System.currentTimeMillis(),
  timeColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
  timeFontSize: TextUnit = 14.sp,
  icon: @Composable () -> Unit,
  spacing: Dp = 12.dp,
  name: String?,
  nameColor: Color,
  nameFontSize: TextUnit,
  text: AnnotatedString,
  textModifier: Modifier,
  onNameClick: () -> Unit,
  showEdited: Boolean,
  editedText: String,
  editedFontSize: TextUnit = 14.sp,
  editedColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
  onEditClick: (() -> Unit)? = null,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(spacing),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The Calendar is rebuilt only when editTime changes. current is read on each composition, so
    // the label refreshes only when this row recomposes.
    val calendar = remember(editTime) { Calendar.getInstance().apply { timeInMillis = editTime } }
    val editTimeString = calendar.getEditTimeString(current)
    Text(text = editTimeString, color = timeColor, fontSize = timeFontSize)

    //tag
    if (text.isNotEmpty()) {
      // The tag gets 4.dp of padding on each side, added to the row's spacing.
      Text(text = text, modifier = textModifier.padding(horizontal = 4.dp))
    }

    //編輯記號
    if (showEdited) {
      // This stays clickable even when onEditClick is null, and a tap then does nothing.
      Text(
        text = editedText,
        color = editedColor,
        fontSize = editedFontSize,
        modifier = Modifier.clickable { onEditClick?.invoke() }
      )
    }

    //填滿裡面空間
    Spacer(modifier = Modifier.weight(1f))

    //name
    if (name != null) {
      // The icon and the name form one click target, and the 1.dp padding sits inside the
      // clickable area.
      Row(
        modifier = Modifier
          .clickable { onNameClick() }
          .padding(1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        icon()
        Spacer(modifier = Modifier.width(6.dp))
        // The name stays on one line and is cut with an ellipsis when the trailing space runs out.
        Text(
          text = name,
          color = nameColor,
          fontSize = nameFontSize,
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          maxLines = 1
        )
      }
    }
  }
}

/**
 * Returns a string such as "5m", or falls back to getForumTimestampString when the gap is under
 * one second, negative, or at least 365 days.
 */
private fun Calendar.getEditTimeString(current: Long): String {
  val oneSecondMillionSecond = 1000
  val oneMinuteMillionSecond = oneSecondMillionSecond * 60
  val oneHourMillionSecond = oneMinuteMillionSecond * 60
  val oneDayMillionSecond = oneHourMillionSecond * 24
  val oneYearDays = 365L

  val unitList = listOf(
    oneSecondMillionSecond to "S",
    oneMinuteMillionSecond to "m",
    oneHourMillionSecond to "h",
    oneDayMillionSecond to "d"
  )
  // If editTime is later than current, the gap is negative and no unit fits.
  val millionSeconds = current - this.timeInMillis
  // Largest unit that fits at least once
  val unit = unitList.lastOrNull { unit ->
    val (divisor, _) = unit
    // The units are in ascending order, so lastOrNull picks the largest one. For example, 90,000
    // ms gives 1 minute and 0 hours, so the result is "1m".
    millionSeconds / divisor >= 1
  }

  return if (unit == null) {
    this.getForumTimestampString()
  } else {
    val (divisor, unitStr) = unit
    val count = millionSeconds / divisor
    // Only the day unit is capped. For example, 400 days gives count 400, which is at least 365,
    // so the timestamp is used instead.
    if (unit == unitList.last()) {
      if (count >= oneYearDays) {
        this.getForumTimestampString()
      } else {
        "$count$unitStr"
      }
    } else {
      "$count$unitStr"
    }
  }
}

/**
 * The date of a comment too old (or too new) for a relative time, such as 2022/07/07.
 */
private fun Calendar.getForumTimestampString(): String =
    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(time)
