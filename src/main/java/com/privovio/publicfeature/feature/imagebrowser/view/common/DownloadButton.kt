/*
 * Renders a save button for one image and takes each save through a permission check, the view
 * model's download call and a result dialog or toast. A click either launches the storage-write
 * permission request or sets isDownload. The isDownload branch, run during composition, then
 * either starts the download or shows the rationale or settings dialog. startDownload keys an
 * effect that calls viewModel.download and collects downloadEvent until a Success or Failure
 * resets both flags. The write permission is checked only below Android 10 (API 29); from API 29
 * on, a click goes straight to the download.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.feature.imagebrowser.R
import com.privovio.publicfeature.feature.imagebrowser.view.browser.DownloadImageEvent
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserViewModel
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.delay

@Composable
fun DownloadButton(
    image: String,
    viewModel: ImageBrowserViewModel,
    modifier: Modifier = Modifier
) {
    // Set true by a click or by a granted permission result, which makes the composition-time
    // check below run; it is cleared on every dialog dismissal and on every download result.
    var isDownload by remember {
        mutableStateOf(false)
    }
    // Key of the download effect below: turning true starts one download and its event collection,
    // and turning false cancels that collection.
    var startDownload by remember {
        mutableStateOf(false)
    }
    // Shown when the user has denied once and a rationale may be shown; its button asks for the
    // permission again.
    val showRationaleDialog = remember {
        mutableStateOf(false)
    }
    val showSettingsDialog = remember {
        mutableStateOf(false)
    }
    // Hidden again after the 2000 ms delay below, or earlier when the dialog is dismissed.
    var showSaveSuccessDialog by remember {
        mutableStateOf(false)
    }
    // Records that this button already launched the first request. A later click with no grant and
    // no rationale then falls through to isDownload and the settings dialog instead of asking
    // again.
    var permissionRequested by remember {
        mutableStateOf(false)
    }
    // The result callback copies the grant into isDownload, so a grant goes straight into the
    // check below and a denial ends the attempt.
    val permissionState =
        rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
            isDownload = granted
        }
    val context = LocalContext.current
    val scheme = LocalExtensionColorScheme.current

    if(showRationaleDialog.value){
        AlertDialog(
            onDismissRequest = {
                isDownload = false
                showRationaleDialog.value = false
            },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.image_browser_i_know),
                        modifier = Modifier
                            .clickable {
                                showRationaleDialog.value = false
                                // isDownload is cleared here; the permission result callback sets
                                // it again when the user grants the permission, so the check below
                                // then runs with the new status.
                                isDownload = false
                                permissionState.launchPermissionRequest()
                            }
                    )
                }
            },
            title = {
                Text(text = stringResource(R.string.image_browser_permission_title))
            },
            text = {
                Text(text = stringResource(R.string.image_browser_permission_rationale))
            },
        )
    }

    // Reached when the permission is not granted and no rationale applies after the first request,
    // so the button opens the app's details page in system settings instead of requesting again.
    if(showSettingsDialog.value){
        AlertDialog(
            onDismissRequest = {
                isDownload = false
                showSettingsDialog.value = false
            },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.image_browser_i_know),
                        modifier = Modifier
                            .clickable {
                                isDownload = false
                                showSettingsDialog.value = false
                                // isDownload is cleared before leaving, so coming back from
                                // settings does not re-run the check; the user has to click again.
                                redirectSystemAppSetting(context)
                            }
                    )
                }
            },
            title = {
                Text(text = stringResource(R.string.image_browser_permission_title))
            },
            text = {
                Text(text = stringResource(R.string.image_browser_permission_settings))
            },
        )
    }

    if(showSaveSuccessDialog){
        // Keyed on Unit, the effect starts once each time the dialog enters composition, and an
        // early dismissal removes it from composition, which cancels the pending delay.
        LaunchedEffect(Unit) {
            delay(2000)
            showSaveSuccessDialog = false
        }

        Dialog(
            onDismissRequest = {
                showSaveSuccessDialog = false
            }
        ) {
            Text(
                text = stringResource(R.string.image_browser_save_success),
                color = scheme.textAndIconPrimary,
                fontSize = 16.sp,
                modifier = Modifier
                    .background(color = scheme.surfaceSecondary, shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 24.dp, vertical = 16.dp)
            )
        }
    }

    // Runs on every recomposition while isDownload is true. The writes below only set flags to
    // true, so repeating them does not restart the download effect, whose key stays unchanged.
    if(isDownload){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // Android 9（API28）以下，需要判斷寫入權限
            if(permissionState.status.isGranted){
                // API < 29 且已授權
                startDownload = true
            }else{
                // With the permission still missing, shouldShowRationale chooses the dialog: true
                // gives the rationale dialog, which can ask again, and false gives the settings
                // dialog.
                if(permissionState.status.shouldShowRationale){
                    // 第一次拒絕再次授權
                    showRationaleDialog.value = true
                }else{
                    // 設定 API < 29 許可
                    showSettingsDialog.value = true
                }
            }
        }else{
            // Android 10（API29）以上，不需要判斷寫入權限
            startDownload = true
        }
    }

    // Because startDownload is the key, the Success and Failure branches that set it to false
    // restart this effect, which cancels the running collect; the new run finds false and does
    // nothing.
    LaunchedEffect(startDownload) {
        if(startDownload){
            viewModel.download(image)
            // The first event decides the outcome. Either branch resets both flags, so the button
            // can start another save afterwards.
            viewModel.downloadEvent.collect {
                when(it){
                    is DownloadImageEvent.Success -> {
                        isDownload = false
                        startDownload = false

                        showSaveSuccessDialog = true
                    }
                    is DownloadImageEvent.Failure -> {
                        isDownload = false
                        startDownload = false
                        // A failure gives only a short toast with a fixed message, while a success
                        // opens the timed dialog above.
                        Toast.makeText(context, "圖片不存在，無法儲存", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    Row(
        modifier = modifier
            .background(
                color = scheme.surfaceSecondary,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                // Asks for the permission the first time it is needed, otherwise raises the request.
                // The permission check and start of the download happen in the isDownload branch
                // during composition.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    !permissionState.status.isGranted &&
                    !permissionState.status.shouldShowRationale &&
                    !permissionRequested){
                    // Set before launching, so this branch runs only once while the remembered
                    // state lasts; the answer arrives through the callback given to
                    // rememberPermissionState.
                    permissionRequested = true
                    permissionState.launchPermissionRequest()
                }else{
                    // Covers API 29 and above, an existing grant, a case where a rationale may be
                    // shown, and any click after the first request; the branch at isDownload sorts
                    // out which case applies.
                    isDownload = true
                }
            }
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(R.drawable.public_feature_feature_image_browser_download_24),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.textAndIconSecondary
        )

        Spacer(
            modifier = Modifier.width(8.dp)
        )

        Text(
            text = stringResource(R.string.image_browser_save),
            color = scheme.textAndIconSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 跳轉至 App 設定頁面
 */
fun redirectSystemAppSetting(context: Context){
    // Builds a package: URI from this app's own package name, which
    // ACTION_APPLICATION_DETAILS_SETTINGS uses to open that app's details screen.
    val uri = Uri.parse("package:" + context.applicationInfo.packageName)
    context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
}
