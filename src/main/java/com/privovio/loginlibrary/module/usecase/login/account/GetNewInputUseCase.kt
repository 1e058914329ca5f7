/*
 * Extracts the characters newly added to an input by walking the new text position by position
 * against the old one. It returns the result wrapped in a Result, and any exception becomes a
 * failure.
 */
package com.privovio.loginlibrary.module.usecase.login.account

/**
 * 取得使用者目前輸入的新添加文字
 */
class GetNewInputUseCase {

    /**
     * 目前輸入的文字 新增文字
     *
     * @param beforeInput 文字異動前的文字
     * @param newInput 文字異動後
     * @return [Result] 新添加的文字
     */
    operator fun invoke(beforeInput: String, newInput: String): Result<String> {
        return try {
            // Example: before "abc", new "abXc": 'X' differs from before[2] and is kept, which
            // shifts later comparisons back by one, giving "X"; positions past the old text are
            // always kept.
            val newInputResult = if (newInput.length > beforeInput.length) {
                newInput
                    .foldIndexed(
                        StringBuilder(),
                        operation = { index, accumulator, currentInputChar ->
                            // 已加入的新字元數量即為新舊文字之間的位移
                            val beforeInputChar = beforeInput.getOrNull(index - accumulator.length)
                            if (beforeInputChar == null || currentInputChar != beforeInputChar) {
                                accumulator.append(currentInputChar)
                            }

                            accumulator
                        }
                    ).toString()
            } else {
                // When the text did not grow, no diff is taken and the whole new text is returned.
                newInput
            }
            Result.success(newInputResult)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
