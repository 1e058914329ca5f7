package com.privovio.loginlibrary.module.provider.rule

/**
 * Where the member profile comes from.
 */
interface MemberProfileProvider
