/*
 * Registers one app-wide LearningRecordManager in Koin, obtained through its getInstance with the
 * application context.
 */
package com.privovio.android_littleschoollibrary.di

import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val LittleSchoolLearningRecordModule = module {
    single {
        LearningRecordManager.getInstance(androidContext())
    }
}
