/*
 * Pins down the pure input rules of the login screens, each called directly without Android or
 * Koin. The use cases are invoked as functions and return Results. Each Result is unwrapped with
 * getOrThrow, so an unexpected failure throws and fails the test. Every test pairs typical and
 * edge inputs with their exact expected outputs.
 */
package com.privovio.loginlibrary

import com.privovio.loginlibrary.module.manager.BindInputManager
import com.privovio.loginlibrary.module.usecase.login.account.GetNewInputUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetSafeAccountUseCase
import com.privovio.loginlibrary.module.variable.BindCellphoneCheckInputResult
import com.privovio.loginlibrary.util.CellphoneString
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules the login screens apply to what the user types.
 */
class LoginInputRulesTest {

    @Test
    fun safeAccountMasksEmailPrefixAndPhoneTail() {
        val safeAccount = GetSafeAccountUseCase()

        // For an email, the first and last characters of the local part stay and the rest become
        // stars: user1234 has 8 characters, so 6 stars. For the two-character ab, only the a
        // stays.
        assertEquals("u******4@example.com", safeAccount("user1234@example.com").getOrThrow())
        assertEquals("a*@example.com", safeAccount("ab@example.com").getOrThrow())
        // A ten-digit phone number keeps its first four digits and masks the other six; a value
        // that is neither email nor phone comes back unchanged.
        assertEquals("0912******", safeAccount("0912345678").getOrThrow())
        assertEquals("plain-name", safeAccount("plain-name").getOrThrow())
    }

    @Test
    fun newInputIsWhatWasInsertedOrTheWholeTextWhenNotLonger() {
        val newInput = GetNewInputUseCase()

        // abc to abXc is one character longer, so the result is the inserted X, and abc to abcde
        // gives de; when the new text is not longer, as with ab, the whole new text is returned.
        assertEquals("X", newInput(beforeInput = "abc", newInput = "abXc").getOrThrow())
        assertEquals("de", newInput(beforeInput = "abc", newInput = "abcde").getOrThrow())
        assertEquals("ab", newInput(beforeInput = "abc", newInput = "ab").getOrThrow())
    }

    @Test
    fun bindCellphoneInputFlagsEachFieldOnItsOwn() {
        val manager = BindInputManager()

        assertEquals(
            BindCellphoneCheckInputResult(isAccountOk = true, isPasswordOk = true, isPasswordSameAgain = true),
            manager.checkCellphoneInput("+886 912345678", "abc123", "abc123")
        )
        // 09-12 fails the account check. The letters-only abcdef is rejected where abc123 passed,
        // and abcdeF does not match abcdef, so the comparison is case sensitive.
        assertEquals(
            BindCellphoneCheckInputResult(isAccountOk = false, isPasswordOk = false, isPasswordSameAgain = false),
            manager.checkCellphoneInput("09-12", "abcdef", "abcdeF")
        )
    }

    @Test
    fun cellphoneTakesTheCountryCodeInPlaceOfTheLeadingZero() {
        // The leading zero of 0912345678 is dropped and +886 prefixed. A code that already starts
        // with a plus gets no second plus. 12345 has no leading zero and comes back with no
        // country code at all.
        assertEquals("+886912345678", CellphoneString("886", "0912345678").value())
        assertEquals("+886912345678", CellphoneString("+886", "912345678").value())
        assertEquals("12345", CellphoneString("886", "12345").value())
    }
}
