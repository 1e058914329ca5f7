/*
 * Shows a modal dialog where the user picks a color on an HSV wheel with a brightness slider under
 * it, and passes the chosen color to the caller when they confirm. The wheel and slider share one
 * controller. The wheel's change callback copies each pick into local state, and the confirm
 * button reads that state. Cancel, back and tapping outside all call onDismiss only. The dialog
 * never hides itself, so the caller must stop showing it after either callback.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController

/**
 *
 * 自訂 Compose Color Picker Dialog。
 *
 * 使用 SKYDOVES/colorpicker-compose。
 *
 * @param onConfirm 確認按鈕按下後回傳的顏色
 * @param onDismiss 取消或關閉 Dialog 時觸發
 */
@Composable
internal fun AiChatCustomColorPickerDialog(
    onConfirm: (Color) -> Unit,
    onDismiss: () -> Unit
) {
    // The same controller is given to both the wheel and the slider, so both act on one selected
    // color.
    val controller = rememberColorPickerController()
    // Starts at the same orange as the wheel's initialColor, so confirming before any change event
    // still returns orange; change both values together.
    val selectedColor = remember { mutableStateOf(ColorFFFF7800) } // 預設橘色

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("選擇自訂顏色") },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(selectedColor.value) }) { Text("確定") }
        },
        backgroundColor = ColorFF333333,
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                // Every change replaces selectedColor, including its alpha, so confirm always
                // returns the latest pick.
                HsvColorPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .padding(bottom = 12.dp),
                    controller = controller,
                    initialColor = ColorFFFF7800,
                    onColorChanged = { envelope ->
                        // envelope.color：使用者目前選中的顏色（包含 Alpha）
                        selectedColor.value = envelope.color
                    }
                )

                // Has no callback of its own and changes the color only through the shared
                // controller.
                BrightnessSlider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp),
                    controller = controller
                )
            }
        }
    )
}

/**
 * Preview only, drawn in the ChipK theme; its empty callbacks mean the buttons do nothing here.
 */
private
@Preview
@Composable
fun AiChatCustomColorPickerDialogPreview() = PublicFeatureTheme(
    themeType = ThemeType.ChipK
) {
    AiChatCustomColorPickerDialog(
        onConfirm = {},
        onDismiss = {}
    )
}
