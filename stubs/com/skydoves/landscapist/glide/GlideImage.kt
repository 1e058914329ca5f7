/*
 * Stand-in for landscapist-glide's GlideImage (the 1.x API the code calls is not served): loads
 * imageModel with Glide, applying the caller's RequestOptions, and draws the result. In a
 * preview it draws previewPlaceholder instead.
 */
package com.skydoves.landscapist.glide

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads imageModel with Glide into a target that keeps each placeholder, result or error drawable
 * in remembered state, reloads when imageModel or options change and clears on dispose; shows an
 * empty Box until a drawable arrives, else draws it as a bitmap at its intrinsic size, at least
 * 1×1.
 */
@Composable
fun GlideImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    requestOptions: @Composable () -> RequestOptions = { RequestOptions() },
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    @DrawableRes previewPlaceholder: Int = 0
) {
    if (LocalInspectionMode.current && previewPlaceholder != 0) {
        Image(painterResource(previewPlaceholder), contentDescription, modifier, contentScale = contentScale)
        return
    }
    val context = LocalContext.current.applicationContext
    val options = requestOptions()
    var drawable by remember(imageModel) { mutableStateOf<Drawable?>(null) }
    DisposableEffect(imageModel, options) {
        val target = object : CustomTarget<Drawable>() {
            override fun onLoadStarted(placeholder: Drawable?) { drawable = placeholder }
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) { drawable = resource }
            override fun onLoadFailed(errorDrawable: Drawable?) { drawable = errorDrawable }
            override fun onLoadCleared(placeholder: Drawable?) { drawable = placeholder }
        }
        Glide.with(context).load(imageModel).apply(options).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    val shown = drawable
    if (shown == null) {
        Box(modifier)
    } else {
        val bitmap = shown.toBitmap(shown.intrinsicWidth.coerceAtLeast(1), shown.intrinsicHeight.coerceAtLeast(1))
        Image(BitmapPainter(bitmap.asImageBitmap()), contentDescription, modifier, contentScale = contentScale)
    }
}
