/*
 * Shows a full-screen mask with a centered card asking the user to turn on system notifications,
 * plus one button that runs the permission flow. On first composition it logs that the prompt was
 * shown. On a button tap it logs the open event, calls onConfirm, and then either starts the
 * runtime permission request or finishes at once. The launcher callback discards the granted flag
 * and only calls onDismiss, so granted and denied end the same way here. Both analytics events
 * carry the same From("MRESettings") parameter.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.mix

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPnfSystemAuthAsked
import com.privovio.publicfeature.feature.analytics.extension.logPnfSystemAuthOpened
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 顯示提醒使用者開啟系統通知（Android 13+ 為 POST_NOTIFICATIONS 權限）的對話框。
 *
 * @param onConfirm 點擊「開啟系統通知」時回呼，於請求權限之前呼叫
 * @param onDismiss 權限請求有結果後回呼；Android 13 以下則於點擊按鈕後直接回呼
 */
@Composable
fun NotificationPermissionDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, this runs once each time the dialog enters composition and not on
    // recomposition, so the asked event fires once per appearance.
    LaunchedEffect(Unit) { analyticsAdapter.logPnfSystemAuthAsked(EventParam.From("MRESettings")) }
    val scheme = LocalExtensionColorScheme.current
    // The launcher has to be registered during composition, so it is created here and not inside
    // the click handler. Its result Boolean is ignored, so any outcome leads to onDismiss.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { onDismiss() }
    // The caller's modifier is applied to this outer mask. The card inside always uses its own
    // fresh Modifier.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.surfaceMask)
            // 攔截點擊，避免穿透到底層畫面
            .clickable(onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        // The card is 85% of the available width. For example, on a 400dp screen it is 340dp wide,
        // and the 24dp padding on each side leaves 292dp for the texts and button.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .wrapContentHeight()
                .background(
                    color = scheme.surfaceBackground1,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 主標題
            Text(
                text = "尚未開啟系統通知",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = scheme.textAndIconPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 副標題
            Text(
                text = "請先開啟系統通知，即可使用此功能",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = scheme.textAndIconSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )

            // The larger gap here separates the button from the text block, while the 12dp spacer
            // above separates the two texts.
            Spacer(modifier = Modifier.height(24.dp))

            // 開啟按鈕
            val onClick = remember(launcher, onConfirm, onDismiss) {
                {
                    // The enclosing remember is keyed on the launcher and both callbacks, so a
                    // caller passing new lambdas gets a rebuilt handler instead of one that still
                    // calls the old onDismiss.
                    analyticsAdapter.logPnfSystemAuthOpened(
                        EventParam.From("MRESettings")
                    )
                    onConfirm()
                    // TIRAMISU is API 33. Below it there is no runtime notification permission to
                    // request, so the flow ends right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // onDismiss is not called here. It runs later, when the permission result
                        // comes back through the launcher callback.
                        launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        onDismiss()
                    }
                }
            }
            // The height is fixed at 48dp, and the colors come from the extension scheme, not the
            // Material theme defaults.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = scheme.buttonPrimary,
                    contentColor = scheme.textAndIconButtonActive
                )
            ) {
                Text(
                    text = "開啟系統通知",
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NotificationPermissionDialogPreview() {
    // The preview passes no-op callbacks, so tapping the button changes nothing visible.
    NotificationPermissionDialog(
        onConfirm = {},
        onDismiss = {},
        modifier = Modifier.fillMaxSize()
    )
}
