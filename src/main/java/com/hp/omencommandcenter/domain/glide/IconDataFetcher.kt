/*
 * Fetches one app's icon from the device API and hands Glide the bytes of the first part of the
 * multipart response. The request blocks the thread Glide calls loadData on. An unsuccessful HTTP
 * code, or a body whose preamble cannot be skipped, is reported through onLoadFailed instead.
 */
package com.hp.omencommandcenter.domain.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.model.App
import org.apache.commons.fileupload.MultipartStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class IconDataFetcher(private val isenService: DeviceApi, private val app: App) : DataFetcher<InputStream> {

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        // This is intentionally empty
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        timber.log.Timber.d("Load icon data for " + app.friendlyName)
        // Requests the file named by the app id plus .png from the app's host device.
        isenService.getAppIcon(app.hostDeviceId, "${app.id}.png").blockingGet().run {
            if (isSuccessful) {

                val contentType = headers()["Content-Type"]!!
                // Adding 9 skips the length of "boundary=" itself: for multipart/mixed;
                // boundary=xyz the result is xyz. A missing boundary makes indexOf return -1, so
                // the substring starts at index 8. A missing Content-Type header makes the !!
                // above throw.
                val boundary = contentType.substring(contentType.indexOf("boundary=") + 9)
                // 4096 is the stream's read buffer size in bytes, and null means no progress
                // notifier.
                val multipartStream = MultipartStream(body()!!.byteStream(), boundary.toByteArray(Charsets.UTF_8), 4096, null)
                val partData = ByteArrayOutputStream()

                // The icon is the first part of the multipart body
                if (multipartStream.skipPreamble()) {
                    multipartStream.readHeaders()
                    // Only the first part's body is copied into memory; any later parts are left
                    // unread.
                    multipartStream.readBodyData(partData)
                    callback.onDataReady(ByteArrayInputStream(partData.toByteArray()))
                }
                else {
                    callback.onLoadFailed(Exception("Unable to get icon data: Bad response body"))
                }
                body()!!.close()
            }
            else {
                callback.onLoadFailed(Exception("Unable to get icon data: Request failed with ${code()}"))
            }
        }
    }

    /**
     * Tells Glide the data came over the network, which its disk cache strategy uses when deciding
     * what to store.
     */
    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    /**
     * The blocking request cannot be stopped, so a cancelled load still runs until the response
     * arrives.
     */
    override fun cancel() {
        // This is intentionally empty
    }
}
