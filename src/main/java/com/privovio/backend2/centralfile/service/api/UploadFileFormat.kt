/*
 * Gives an upload's content type, either the fixed PDF case or a caller-given MIME string.
 */
package com.privovio.backend2.centralfile.service.api

sealed class UploadFileFormat(
    val mimeType: String
) {

    object Pdf : UploadFileFormat(mimeType = "application/pdf")

    /**
     * @param mimeType ex: image/png, video/mp4
     */
    class Custom(mimeType: String) : UploadFileFormat(mimeType = mimeType)
}
