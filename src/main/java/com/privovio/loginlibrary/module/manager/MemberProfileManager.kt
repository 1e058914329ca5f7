package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider

/**
 * The member profile's source for [com.privovio.loginlibrary.util.MemberProfileCache].
 */
class MemberProfileManager(val provider: MemberProfileProvider)
