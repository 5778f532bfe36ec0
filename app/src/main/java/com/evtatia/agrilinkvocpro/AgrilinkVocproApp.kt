package com.evtatia.agrilinkvocpro

import android.app.Application
import com.evtatia.agrilinkvocpro.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the app-wide definitions; each feature activity then loads its own modules
 * into this running Koin.
 */
open class AgrilinkVocproApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Koin may start only once per process, because a second startKoin throws; features
        // therefore add modules instead.
        startKoin {
            androidContext(this@AgrilinkVocproApp)
            modules(appModule)
        }
    }
}
