package com.privovio.findingbroker.view.login.dialog

enum class DialogAction {
    /**
     * None is the result when the dialog closes without any button press.
     */
    None,
    Positive,
    Negative,
    Neutral
}
