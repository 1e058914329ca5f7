package com.privovio.backend2.commonuse.service.api.investmentpreference

import com.google.gson.annotations.SerializedName

/**
 * An investment preference the member can pick, and whether it is theirs.
 */
data class InvestmentPreference(
    @SerializedName("type")
    val type: InvestmentPreferenceType?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isSelected")
    val isSelected: Boolean?
)
