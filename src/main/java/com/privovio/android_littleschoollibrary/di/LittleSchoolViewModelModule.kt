/*
 * Supplies the map, course and unit view models, each wired to the shared LittleSchoolModel and a
 * LearningRecordManager.
 */
package com.privovio.android_littleschoollibrary.di

import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.ui.course.CourseViewModel
import com.privovio.android_littleschoollibrary.ui.map.MapViewModel
import com.privovio.android_littleschoollibrary.ui.unit.UnitViewModel
import org.koin.dsl.module

val littleSchoolViewModelModule = module {
    // A factory builds a fresh view model on every request, while the model and manager injected
    // into it are single definitions shared by all instances.
    factory {
        MapViewModel(
            model = get<LittleSchoolModel>(),
            learningRecordManager = get()
        )
    }
    factory {
        CourseViewModel(
            model = get<LittleSchoolModel>(),
            learningRecordManager = get()
        )
    }
    factory {
        UnitViewModel(
            model = get<LittleSchoolModel>(),
            learningRecordManager = get()
        )
    }
}
