package com.evtatia.agrilinkvocpro

import java.io.File
import org.koin.core.context.GlobalContext

/**
 * The host's part under Robolectric: the parts' feature splits go into the app's AssetManager
 * before anything is created, as Android loads installed splits. Robolectric makes one Application
 * per test in one JVM, while Koin is one per JVM: it is started once.
 */
class HostApp : AgrilinkVocproApp() {
    override fun onCreate() {
        File(System.getProperty("agrilink.root", ".")).listFiles().orEmpty()
            .flatMap { File(it, "target").listFiles { f -> f.name.endsWith(".split.apk") }.orEmpty().toList() }
            .forEach { assets.addAssetPath(it.absolutePath) }
        if (GlobalContext.getOrNull() == null) super.onCreate()
    }
}
