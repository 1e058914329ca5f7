package com.privovio.data_user_behavior.datasource.appsetid

/**
 * app set id task 被關閉的 exception
 */
internal class AppSetIdTaskCanceledException :
    IllegalStateException("The app set id task was canceled by google play services.")
