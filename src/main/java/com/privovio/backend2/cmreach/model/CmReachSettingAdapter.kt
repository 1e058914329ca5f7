package com.privovio.backend2.cmreach.model

/**
 * CmReach setting adapter
 */
interface CmReachSettingAdapter {
    /**
     * CmReachWeb appends paths such as "CmReachService/api/v1/init" directly to this value, so it
     * must end with "/".
     */
    val domain: String
}
