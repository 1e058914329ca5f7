/*
 * Displays a user's avatar, loaded by Glide from the given string and cropped to a circle, with
 * the default avatar drawable shown until the image arrives; a preview function renders it in the
 * design tool.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.privovio.publicfeature.order.R
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun ArenaAvatar(
    avatar: String,
    modifier: Modifier = Modifier
) {
    // The request options apply the placeholder during loading, and CircleCrop reshapes the bitmap
    // before display; previewPlaceholder is drawn in preview mode instead of a real load.
    GlideImage(
        imageModel = avatar,
        modifier = modifier,
        requestOptions = {
            RequestOptions()
                .placeholder(R.drawable.order_ic_default_avatar)
                .transform(CircleCrop())
        },
        contentScale = ContentScale.Fit,
        previewPlaceholder = R.drawable.order_ic_default_avatar,
    )
}

@Preview(showBackground = true)
@Composable
private fun ArenaAvatarPreview() {
    ArenaAvatar("")
}
