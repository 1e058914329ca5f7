/*
 * Prepares forum image attachments for upload and adds small helpers for video links and storage
 * permission. getTransportableImages resolves each path to a file and keeps it as is when it is
 * under 500 KB with normal orientation. Any other image goes through getTransportableImage to be
 * resized, compressed and rotated. Files can later be deleted with cleanupTemporaryImages.
 */
package com.privovio.publicfeature.feature.forum.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.deleteIfExist
import com.privovio.publicfeature.utils.android.extension.isImageOrientationNormal
import com.privovio.publicfeature.utils.android.extension.isSizeLessThan
import com.privovio.publicfeature.utils.android.extension.resizeCompressRotateImage
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import java.io.File

/**
 * The max transportable image size (Byte)
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 500 * 1024L // 500kb

/**
 * The max transportable image width & height (Pixel)
 */
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048 // pixel
private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048 // pixel

/**
 * Group 1 captures an 11-character id of word characters or hyphens, and the trailing part lets
 * query text such as "?t=5" follow it.
 */
private val youtubeRegex =
    Regex("^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?\$")

/**
 * Both checks run before they are combined, so orientation is still read when the size check
 * already fails.
 */
fun File.isImageTransportable(): Boolean {
    val sizeLessThan = isSizeLessThan(MAX_TRANSPORTABLE_IMAGE_SIZE)
    val imageOrientationNormal = isImageOrientationNormal()
    return sizeLessThan && imageOrientationNormal
}

/**
 * mapNotNull drops paths that parse to null and images whose conversion returns null, so the
 * result can be shorter than imagePaths and stop lining up with it by index.
 */
fun getTransportableImages(context: Context, imagePaths: List<String>): List<File> {
    return imagePaths.mapNotNull { imagePath ->
        var image = parseContentFile(context, imagePath)

        // By default, image transportable is determined by whether image orientation is normal and size less than
        // [MAX_TRANSPORTABLE_IMAGE_SIZE].
        if (image?.isImageTransportable() == false) {
            image = context.getTransportableImage(image)
        }

        image
    }
}

/**
 * Get transportable image by compressing and resizing image and rotating it if orientation is rotated.
 *
 * @param image The original image.
 * @return A transportable image.
 */
fun Context.getTransportableImage(image: File): File? =
    image.resizeCompressRotateImage(
        this,
        MAX_TRANSPORTABLE_IMAGE_SIZE,
        MAX_TRANSPORTABLE_IMAGE_WIDTH,
        MAX_TRANSPORTABLE_IMAGE_HEIGHT,
    )

/**
 * Deletes every file it is given, converted or not; the caller's list alone decides what is
 * removed.
 */
fun cleanupTemporaryImages(images: List<File>) {
    images.forEach(::cleanupTemporaryImage)
}

fun cleanupTemporaryImage(image: File) = image.deleteIfExist()

fun getYoutubeVideoId(url: String) =
    youtubeRegex
        .matchEntire(url)
        ?.groups
        ?.get(1)
        ?.value
        .orEmpty()

/**
 * Must be called during composition; the returned state is remembered across recompositions.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberExternalStoragePermissionState(): PermissionState = rememberPermissionState(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

@OptIn(ExperimentalPermissionsApi::class)
fun PermissionState.checkExternalStoragePermissionState(
    onShouldShowRationale: () -> Unit,
    onNotShouldShowRationale: () -> Unit,
    onPermissionGranted: () -> Unit,
) {
    // On Android Q (API 29) and above, this branch is skipped and onPermissionGranted runs without
    // checking status. Below Q, it runs only when the permission is already granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        !status.isGranted
    ) {
        // If a rationale should be shown, onShouldShowRationale runs; in every other ungranted
        // case, onNotShouldShowRationale runs.
        if (status.shouldShowRationale) {
            onShouldShowRationale()
        } else {
            onNotShouldShowRationale()
        }
    } else {
        onPermissionGranted()
    }
}
