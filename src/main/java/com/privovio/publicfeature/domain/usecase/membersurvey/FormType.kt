/*
 * Lists form types for answer requests, each with a numeric id, and maps each to the repository's
 * own type.
 */
package com.privovio.publicfeature.domain.usecase.membersurvey

import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType

/**
 * 表單類型, 用於記錄要取得用戶答案時的參數
 */
enum class FormType(val id: Int) {
    MemberInfo(1)
}

fun FormType.toRepositoryFormType(): RepoFormType {
    return when (this) {
        FormType.MemberInfo -> RepoFormType.MemberInfo
    }
}
