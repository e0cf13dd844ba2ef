/*
 * Receives Firebase Cloud Messaging callbacks and passes each message's data map to the injected
 * DeviceLocationHandler. When a new token is issued, it registers the device again.
 */
package com.hp.omencommandcenter.domain

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import timber.log.Timber
import javax.inject.Inject

class FirebaseService : FirebaseMessagingService() {

    @Inject
    lateinit var pushNoteService: DeviceLocationHandler

    @Inject
    lateinit var keyStore: OmenKeyStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived(): Message from ${remoteMessage.from}")

        val data = remoteMessage.data
        data.isEmpty()
        Timber.d("Message data: ${remoteMessage.data}")
        pushNoteService.onDataReceived(remoteMessage.data)
    }

    override fun onDeletedMessages() {
        Timber.d("onDeletedMessages()")
        super.onDeletedMessages()
    }

    override fun onCreate() {
        Timber.d("onCreate()")
        // Injection runs before super.onCreate() and before any message callback; without it, the
        // lateinit fields throw UninitializedPropertyAccessException on first use.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        Timber.d("onNewToken(): $token")

        // Registration is attempted only once a device id is stored. It runs on the io scheduler,
        // and its result is handled on the main thread by handlers that only log.
        if (keyStore["DEVICE_ID"].isNotEmpty()) {
            pushNoteService.registerDevice()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(TokenUploadedAction, TokenUploadErrorHandler)
        }
    }
}
