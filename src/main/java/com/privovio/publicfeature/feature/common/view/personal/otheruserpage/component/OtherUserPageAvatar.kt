/*
 * Shows the other user's avatar as a 64dp circle. The public composable turns the URL string into
 * a Uri, loads it into a Drawable inside a LaunchedEffect, and passes the result to a stateless
 * content composable. The content composable draws the cropped image when a drawable exists, and
 * otherwise a person icon on a tinted circle. Blank URLs never reach loadImage, so they always
 * show the placeholder.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.utils.loadImage

/** 頭像尺寸 */
private val AvatarSize = 64.dp

/** 預設佔位圖示尺寸 */
private val PlaceholderIconSize = 40.dp

/**
 * 對方個人頁大頭貼
 *
 * 支援空白字串降級為佔位圖示
 *
 * @param avatarUrl 頭像 URL
 * @param modifier [Modifier]
 */
@Composable
fun OtherUserPageAvatar(
    avatarUrl: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Empty or whitespace-only strings, e.g. "  ", map to Uri.EMPTY, which the effect below treats
    // as the "no image" marker.
    val imageUri = remember(avatarUrl) {
        if (avatarUrl.isBlank()) Uri.EMPTY else Uri.parse(avatarUrl)
    }
    // Keyed on avatarUrl, so a new URL starts again from null and shows the placeholder until its
    // own load finishes, instead of keeping the previous image.
    val imageDrawable = remember(avatarUrl) { mutableStateOf<Drawable?>(null) }

    // Restarts and cancels the running block whenever imageUri changes; imageUri and the state
    // above both derive from avatarUrl, so they change together.
    LaunchedEffect(imageUri) {
        // The Uri.EMPTY check skips loadImage for blank URLs and writes null, which keeps the
        // placeholder branch below.
        imageDrawable.value =
            if (imageUri == Uri.EMPTY) null else loadImage(context, uri = imageUri)
    }

    OtherUserPageAvatarContent(
        avatarDrawable = imageDrawable.value,
        modifier = modifier
    )
}

/**
 * OtherUserPageAvatar 的 UI 內容
 *
 * @param avatarDrawable 從 URL 載入的圖片，為 null 時顯示佔位圖示
 * @param modifier [Modifier]
 */
@Composable
internal fun OtherUserPageAvatarContent(
    avatarDrawable: Drawable?,
    modifier: Modifier = Modifier,
) {
    val extensionColor = LocalExtensionColorScheme.current

    Box(
        modifier = modifier
            .size(AvatarSize)
            .testTagWithResourceId("other_user_page_avatar_view"),
        contentAlignment = Alignment.TopStart
    ) {
        if (avatarDrawable != null) {
            val painter = rememberDrawablePainter(avatarDrawable)
            // Crop scales the image to fill the square box while keeping its aspect ratio, and the
            // circle clip then trims the corners, so non-square images are not letterboxed.
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = CircleShape),
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        } else {
            // The 40dp icon is centered in the 64dp circle, leaving 12dp on each side.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = CircleShape)
                    .background(color = extensionColor.surfaceSecondary),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(PlaceholderIconSize),
                    tint = extensionColor.textAndIconTertiary
                )
            }
        }
    }
}

/**
 * 預覽 OtherUserPageAvatar
 */
@Preview
@Composable
private fun OtherUserPageAvatarPreview() {
    // The theme wrapper is needed because the content reads LocalExtensionColorScheme for its
    // colors.
    PublicFeatureTheme(ThemeType.ChipK) {
        Surface {
            OtherUserPageAvatar(avatarUrl = "https://avatar.example/sample.jpg", modifier = Modifier.padding(16.dp))
        }
    }
}
