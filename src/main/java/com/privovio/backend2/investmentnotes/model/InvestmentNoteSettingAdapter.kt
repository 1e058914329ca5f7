package com.privovio.backend2.investmentnotes.model

/**
 * This class use for setting a config of use api from backend2.
 */
interface InvestmentNoteSettingAdapter {
    /**
     * A host of the api, ending with `/`.
     */
    val domain: String
}
