/*
 * A Compose announcement bar that scrolls text and can be dismissed. Marquee gets a
 * MarqueeViewModel built through a factory with a use case, collects its state, and passes that
 * state and the caller's callbacks to InternalMarquee. InternalMarquee draws nothing unless the
 * state is enabled and has announcements and both colors. Otherwise it reports the show once and
 * draws a left icon, the joined scrolling text and a close button, and a tap on the row passes the
 * first announcement's url out.
 */
package com.privovio.publicfeature.marquee

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privovio.publicfeature.ui.R
import com.skydoves.landscapist.glide.GlideImage

/**
 * 跑馬燈功能
 */
@Composable
fun Marquee(
    onShow: () -> Unit,
    onClickAnnouncement: (url: String) -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // viewModel() returns the instance already held by the current owner, so the factory made here
    // only takes effect the first time.
    val viewModel: MarqueeViewModel = viewModel(
        factory = MarqueeViewModelFactory(
            MarqueeAnnouncementUseCaseImpl()
        )
    )
    // Each new state emission recomposes this function with the latest MarqueeAnnouncement.
    val announcement by viewModel.state.collectAsState()

    InternalMarquee(
        state = announcement,
        onShow = onShow,
        onClickAnnouncement = onClickAnnouncement,
        onClickClose = onClickClose,
        modifier = modifier
    )
}

/**
 * Kept separate from Marquee and driven only by its parameters, so the preview can render it
 * without a view model.
 */
@Composable
private fun InternalMarquee(
    state: MarqueeAnnouncement,
    onShow: () -> Unit,
    onClickAnnouncement: (url: String) -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val albums = state.announcement
    val backgroundColor = state.backgroundColor
    val textColor = state.textColor

    // An empty list would make first() and reduce throw, and parseColor cannot parse an empty
    // string, so the bar returns early instead.
    if (!(state.isEnable && albums.isNotEmpty() && backgroundColor.isNotEmpty() && textColor.isNotEmpty())) {
        return
    }

    // Runs once each time the bar enters composition past the guard, not on every recomposition.
    LaunchedEffect(Unit) { onShow() }
    // Keyed on the callback and the list, so the lambda is rebuilt only when either changes; the
    // tap always uses the first announcement's url, however many there are.
    val remSubmitAnnouncement: () -> Unit =
        remember(onClickAnnouncement, albums) { { onClickAnnouncement(albums.first().url) } }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(android.graphics.Color.parseColor(backgroundColor)))
            .clickable(onClick = remSubmitAnnouncement),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // 廣播icon，沒有設定圖片網址時使用預設圖
        GlideImage(
            imageModel = if (state.leftIconUrl.isBlank()) R.drawable.icon_marquee_speaker else state.leftIconUrl,
            modifier = Modifier
                .padding(5.dp)
                .size(20.dp),
            previewPlaceholder = R.drawable.icon_marquee_speaker
        )

        // 文字部分使用marquee使其可以捲動
        val targetAlbums = albums.mapIndexed { index, announcement ->
            if (index != 0) {
                " ${announcement.text}"
            } else {
                // Texts after the first get a leading space, so "A", "B", "C" join into "A B C";
                // the guard ensures reduce never sees an empty list.
                announcement.text
            }
        }.reduce { acc, next ->
            "$acc$next"
        }

        // weight(1f) gives the text the width left between the two icons, and Int.MAX_VALUE
        // iterations keep it scrolling.
        Text(
            modifier = Modifier
                .weight(1f)
                .basicMarquee(iterations = Int.MAX_VALUE),
            text = targetAlbums,
            color = Color(android.graphics.Color.parseColor(textColor))
        )

        // Remembered per onClickClose so the close button keeps the same lambda across
        // recompositions.
        val remCloseAnnouncement = remember(onClickClose) { { onClickClose() } }

        // 關閉icon
        GlideImage(
            imageModel = R.drawable.btn_marquee_close,
            modifier = Modifier
                .padding(10.dp)
                .size(15.dp)
                .clickable(onClick = remCloseAnnouncement),
            previewPlaceholder = R.drawable.btn_marquee_close
        )
    }
}

/**
 * The sample leaves the colors at MarqueeAnnouncement's defaults, so the guard decides whether
 * anything is drawn.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    val data = MarqueeAnnouncement(
        isEnable = true,
        announcement = listOf(
            MarqueeAnnouncement.Announcement(
                text = "限量999組!現在於籌K匯入庫存就能免費獲得3天籌K VIP權限+持股分析報告!",
                url = "https://link.example/promo"
            )
        )
    )
    // No-op callbacks, remembered so they stay the same instances across preview recompositions.
    val onShowAnnouncement: () -> Unit = remember { { } }
    val onSubmitAnnouncement: (url: String) -> Unit = remember { { _ -> } }
    val onCloseAnnouncement: () -> Unit = remember { { } }
    InternalMarquee(
        state = data,
        onShow = onShowAnnouncement,
        onClickAnnouncement = onSubmitAnnouncement,
        onClickClose = onCloseAnnouncement
    )
}
