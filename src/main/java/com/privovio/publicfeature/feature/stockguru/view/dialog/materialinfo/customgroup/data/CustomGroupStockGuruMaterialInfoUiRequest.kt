/*
 * Defines the requests the UI can send; the one shown asks to switch the displayed
 * MaterialInfoContentType.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data

import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType

sealed class CustomGroupStockGuruMaterialInfoUiRequest {
    data class ChangeContentType(val contentType: MaterialInfoContentType) : CustomGroupStockGuruMaterialInfoUiRequest()
}
