/*
 * Fixed AI dialog settings whose getters return constant values on every access.
 */
package com.privovio.backend2.aidialog.model

class AiDialogSettingAdapterImpl : AiDialogSettingAdapter {
    override val domain: String
        get() = "https://aidialog.example/"

    override val pathName: String
        get() = ""
}
