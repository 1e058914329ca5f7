/*
 * Previews InventoryUploadFailedDialog under the feature theme, handing it a Retrofit
 * HttpException and a no-op callback.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

@Preview
@Composable
private fun InventoryUploadFailedDialogPreview(){
    PublicFeatureTheme {
        InventoryUploadFailedDialog(
            HttpException(Response.error<Any>(400, "錯誤".toResponseBody())),
            {}
        )
    }
}
