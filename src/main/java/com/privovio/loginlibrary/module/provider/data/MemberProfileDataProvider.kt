package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider

/**
 * The member profile's provider over backend2's common, cellphone and profile services.
 */
class MemberProfileDataProvider(
    val commonWeb: CommonWeb,
    val cellphoneWeb: CellphoneWeb,
    val profileWeb: ProfileWeb
) : MemberProfileProvider
