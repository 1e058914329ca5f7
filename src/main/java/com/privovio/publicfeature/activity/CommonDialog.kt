/*
 * Shows a full-screen dimmed overlay with a centered image dialog whose bottom strip holds two
 * invisible tap zones. CommonDialog loads the bitmap through Glide only to learn its size, keeps
 * the scaled height in remembered state, and passes it down through FullBox and DialogBox, while
 * GlideImage draws the image itself. Until the bitmap arrives the height is 0, so the image has no
 * height and only the button row shows. Setting the state then recomposes the dialog at its full
 * height.
 */
package com.privovio.publicfeature.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.skydoves.landscapist.glide.GlideImage

/**
 * Dialog width in dp, also the width the bitmap height is scaled to: a 1080x1440 bitmap gives 1440
 * * (272 / 1080) = 362.67, truncated to 362.
 */
private const val imageWidth = 272
private val buttonHeightDp = 45.dp

@Composable
fun CommonDialog(
    imageUrl: String,
    onClickImage: () -> Unit,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Scaled image height in dp, remembered across recompositions; 0 means not measured yet.
    val imageHeight = remember {
        mutableStateOf(0)
    }
    // Keyed on Unit, so the measuring load starts once when this composable enters composition and
    // is not restarted by recomposition.
    LaunchedEffect(key1 = Unit) {
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bitmapHeight = resource.height
                    val bitmapWidth = resource.width
                    // Scale the height so the image keeps its aspect ratio at the fixed dialog width
                    imageHeight.value = (bitmapHeight * (imageWidth.toFloat() / bitmapWidth)).toInt()
                }

                // Only the computed height is kept, never the bitmap, so there is nothing to
                // release here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
    // Black scrim with alpha 0x66 of 0xFF (about 40%) covering the whole screen behind the dialog.
    Surface(modifier = modifier.fillMaxSize(), color = Color(0x66000000)) {
        FullBox(
            imageUrl = imageUrl,
            imageHeight = imageHeight.value,
            onClickImage = onClickImage,
            onClickLeft = onClickLeft,
            onClickRight = onClickRight
        )
    }
}

@Composable
private fun FullBox(
    imageUrl: String,
    imageHeight: Int,
    onClickImage: () -> Unit,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Fills the overlay so the fixed-width dialog can be centered on both axes.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        DialogBox(
            imageUrl = imageUrl,
            imageHeight = imageHeight,
            onClickImage = onClickImage,
            onClickLeft = onClickLeft,
            onClickRight = onClickRight
        )
    }
}

@Composable
private fun DialogBox(
    imageUrl: String,
    imageHeight: Int,
    onClickImage: () -> Unit,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children, and BottomCenter places the button row over the bottom edge of the
    // image rather than below it.
    Box(
        modifier
            .width(imageWidth.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // FillBounds stretches the image to exactly 272 by the measured height, which matches the
        // bitmap's aspect ratio. Taps anywhere on it call onClickImage except over the bottom
        // 45dp, where the button row drawn after it receives them.
        GlideImage(
            imageModel = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight.dp)
                .clickable { onClickImage() },
            contentScale = ContentScale.FillBounds
        )

        ButtonRow(
            onClickLeft = onClickLeft,
            onClickRight = onClickRight
        )
    }
}

@Composable
private fun ButtonRow(onClickLeft: () -> Unit, onClickRight: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeightDp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Transparent, flat and empty, so it acts only as a tap area; weight 1f on both buttons
        // splits the 272dp row into two 136dp halves, this one on the left.
        Button(
            onClick = { onClickLeft() },
            modifier = Modifier
                .weight(1f)
                .height(buttonHeightDp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = {}
        )
        // Same invisible tap area for the right half, calling onClickRight.
        Button(
            onClick = { onClickRight() },
            modifier = Modifier
                .weight(1f)
                .height(buttonHeightDp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = {}
        )
    }
}
