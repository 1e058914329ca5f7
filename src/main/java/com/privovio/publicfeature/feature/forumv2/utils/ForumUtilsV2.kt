/*
 * Prepares forum images for upload and supplies small helpers for the forum screens.
 * getTransportableImagesV2 resolves each path with parseContentFile and keeps a file as it is when
 * isImageTransportableV2 accepts it; otherwise the file goes through getTransportableImageV2,
 * which calls resizeCompressRotateImage with the size, width and height limits below. The
 * remaining functions delete temporary files, pull a YouTube video ID out of a URL and pick a
 * permission callback depending on API level and grant state.
 */
package com.privovio.publicfeature.feature.forumv2.utils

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
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import java.io.File

/**
 * 512 * 1024L is 524,288 bytes. The L suffix makes the constant a Long, which is passed both to
 * isSizeLessThan and as targetSize.
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 512 * 1024L // 512KB

/**
 * Passed as targetWidth, together with the 2048 targetHeight below, to resizeCompressRotateImage.
 */
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048

private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

/**
 * Is transportable image or not
 *
 * @param imageFile
 * @return
 */
fun isImageTransportableV2(imageFile: File): Boolean {
    // Both checks are stored in vals before the && is applied, so the orientation check runs even
    // when the size check already fails.
    val sizeLessThan = imageFile.isSizeLessThan(MAX_TRANSPORTABLE_IMAGE_SIZE)
    val imageOrientationNormal = imageFile.isImageOrientationNormal()
    return sizeLessThan && imageOrientationNormal
}

/**
 * 取得可上傳的圖片
 *
 * @param context
 * @param imagePaths
 * @return
 */
fun getTransportableImagesV2(context: Context, imagePaths: List<String>): List<File> {
    // mapNotNull drops paths for which parseContentFile returns null, so the result can be shorter
    // than imagePaths while keeping the input order.
    val transportableImages = imagePaths.mapNotNull { imagePath ->
        val imageFile = parseContentFile(context, imagePath)
        if (imageFile != null && isImageTransportableV2(imageFile)) {
            imageFile
        } else {
            // A file reaches this branch only after failing isImageTransportableV2. A null file
            // stays null here and is dropped.
            imageFile?.let { getTransportableImageV2(context, it) }
        }
    }
    return transportableImages
}

/**
 * 取得可上傳圖片
 *
 * @param context
 * @param image
 * @return
 */
fun getTransportableImageV2(context: Context, image: File): File {
    return image.resizeCompressRotateImage(
        context = context,
        targetSize = MAX_TRANSPORTABLE_IMAGE_SIZE,
        targetWidth = MAX_TRANSPORTABLE_IMAGE_WIDTH,
        targetHeight = MAX_TRANSPORTABLE_IMAGE_HEIGHT
    )
}

/**
 * 清除暫存圖片
 *
 * @param images
 */
fun cleanupTemporaryImagesV2(images: List<File>) {
    // Files are deleted one by one in list order through the single-file helper.
    images.forEach { cleanupTemporaryImageV2(it) }
}

/**
 * 清除暫存圖片
 *
 * @param image
 */
fun cleanupTemporaryImageV2(image: File) {
    image.deleteIfExist()
}

/**
 * Youtube video id pattern
 */
private val youtubeRegex = "^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?\$".toRegex()

/**
 * 取得 Youtube video id
 *
 * @param url
 * @return
 */
fun getYoutubeVideoIdV2(url: String): String {
    // matchEntire only matches when the whole string fits the pattern. Group 1 captures exactly 11
    // characters, each a word character or a hyphen, after youtu.be/ or one of the youtube.com
    // path forms.
    val result = youtubeRegex.matchEntire(url)
    // When there is no match, or group 1 is missing, the function returns an empty string, so
    // callers must treat "" as "no video ID".
    return result?.groups?.get(1)?.value ?: ""
}

/**
 * 取得外部儲存空間寫入權限的狀態
 *
 * @return
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberExternalStoragePermissionStateV2(): PermissionState {
    // rememberPermissionState keeps the same PermissionState across recompositions.
    // checkExternalStoragePermissionStateV2 expects this state as its receiver.
    return rememberPermissionState(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * 確認外部儲存空間相關權限
 *
 * 若版本號 >= API 29, 則執行 onPermissionGranted
 *
 * 若版本號 < API 29, 則由以下判斷決定要執行那段指令
 * 1. 是否需要詢問使用者權限用途 (permissionState.status.shouldShowRationale)
 * 2. 若需要則執行 onShouldShowRationale
 * 3. 若不需要則執行 onNotShouldShowRationale
 *
 * @receiver 請透過 rememberExternalStoragePermissionStateV2 取得
 * @param onShouldShowRationale
 * @param onNotShouldShowRationale
 * @param onPermissionGranted
 */
@OptIn(ExperimentalPermissionsApi::class)
fun PermissionState.checkExternalStoragePermissionStateV2(
    onShouldShowRationale: () -> Unit,
    onNotShouldShowRationale: () -> Unit,
    onPermissionGranted: () -> Unit
) {
    // 因只有小於 Q 需要權限 所以如果大於 Q 直接執行動作
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !status.isGranted) {
        // This is reached only below API 29 while the permission is not granted.
        // shouldShowRationale then chooses between the two callbacks.
        if (status.shouldShowRationale) {
            onShouldShowRationale()
        } else {
            onNotShouldShowRationale()
        }
    } else {
        // Runs on API 29 and above whatever the grant status, and on older versions once the
        // permission is granted.
        onPermissionGranted()
    }
}
