package com.hp.omencommandcenter.domain

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hp.omencommandcenter.util.security.OmenKeyStore
import m.a.a_2
import javax.inject.Inject

class FirebaseService : FirebaseMessagingService() {

    @Inject
    lateinit var pushNoteService: FirebaseListener

    @Inject
    lateinit var keyStore: OmenKeyStore

    /**
     * Message data is passed on whether it is empty or not.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        a_2.a("onMessageReceived(): Message from ${remoteMessage.from}")

        val data = remoteMessage.data
        data.isEmpty()
        a_2.a("Message data: ${remoteMessage.data}")
        pushNoteService.onDataReceived(remoteMessage.data)
    }

    override fun onDeletedMessages() {
        a_2.a("onDeletedMessages()")
        super.onDeletedMessages()
    }

    override fun onCreate() {
        a_2.a("onCreate()")
        // Called on this before super.onCreate(); keep that order.
        e.a.a_2.a(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        a_2.a("onNewToken(): $token")

        // A new token is uploaded only once a device id is stored. Before that it is only logged.
        if (keyStore["DEVICE_ID"].isNotEmpty()) {
            pushNoteService.registerDevice()
                    .v(g.a.g0.a_2.c())
                    .p(g.a.y.b.a_2.a())
                    .t(TokenUploadedAction, TokenUploadErrorHandler)
        }
    }
}
