/*
 * Shows a forum profile picture and formats an edit time relative to now. ForumProfileImage draws
 * a tinted placeholder painter until a Drawable loaded from the URL arrives. It keeps that
 * Drawable in state keyed by the URL, so a new URL resets to the placeholder and reruns the load
 * on the IO dispatcher. The time formatter picks minutes, hours, a weekday name or a full date,
 * depending on how far the edit time lies from the current moment.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val ONE_HOUR = TimeUnit.HOURS.toMillis(1)

private val ONE_DAY = TimeUnit.DAYS.toMillis(1)

private val ONE_WEEK = TimeUnit.DAYS.toMillis(7)

/**
 * Index 0 is empty because the short-weekday array is indexed by the Calendar day constants, which
 * start at SUNDAY = 1.
 */
private val WEEK_NAMES =
    arrayOf("", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

@Composable
fun ForumProfileImage(
    modifier: Modifier = Modifier,
    profileUrl: String,
    painter: Painter = painterResource(R.drawable.public_feature_feature_club_ic_account_circle),
    filter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    loadImage: suspend (url: String) -> Drawable?,
) {
    // Keyed by profileUrl, so a changed URL drops the previous photo and shows the placeholder
    // again until the new load finishes.
    val photoState = remember(profileUrl) {
        mutableStateOf<Drawable?>(null)
    }

    // Only the loaded photo is clipped to a circle. The placeholder keeps the caller's modifier
    // unclipped and is the only branch that gets the color filter.
    if (photoState.value != null) {
        Image(
            painter = rememberDrawablePainter(drawable = photoState.value),
            contentDescription = "profile",
            modifier = modifier.clip(CircleShape),
        )
    } else {
        Image(
            painter = painter,
            contentDescription = "profile",
            modifier = modifier,
            colorFilter = filter,
        )
    }

    // Restarts when profileUrl changes, cancelling any load still running for the old URL before
    // starting the new one.
    LaunchedEffect(profileUrl) {
        val photo = withContext(Dispatchers.IO) {
            loadImage(profileUrl)
        }
        photoState.value = photo
    }
}

@Preview
@Composable
private fun ForumProfileImagePreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {

    }
}

/**
 * 編輯時間字串
 */
private fun Calendar.getEditTimeString(current: Long = System.currentTimeMillis()): String {
    // abs makes a time in the future count the same as one in the past, so both get the same "ago"
    // wording.
    val editTimeDiff = abs(timeInMillis - current)
    return when {
        editTimeDiff < ONE_HOUR -> {
            // 1 小時內 顯示幾分鐘前
            val diff = TimeUnit.MILLISECONDS.toMinutes(editTimeDiff).coerceAtLeast(1)
            "${diff}分鐘前"
        }

        editTimeDiff < ONE_DAY -> {
            // 1 天內 顯示幾小時前
            "${TimeUnit.MILLISECONDS.toHours(editTimeDiff)}小時前"
        }

        editTimeDiff < ONE_WEEK -> {
            // 一周內 顯示星期幾 ex: 星期日 星期二
            val dfs = DateFormatSymbols.getInstance(Locale.getDefault())
            // Replacing shortWeekdays makes the "EEE" pattern print these names whatever the
            // default locale is.
            dfs.shortWeekdays = WEEK_NAMES
            val format = SimpleDateFormat("EEE", Locale.getDefault())
            format.dateFormatSymbols = dfs
            format.format(time)
        }

        else -> {
            // 顯示 年/月/日 ex: 2022/07/07
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(time)
        }
    }
}

@Preview
@Composable
private fun ForumHeaderContentPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {

    }
}

@Preview
@Composable
private fun EditedForumHeaderContentPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {

    }
}
