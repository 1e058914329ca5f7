/*
 * Brings images within fixed size and dimension limits, extracts YouTube video IDs from URLs, and
 * wraps the external-storage write permission for Compose. getTransportableImages resolves each
 * path to a file and keeps it when isImageTransportable passes. Otherwise it replaces the file
 * with a resized, compressed and rotated copy from getTransportableImage. Paths that fail to
 * resolve or to convert drop out of the result. The cleanup helpers delete whatever files they
 * receive, so only temporary copies should be passed to them.
 */
package com.privovio.publicfeature.feature.forum.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.deleteIfExist
import com.privovio.publicfeature.utils.android.extension.isImageOrientationNormal
import com.privovio.publicfeature.utils.android.extension.isSizeLessThan
import com.privovio.publicfeature.utils.android.extension.resizeCompressRotateImage
import com.privovio.publicfeature.utils.android.utils.parseContentFile
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import java.io.File

/**
 * 512 * 1024 = 524,288 bytes, declared Long by the L suffix.
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 512 * 1024L

/**
 * Width and height bounds are passed together with the size cap to the re-encoding helper.
 */
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048

private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

/**
 * Both checks run before the && because each is assigned first, so the orientation check runs even
 * when the size check has already failed.
 */
fun isImageTransportable(imageFile: File): Boolean {
    val sizeLessThan = imageFile.isSizeLessThan(MAX_TRANSPORTABLE_IMAGE_SIZE)
    val imageOrientationNormal = imageFile.isImageOrientationNormal()
    return sizeLessThan && imageOrientationNormal
}

@VisibleForTesting
internal fun getTransportableImages(
    context: Context,
    imagePaths: List<String>
): List<File> {
    // mapNotNull removes nulls from either source, so the result can be shorter than imagePaths
    // and no longer lines up index-for-index with it.
    return imagePaths.mapNotNull { path ->
        var imageFile = parseContentFile(context, path)

        // The null guard skips paths that did not resolve, and files that already pass are
        // returned unchanged without re-encoding.
        if (imageFile != null && !isImageTransportable(imageFile)) {
            imageFile = getTransportableImage(context, imageFile)
        }

        imageFile
    }
}

@VisibleForTesting
internal fun getTransportableImage(context: Context, image: File): File? {
    // Hands the 524,288-byte cap and the 2048 by 2048 bound to the extension and returns its
    // possibly null result directly.
    return image.resizeCompressRotateImage(
        context, MAX_TRANSPORTABLE_IMAGE_SIZE, MAX_TRANSPORTABLE_IMAGE_WIDTH, MAX_TRANSPORTABLE_IMAGE_HEIGHT
    )
}

@VisibleForTesting
internal fun cleanupTemporaryImages(images: List<File>) {
    // Deletes each file in list order; an empty list does nothing.
    images.forEach { image ->
        cleanupTemporaryImage(image)
    }
}

@VisibleForTesting
internal fun cleanupTemporaryImage(image: File) {
    image.deleteIfExist()
}

private val youtubeRegex =
    Regex("^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?$")

/**
 * matchEntire requires the whole string to fit, and orEmpty turns any miss into "" so callers
 * never receive null.
 */
internal fun getYoutubeVideoId(url: String): String =
    youtubeRegex.matchEntire(url)?.groups?.get(1)?.value.orEmpty()

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun rememberExternalStoragePermissionState(): PermissionState {
    return rememberPermissionState(
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}

/**
 * Below Android 10 writing to external storage needs the runtime grant; from Android 10 on it is treated as granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun PermissionState.checkExternalStoragePermissionState(
    onShouldShowRationale: () -> Unit,
    onNotShouldShowRationale: () -> Unit,
    onPermissionGranted: () -> Unit
) {
    // Q is API 29; below it the grant state decides which of the three callbacks runs, and exactly
    // one callback runs on every path.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        if (!status.isGranted) {
            if (status.shouldShowRationale) {
                onShouldShowRationale()
            } else {
                onNotShouldShowRationale()
            }
        } else {
            onPermissionGranted()
        }
    } else {
        onPermissionGranted()
    }
}
