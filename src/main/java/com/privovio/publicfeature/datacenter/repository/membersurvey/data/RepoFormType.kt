package com.privovio.publicfeature.datacenter.repository.membersurvey.data

/**
 * 表單類型
 * @param id 表單 id
 */
enum class RepoFormType(val id: Int) {
    /**
     * Id 1 is the form id for the member basic-information form.
     */
    MemberInfo(1); // 會員基本資料表單
}
