/*
 * Requests an SMS code for a cellphone number on the injected dispatcher and maps the result into
 * InputResponse.Success or Failed, so callers branch on a single type.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input.usecase

import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.view.bind.cellphone.input.data.InputResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemberBindCellphoneInputUseCase(
    private val getSmsCodeUseCase: GetSmsCodeUseCase,
    private val dispatcher : CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(cellphoneNumber : String):InputResponse = withContext(dispatcher){
        // Errors held in the Result become Failed instead of being thrown to the caller.
        getSmsCodeUseCase.invoke(cellphoneNumber).fold(
            onSuccess = {
                InputResponse.Success(it)
            },
            onFailure = {
                InputResponse.Failed(it)
            }
        )
    }

}
