/*
 * Holds the Koin definitions shared by the whole app: a single UserPreferences built from the
 * Android context.
 */
package com.evtatia.agrilinkvocpro.di

import com.evtatia.agrilinkvocpro.data.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single { UserPreferences(androidContext()) }
}
