/*
 * Checks the phone's MQTT behaviour and Firebase push handling against IotStandIn and
 * BackendStandIn. setUp registers host-1, signs in, plants a last known GPS fix, starts
 * MainActivity and waits for the host-1 getLocation subscription, so every test begins with the
 * phone subscribed. Location replies are read back from iot.published, whose entries hold the
 * topic, a space and the payload.
 */
package com.hp.omencommandcenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMain
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.domain.DeviceLocationHandler
import com.hp.omencommandcenter.domain.FirebaseService
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MqttAndPushTest {
    /**
     * Reset on each construction; JUnit builds one instance per test.
     */
    private val iot = IotStandIn.shared().apply { reset() }
    private lateinit var backend: BackendStandIn
    private lateinit var main: MainActivity
    private lateinit var phone: String

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        signIn(backend)
        // The fix that every location reply must carry: latitude 47.5, longitude 8.25.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.5; longitude = 8.25 }
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Set before MainActivity starts, so the app's location lookup finds this fix.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        main = startMain().get()
        phone = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]
        waitUntil("host topics") { iot.isSubscribed(phone, "ISEN/user-1/host-1/getLocation/") }
    }

    /**
     * The prefix ends in the one space that separates topic and payload, so only host-1's
     * setLocation replies match.
     */
    private fun locationReplies() = iot.published.filter { it.startsWith("ISEN/user-1/host-1/setLocation/ ") }

    @Test
    fun afterConnectThePhoneSubscribesItsTopicsAndReportsOnline() {
        // The dollar sign is escaped for the literal AWS shadow topics, while $phone interpolates
        // the phone's own id.
        for (topic in listOf("ISEN/user-1/all/newdeviceadded", "ISEN/user-1/all/deviceremoved", "ISEN/user-1/sessionMgr/passwordChange",
                "ISEN/user-1/host-1/recentApps/", "\$aws/things/host-1/shadow/update/documents", "\$aws/things/$phone/shadow/get/accepted")) {
            // The failure message names the missing topic.
            assertTrue(topic, iot.isSubscribed(phone, topic))
        }
        waitUntil("phone online") { iot.reported(phone)?.get("dstate")?.asString == "Online" }
    }

    @Test
    fun aHostsLocationRequestIsAnsweredWithTheLocation() {
        // Permission is granted before the request is published; the push test shows that nothing
        // is sent without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        iot.publish("ISEN/user-1/host-1/getLocation/", "")
        waitUntil("location reply") { locationReplies().isNotEmpty() }
        // The reply goes to setLocation with a JSON body holding success true and the coordinates
        // planted in setUp.
        assertEquals("ISEN/user-1/host-1/setLocation/ {\"success\":true,\"latitude\":47.5,\"longitude\":8.25}", locationReplies().single())
    }

    @Test
    fun aPushLocationRequestWaitsForThePermission() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        // The push data names the get_location topic together with the user and host ids.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("topic", "get_location"); putString("isenId", "user-1"); putString("deviceId", "host-1")
        }))
        // idle runs pending work; the check is for absence, which waitUntil cannot express.
        TestHost.idle()
        assertEquals(emptyList<String>(), locationReplies())
        // Request code 65 with a denial must still send nothing.
        main.onRequestPermissionsResult(65, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        TestHost.idle()
        assertEquals(emptyList<String>(), locationReplies())
        // Permissions are granted on the application before the granted result is delivered, so
        // any check made while handling it sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(65, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("location reply") { locationReplies().isNotEmpty() }
        assertTrue(locationReplies().single().contains("\"latitude\":47.5"))
    }

    @Test
    fun aNewPushTokenIsUploadedWithTheDevice() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        val token = FirebaseInstanceId.getInstance().newToken()
        service.onNewToken(token)
        // onNewToken must upload the phone's device record with the new token as firebaseClientId
        // and deviceType phone.
        waitUntil("token upload") { backend.devices[phone]!!["firebaseClientId"].asString == token }
        assertEquals("phone", backend.devices[phone]!!["deviceType"].asString)
        FirebaseInstanceId.getInstance().dropToken()
        // With the token dropped, registerDevice must fail with IllegalStateException; the wait
        // makes sure the error is recorded.
        val withoutToken = graph<DeviceLocationHandler>("deviceLocationHandlerProvider").registerDevice().test()
        waitUntil("registration without a token fails") { withoutToken.errorCount() == 1 }
        // A new token is created after the error is recorded, so it does not change what
        // assertError sees.
        FirebaseInstanceId.getInstance().newToken()
        withoutToken.assertError(IllegalStateException::class.java)
    }
}
