package com.evtatia.agrilinkvocpro

import android.app.Application
import android.content.Context
import java.io.File
import org.koin.core.context.GlobalContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The host's part under Robolectric: the parts' feature splits go into the app's AssetManager
 * before anything is created, as Android loads installed splits. Robolectric makes one Application
 * per test in one JVM, while Koin is one per JVM: it is started once, and each later Application
 * takes the place of the first as its context.
 */
class HostApp : AgrilinkVocproApp() {
    override fun onCreate() {
        File(System.getProperty("agrilink.root", ".")).listFiles().orEmpty()
            .flatMap { File(it, "target").listFiles { f -> f.name.endsWith(".split.apk") }.orEmpty().toList() }
            .forEach { assets.addAssetPath(it.absolutePath) }
        // Later Applications only load a module that binds Application and Context to this
        // instance.
        if (GlobalContext.getOrNull() == null) super.onCreate()
        else GlobalContext.get().loadModules(listOf(module { single<Application> { this@HostApp } bind Context::class }))
    }
}
