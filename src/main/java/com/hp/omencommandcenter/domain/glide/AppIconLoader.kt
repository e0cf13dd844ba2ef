/*
 * A Glide model loader that turns an App into a load of its icon stream. Its DeviceApi is injected
 * from the application's component when the loader is created. Each load is handed to an
 * IconDataFetcher and keyed by the app's id.
 */
package com.hp.omencommandcenter.domain.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.model.App
import java.io.InputStream
import javax.inject.Inject

class AppIconLoader() : ModelLoader<App, InputStream> {

    init {
        OmenApplication.appComponent.inject(this)
    }

    @Inject
    lateinit var isenService: DeviceApi

    override fun buildLoadData(model: App, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // Keying on model.id makes Glide's caches treat two App objects with the same id as the
        // same icon.
        return ModelLoader.LoadData(ObjectKey(model.id), IconDataFetcher(isenService, model))
    }

    /**
     * Accepts every App model without inspecting it.
     */
    override fun handles(model: App): Boolean {
        return true
    }

    class Factory : ModelLoaderFactory<App, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<App, InputStream> {
            return AppIconLoader()
        }

        override fun teardown() {
            // This is intentionally empty
        }
    }
}
