/*
 * Shows a full-screen image gallery with a back button, a horizontal pager of photos, a page
 * indicator, and share and download actions. Both actions load the photo on the current page with
 * loadImage inside a coroutine. They go on only when the result is a BitmapDrawable with a
 * non-null bitmap. Sharing writes a JPEG into a cache subfolder and opens a chooser through a
 * FileProvider URI. Downloading uses storeImageAboveQ on Android Q and later. Below Q it uses
 * storeImageBelowQ, whose permission flow can pass through the rationale dialog flag and the
 * permission launcher before the launcher's grant callback saves again.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.ui.ImageViewer
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumConfirmDialog
import com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail.data.ForumImageDetailDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail.data.rememberForumImageDetailDisplayText
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.utils.android.utils.loadImage
import com.privovio.tools_android.util.notifyGalleryAddPic
import com.privovio.tools_android.util.storeImageAboveQ
import com.privovio.tools_android.util.storeImageBelowQ
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Folder name given to both save paths, so images saved before and after Q end up under the same
 * folder name.
 */
private const val DEFAULT_IMAGE_STORE_FOLDER = "CMoneyImages"

/**
 * Pages are indexed straight into photos, and initial is the page index shown first.
 * fileAuthorities must name the FileProvider authority that covers cacheDir/shareFolder, or
 * sharing fails inside shareImage's runCatching. goBack runs only from the top-left back button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ForumImageDetail(
    modifier: Modifier = Modifier,
    fileAuthorities: String,
    shareFolder: String,
    photos: List<String>,
    initial: Int = 0,
    displayText: ForumImageDetailDisplayText = rememberForumImageDetailDisplayText(),
    goBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Set to true only by the showInContextUI callback on the pre-Q save path. Both dialog buttons
    // reset it to false, which hides the dialog drawn at the bottom of this function.
    val showExplainNeedPermissionDialog = remember { mutableStateOf(false) }

    // pageCount reads photos.size lazily through the lambda. currentPage is what the share,
    // download and permission callbacks use to pick the photo, so they act on the page visible
    // when they run.
    val pagerState = rememberPagerState(initialPage = initial, pageCount = { photos.size })
    // Only the pre-Q download path launches this. On a grant, the callback loads and saves the
    // photo that is current at callback time, which is not necessarily the one clicked if the user
    // swiped while the system dialog was open.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                scope.launch {
                    val photo = photos[pagerState.currentPage]
                    loadImage(
                        context = context,
                        url = photo
                    ).let {
                        // Any other drawable type, or a missing bitmap, ends the save silently
                        // with no toast.
                        if (it is BitmapDrawable) {
                            it.bitmap?.let { bitmap ->
                                storeImageBelowQ(
                                    context = context,
                                    fileName = getImageFileName(),
                                    bitmap = bitmap,
                                    successMessage = displayText.saveSuccess,
                                    failureMessage = displayText.saveFailure,
                                    // Permission has just been asked for, so it is not requested again here.
                                    requestPermission = {
                                    }
                                )
                            }
                        }
                    }
                }
            } else {
                // A denial only shows a toast. The next download tap re-runs the permission check
                // from the start.
                Toast.makeText(context, displayText.permissionDeniedMessage, Toast.LENGTH_SHORT).show()
            }
        }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                onClick = goBack
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = Icons.Rounded.ArrowBack,
                    contentDescription = "image detail go back",
                    tint = LocalExtensionColorScheme.current.textAndIconPrimary
                )
            }
        }
        // weight(1f) gives the pager all the height left between the 44dp top bar, the 55dp
        // indicator row and the action row.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pagerState
        ) {
            // The viewer gets the same loadImage loader that the share and download actions use,
            // so all three load each URL the same way.
            ImageViewer(
                modifier = Modifier
                    .fillMaxSize(),
                url = photos[it]
            ) { imageUrl ->
                loadImage(
                    context = context,
                    url = imageUrl
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                activeColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                inactiveColor = ColorFFE4E6EA
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .widthIn(min = 125.dp)
                    .clickable {
                        // shareImage returns a Result. Only onSuccess is handled, so a failure to
                        // write or share the file shows nothing to the user.
                        scope.launch {
                            val photo = photos[pagerState.currentPage]
                            loadImage(
                                context = context,
                                url = photo
                            ).let {
                                if (it is BitmapDrawable) {
                                    it.bitmap?.let { bitmap ->
                                        shareImage(context, bitmap, fileAuthorities, shareFolder)
                                            .onSuccess { (_, intent) ->
                                                context.startActivity(Intent.createChooser(intent, null))
                                            }
                                    }
                                }
                            }
                        }
                    }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
                    contentDescription = "share image",
                    tint = LocalExtensionColorScheme.current.textAndIconSecondary
                )
                Text(
                    text = displayText.share,
                    color = LocalExtensionColorScheme.current.textAndIconSecondary,
                    fontSize = 14.sp
                )
            }
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .widthIn(min = 125.dp)
                    .clickable {
                        scope.launch {
                            val photo = photos[pagerState.currentPage]
                            loadImage(
                                context = context,
                                url = photo
                            ).let {
                                if (it is BitmapDrawable) {
                                    it.bitmap?.let { bitmap ->
                                        val imageFileName = getImageFileName()
                                        // Q and later write through the content resolver and need
                                        // no runtime permission check. Older versions must hold
                                        // WRITE_EXTERNAL_STORAGE first.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            storeImageAboveQ(
                                                context = context,
                                                fileName = imageFileName,
                                                bitmap = bitmap,
                                                successMessage = displayText.saveSuccess,
                                                failureMessage = displayText.saveFailure
                                            )
                                        } else {
                                            // Here the two callbacks split the permission flow. A
                                            // rationale case raises the explanation dialog, and
                                            // any other missing-permission case launches the
                                            // system request directly.
                                            storeImageBelowQ(
                                                context = context,
                                                fileName = imageFileName,
                                                bitmap = bitmap,
                                                successMessage = displayText.saveSuccess,
                                                failureMessage = displayText.saveFailure,
                                                showInContextUI = {
                                                    showExplainNeedPermissionDialog.value = true
                                                },
                                                requestPermission = {
                                                    requestPermissionLauncher.launch(
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    )
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.public_feature_feature_club_ic_image_download),
                    contentDescription = "download image",
                    tint = LocalExtensionColorScheme.current.textAndIconSecondary
                )
                Text(
                    text = displayText.download,
                    color = LocalExtensionColorScheme.current.textAndIconSecondary,
                    fontSize = 14.sp
                )
            }
        }
    }
    // Confirm clears the flag before launching the request, so the dialog is gone while the system
    // permission prompt shows.
    if (showExplainNeedPermissionDialog.value) {
        ExplainRequestPermissionDialog(
            title = displayText.explainRequestSavePermissionTitle,
            message = displayText.explainRequestSavePermissionMessage,
            cancelText = displayText.explainRequestSavePermissionCancel,
            confirmText = displayText.explainRequestSavePermissionConfirm,
            onConfirm = {
                showExplainNeedPermissionDialog.value = false
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            },
            onCancel = {
                showExplainNeedPermissionDialog.value = false
            }
        )
    }
}

@Composable
private fun ExplainRequestPermissionDialog(
    title: String,
    message: String,
    cancelText: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ForumConfirmDialog(
        title = title,
        message = message,
        cancelText = cancelText,
        confirmText = confirmText,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}

@Suppress("SpellCheckingInspection")
private fun getImageFileName(): String {
    // A random UUID makes each save a new file, for example img_<uuid>.jpg, so saving the same
    // photo twice never overwrites an earlier copy.
    return "img_${UUID.randomUUID()}.jpg"
}

/**
 * Has the same name as the imported Context extension but takes the context as a parameter. Only
 * this wrapper checks permission, then forwards to the extension. With permission granted it saves
 * as JPEG. Without it, the rationale callback runs when an Activity says a rationale should be
 * shown, and requestPermission runs otherwise. The default empty showInContextUI means callers
 * that pass nothing simply do nothing in the rationale case.
 */
private fun storeImageBelowQ(
    context: Context,
    fileName: String,
    bitmap: Bitmap,
    successMessage: String,
    failureMessage: String,
    showInContextUI: () -> Unit = {},
    requestPermission: () -> Unit,
) {
    val permissionWriteExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE
    // Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, falls into the else
    // branch.
    when (ContextCompat.checkSelfPermission(context, permissionWriteExternalStorage)) {
        PackageManager.PERMISSION_GRANTED -> {
            val isSuccess = context.storeImageBelowQ(
                folder = DEFAULT_IMAGE_STORE_FOLDER,
                fileName = fileName,
                bitmap = bitmap,
                format = Bitmap.CompressFormat.JPEG
            )
            // On success the value in the Result is passed to notifyGalleryAddPic before the
            // success toast. Only this pre-Q path makes that call.
            if (isSuccess.isSuccess) {
                notifyGalleryAddPic(context, isSuccess.getOrNull()!!)
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
            }
            // A failed Result carries an exception, so this shows the failure toast for exactly
            // the cases the branch above skips.
            if (isSuccess.exceptionOrNull() != null) {
                Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show()
            }
        }

        else -> if (context is Activity && context.shouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // Reached only when the context is an Activity. Any other Context skips the rationale
            // and goes straight to requestPermission.
            showInContextUI()
        } else {
            requestPermission()
        }
    }
}

@RequiresApi(Build.VERSION_CODES.Q)
private fun storeImageAboveQ(
    context: Context,
    fileName: String,
    bitmap: Bitmap,
    successMessage: String,
    failureMessage: String
) {
    // Writes through the content resolver without a permission check or a gallery notification.
    // The toasts below follow the same success/failure split as the pre-Q path.
    val isSuccess = context.contentResolver.storeImageAboveQ(
        folder = DEFAULT_IMAGE_STORE_FOLDER,
        fileName = fileName,
        bitmap = bitmap
    )
    if (isSuccess.isSuccess) {
        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
    }
    if (isSuccess.exceptionOrNull() != null) {
        Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show()
    }
}

/**
 * runCatching turns any exception from creating the directory, writing the file, resolving the URI
 * or building the intent into a failed Result. The caller can then ignore failures without
 * crashing.
 */
private fun shareImage(
    context: Context,
    bitmap: Bitmap,
    fileAuthorities: String,
    shareFolder: String
) = runCatching {
    // The result of mkdirs is not checked. An existing folder is fine, and a folder that cannot be
    // made surfaces later as an exception when the stream opens.
    val dir = File(context.cacheDir, shareFolder).also { it.mkdirs() }
    // The millisecond timestamp names each shared file apart. Nothing here deletes earlier temp
    // files, so they stay in the cache folder.
    val file = File(dir, "temp_${System.currentTimeMillis()}.jpg")
    // use closes the stream even if compress throws, so the file handle is released before
    // runCatching records the failure.
    FileOutputStream(file).use { output ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
    }
    // Throws if the file lies outside the paths configured for this authority. runCatching catches
    // that.
    val attachmentUri = FileProvider.getUriForFile(context, fileAuthorities, file)
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    // FileProvider derives the MIME type from the file extension, so the .jpg name gives the
    // intent an image/jpeg type.
    intent.type = context.contentResolver.getType(attachmentUri)
    intent.putExtra(Intent.EXTRA_STREAM, attachmentUri)
    // Returns the file together with the intent. The caller in this document uses only the intent.
    file to intent
}
