/*
 * Registers the app icon loader with Glide and sets where its disk cache lives. prepend puts
 * AppIconLoader.Factory ahead of other App-to-InputStream loaders. The cache factory prefers
 * external storage and uses internal storage when external storage is unavailable.
 */
package com.hp.omencommandcenter.domain.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.hp.omencommandcenter.model.App
import java.io.InputStream

@GlideModule
class OmenGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(App::class.java, InputStream::class.java, AppIconLoader.Factory())
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context))
    }
}
