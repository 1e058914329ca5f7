/*
 * Runs the white-list inspector chain directly, with no Android or Koin involved. check builds the
 * chain use case from a VIP switch, a stub repository that gives a fixed white-list answer, and
 * the member's parameters, then invokes it under runBlocking. member fills a
 * DefaultWhiteListParameter for a non-guest and lets each test switch on one flag at a time. The
 * expected results show that the default parameter stops at NeedLoginOrRegister, that any single
 * passing check yields CanTalk, and that NeedBindCellphone is what remains otherwise.
 */
package com.privovio.community_white_list

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community_white_list.data.DefaultWhiteListParameter
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.model.VerifyError
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Who may talk: the inspector chain's order and each inspector's rule; and how server codes map
 * to verify errors.
 */
class WhiteListRulesTest {

    /**
     * The repository answer defaults to a successful false, so unless a test overrides it, only
     * the member's own flags can let them talk.
     */
    private fun check(
        param: DefaultWhiteListParameter,
        onWhiteList: Result<Boolean> = Result.success(false),
        checkVip: Boolean = true
    ): WhiteListInspectorResult = runBlocking {
        // The stub returns the same Result on every call, including a failure Result when a test
        // passes one.
        val repository = object : ArticleWhiteListRepository {
            override suspend fun checkArticleWhiteList() = onWhiteList
        }
        // The trailing parentheses call the use case's invoke operator.
        WhiteListInspectorChainUseCaseImpl(checkVip, repository, param)()
    }

    /**
     * isGuest is always false here; the guest case builds its parameter from the defaults instead.
     */
    private fun member(
        email: String = "a@mail.example",
        domains: List<String> = emptyList(),
        vip: Boolean = false,
        cellphoneLogin: Boolean = false,
        bound: Boolean = false
    ) = DefaultWhiteListParameter(domains, email, vip, isGuest = false, isCellphoneLogin = cellphoneLogin, isBindCellPhone = bound)

    @Test
    fun guestMustLogInAndAnUnknownMemberMustBindEvenIfTheWhiteListFails() {
        // Even with the phone bound, the default parameter gets NeedLoginOrRegister, so that
        // outcome is decided before the bound-phone pass can apply.
        assertEquals(WhiteListInspectorResult.NeedLoginOrRegister, check(DefaultWhiteListParameter(isBindCellPhone = true)))
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check(member()))
        // A server failure from the white-list lookup gives the same result as not being listed,
        // not an error result.
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check(member(), Result.failure(ServerException(500, "down"))))
    }

    @Test
    fun anyPassingInspectorLetsTheMemberTalk() {
        assertEquals(WhiteListInspectorResult.CanTalk, check(member(cellphoneLogin = true)))
        assertEquals(WhiteListInspectorResult.CanTalk, check(member(bound = true)))
        assertEquals(WhiteListInspectorResult.CanTalk, check(member(vip = true)))
        // A successful true from the repository is enough on its own, with every flag off.
        assertEquals(WhiteListInspectorResult.CanTalk, check(member(), Result.success(true)))
        // Without the VIP check a VIP still needs another pass.
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check(member(vip = true), checkVip = false))
    }

    @Test
    fun emailDomainMatchesTheDomainAndItsSubdomainsOnly() {
        // The leading @ is part of the configured domain.
        val domains = listOf("@corp.example")
        // Worked cases: CORP in upper case still matches; mail.corp.example matches as a
        // subdomain; evilcorp.example, where corp is not preceded by a dot, does not match; and an
        // address with no @ does not match.
        assertEquals(WhiteListInspectorResult.CanTalk, check(member("x@CORP.example", domains)))
        assertEquals(WhiteListInspectorResult.CanTalk, check(member("x@mail.corp.example", domains)))
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check(member("x@evilcorp.example", domains)))
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check(member("corp.example", domains)))
    }

    @Test
    fun verifyErrorCodesMapToTheirErrorsAndUnknownCodesToParamError() {
        // Codes 2 and 3 map to their own errors, and the unknown code 777 falls back to
        // PARAM_ERROR.
        assertEquals(VerifyError.VERIFY_ERROR, VerifyError.getErrorByCode(2))
        assertEquals(VerifyError.ALREADY_BIND, VerifyError.getErrorByCode(3))
        assertEquals(VerifyError.PARAM_ERROR, VerifyError.getErrorByCode(777))
    }
}
