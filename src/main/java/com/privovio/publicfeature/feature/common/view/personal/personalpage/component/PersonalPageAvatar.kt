/*
 * Shows a circular profile avatar with a camera badge that loads the picture from a URL string.
 * PersonalPageAvatar parses the URL, loads a Drawable asynchronously into remembered state and
 * passes the current value to PersonalPageAvatarContent. PersonalPageAvatarContent only draws, so
 * it can be previewed or tested with a fixed Drawable. Until a load finishes, or when the URL is
 * blank, the content draws the placeholder.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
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

/**
 * The badge and icon sizes below are sized against this 64dp box.
 */
private val AvatarSize = 64.dp
private val CameraBadgeSize = 20.dp
private val CameraIconSize = 12.dp
private val PlaceholderIconSize = 40.dp

/**
 * 個人頁頭像 + 相機角標。
 *
 * - 有圖：圓形裁切
 * - 無圖：圓形 surfaceSecondary 底 + Person icon
 * - 右下角徽章：borderTertiary 底 + textAndIconInverse 相機
 *
 * @param avatarUrl 空白字串 = 無頭像
 */
@Composable
fun PersonalPageAvatar(
    avatarUrl: String,
    onClickCamera: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // A blank URL maps to Uri.EMPTY, which the effect below treats as "no avatar" and never loads.
    val uri = remember(avatarUrl) {
        if (avatarUrl.isBlank()) Uri.EMPTY else Uri.parse(avatarUrl)
    }
    // Keyed on avatarUrl, so a new URL resets the state to null and shows the placeholder instead
    // of the previous picture while the new one loads.
    val drawableState = remember(avatarUrl) { mutableStateOf<Drawable?>(null) }
    // The effect restarts whenever uri changes, cancelling any load still running for the previous
    // value.
    LaunchedEffect(uri) {
        // This compares with equals, so any blank input ends here with null and the placeholder.
        drawableState.value = if (uri == Uri.EMPTY) null else loadImage(context, uri)
    }

    // Recomposes whenever the load writes drawableState.
    PersonalPageAvatarContent(
        drawable = drawableState.value,
        onClickCamera = onClickCamera,
        modifier = modifier,
    )
}

// 無狀態版本，直接接收 Drawable?，讓 @Preview 可直接繪製
@Composable
internal fun PersonalPageAvatarContent(
    drawable: Drawable?,
    onClickCamera: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current

    // The click handler sits on the whole 64dp box, so tapping anywhere on the avatar calls
    // onClickCamera, not only the badge.
    Box(
        modifier = modifier
            .size(AvatarSize)
            .clickable(onClick = onClickCamera)
            .testTagWithResourceId("personal_page_avatar_view"),
    ) {
        // The Crop scale fills the circle from non-square images by trimming their longer side.
        if (drawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The placeholder is clipped to the same circle as the image, so both states have the
            // same outline.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(scheme.surfaceSecondary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(PlaceholderIconSize),
                    tint = scheme.textAndIconTertiary,
                )
            }
        }

        // 相機角標（右下角）
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(2.dp, 2.dp)
                .size(CameraBadgeSize)
                .clip(CircleShape)
                .background(scheme.borderTertiary),
            contentAlignment = Alignment.Center,
        ) {
            // The 20dp badge around this 12dp icon leaves a 4dp ring on each side. Its 2dp offset
            // pushes the badge past the bottom-right edge of the avatar box.
            Icon(
                imageVector = Icons.Filled.PhotoCamera,
                contentDescription = null,
                modifier = Modifier
                    .size(CameraIconSize)
                    .testTagWithResourceId("personal_page_change_avatar_imageView"),
                tint = scheme.textAndIconInverse,
            )
        }
    }
}

/**
 * The preview calls the stateless content directly, so no context or image loading is needed.
 */
@Preview
@Composable
private fun PersonalPageAvatarPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // With a null drawable, only the placeholder branch is rendered here.
        PersonalPageAvatarContent(
            drawable = null,
            onClickCamera = {},
        )
    }
}
