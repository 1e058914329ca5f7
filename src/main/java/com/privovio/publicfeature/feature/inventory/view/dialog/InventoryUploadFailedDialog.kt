/*
 * Builds an upload-failure dialog from a throwable. It pulls a numeric code out of server or
 * Retrofit HTTP exceptions and puts that code in front of the message. The title and button text
 * come from string resources. The preview passes in a 400 HTTP error to show the error-code line.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

@Composable
fun InventoryUploadFailedDialog(
    throwable: Throwable,
    onConfirmClicked: () -> Unit
) {
    // ServerException exposes its code as a property, while HttpException exposes it through
    // code(). Any other throwable gives null, and orEmpty then drops the code line. For example, a
    // 400 HttpException produces 錯誤碼 400 on the first line, followed by its message.
    val errorCode = when (throwable) {
        is ServerException -> throwable.code
        is HttpException -> throwable.code()
        else -> null
    }
    // Error code line (if any) followed by the message, or a fallback text
    val errorMessage =
        "${errorCode?.let { "錯誤碼 $errorCode\n" }.orEmpty()}${throwable.message ?: "未知的錯誤"}"
    // Dismissing the dialog and confirming it both call onConfirmClicked.
    PublicFeatureCommonDialog(
        onDismissRequest = onConfirmClicked,
        title = stringResource(id = R.string.public_feature_feature_inventory_upload_failed_dialog_title),
        text = errorMessage,
        onConfirmClick = onConfirmClicked,
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_upload_failed_dialog_positive_button)
    )
}

@Preview(showBackground = true)
@Composable
private fun InventoryUploadFailedDialogPreview() {
    PublicFeatureTheme {
        // The preview uses a Retrofit error response with status 400 and a plain body. This takes
        // the HttpException branch, so the preview shows the error-code line.
        InventoryUploadFailedDialog(
            throwable = HttpException(
                Response.error<Any>(
                    400,
                    "錯誤".toResponseBody()
                )
            ),
            onConfirmClicked = {}
        )
    }
}
