/*
 * Implements the domain layer's web-setting adapter by returning one hardcoded base URL on every
 * read.
 */
package com.privovio.pocket_data.common.model.httpservice.adapter

import com.privovio.pocket_domain.common.model.httpadapter.PocketWebSettingAdapter

class PocketWebSettingAdapterImpl : PocketWebSettingAdapter {

    override val domainUrl: String
        get() = "https://www.broker.example/pxy/"

}
