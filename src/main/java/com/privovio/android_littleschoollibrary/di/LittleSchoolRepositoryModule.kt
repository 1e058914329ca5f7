/*
 * Binds the LittleSchoolModel interface to a single LittleSchoolRepository and registers a second
 * LearningRecordManager under a string qualifier.
 */
package com.privovio.android_littleschoollibrary.di

import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.data.LittleSchoolRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val LITTLE_SCHOOL_LEARNING_RECORD_MANAGER_SHARED_PREF_NAMED: StringQualifier = named("littleSchool_library_learningRecordManager_named")

val littleSchoolRepositoryModule = module {
    single<LittleSchoolModel> {
        // The unqualified get() resolves the default LearningRecordManager binding, not the named
        // one below, so that binding must come from another loaded module.
        LittleSchoolRepository(learningRecordManager = get())
    }
    single(qualifier = LITTLE_SCHOOL_LEARNING_RECORD_MANAGER_SHARED_PREF_NAMED) {
        LearningRecordManager(androidContext())
    }
}
