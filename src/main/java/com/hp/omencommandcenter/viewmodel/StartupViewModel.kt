/*
 * Runs the app's startup flow. It checks for an embargo and the user's country, shows the EULA and
 * privacy screens, and then sends the user to the main screen or to a web login. Each next step
 * goes out as a destination string on navigation, and web and removal progress goes out on state.
 * The country field is filled by the first country lookup and is shared by routing, the login URL
 * and the EULA link. The embedded WebViewClient catches the sign-in callback URL and passes it to
 * handleLoginRedirect. Every Rx subscription is kept in one CompositeDisposable, which is cleared
 * in onCleared.
 */
package com.hp.omencommandcenter.viewmodel

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.analytics.AppSessionAnalytics
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.SingleLiveEvent
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale

class StartupViewModel(private val loginGA: AppSessionAnalytics,
                       private val loginService: LoginService,
                       private val omenKeyStore: OmenKeyStore,
                       private val deviceService: DeviceSync,
                       private val sharedPrefs: PreferenceStore) : ViewModel() {
    /**
     * Carries status strings rather than destinations: WEB_LOADING, WEB_LOADED, REMOVING_DEVICES
     * and REMOVE_ERROR.
     */
    val state: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries one-shot destinations. Main-thread callbacks set value, while subscribers running on
     * the io scheduler use postValue.
     */
    val navigation: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Filled only by showMaxClients so the max-clients screen can list the account's clients, and
     * null until then.
     */
    var devices: List<Device>? = null
    /**
     * Stays empty until a country lookup succeeds. While it is empty, route and EULA_CONTINUE
     * fetch the country again, and getLoginUrl and getEulaLinkRes use their defaults.
     */
    private var country = ""

    private val disposables = CompositeDisposable()

    //region LOGIN WITH HPID
    fun handleLoginRedirect(finalUrl: String){
        loginGA.trackSignInAttempt()

        // Sign-in, finishing and the host download run in order, and defer builds each later step
        // only after the one before completes. The Maybe can end three ways: a value means a
        // connected host (success), empty means none (main), and an error takes the error path.
        // All three callbacks run on io, so they post rather than set.
        val request = loginService.signIn(finalUrl)
                .andThen(Completable.defer { loginService.finishSignIn() })
                .andThen(Maybe.defer { deviceService.downloadHostsList() })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Finishing login, have connected host.")
                    loginGA.trackSignInResponse(true)
                    navigation.postValue("NAV_TO_SUCCESS")
                }, { error ->
                    Timber.e(error, "Finishing login, error received.")
                    loginGA.trackSignInResponse(false)
                    // An HTTP 409 from any step in the chain leads to the max-clients flow, and
                    // every other error goes to the generic error screen.
                    if ((error as? retrofit2.HttpException)?.code() == 409) showMaxClients() else
                    navigation.postValue("NAV_TO_ERROR")
                }, {
                    Timber.d("Finishing login, NO connected hosts.")
                    loginGA.trackSignInResponse(true)
                    navigation.postValue("NAV_TO_MAIN")
                })

        disposables.add(request)
    }

    /**
     * The backend refuses to register another phone once the account's client cap is reached:
     * the user picks clients to remove from the account's own list.
     */
    private fun showMaxClients() {
        // blockingGet waits on the calling thread. Its only caller is the sign-in error callback,
        // which observes on Schedulers.io, so the main thread does not wait here.
        devices = deviceService.getClientDevices().blockingGet()
        navigation.postValue("NAV_TO_MAX_CLIENTS")
    }

    fun getLoginUrl(gameToggle: Boolean): String {
        // Gaming is forced off when the country is China, compared ignoring case, so "CN" and "cn"
        // both match. While the country is still empty, the toggle alone decides.
        val gaming = !country.equals("cn", true) && gameToggle
        return loginService.getLoginUrl(gaming)
    }

    private fun hasDeviceId(): Boolean {
        // A stored device id is what checkLoginState treats as being logged in.
        return omenKeyStore.get("DEVICE_ID").isNotEmpty()
    }
    //endregion

    fun startEmbargoCheck() {
        checkEmbargo()
    }

    private fun checkEmbargo() {
        Timber.d("Checking if user is in embargoed country.")
        // The country is looked up first and then the embargo. The flatMap also stores the country
        // and the EULA-button flag before the embargo call is made.
        val embargo = loginService.getCurrentCountry()
                .flatMap {
                    country = it.isoCode.also { country ->
                        Timber.d("Setting show EULA in menu to ${country == "cn"}")
                        // The stored flag ignores case, but the log above compares exactly, so for
                        // "CN" the log says false while true is stored.
                        sharedPrefs.put("SHOW_EULA_BUTTON", country.equals("cn", true))
                    }
                    loginService.getEmbargoCheck()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ embargo ->
                    Timber.d("Is user in embargoed country: ${embargo.isCountryRestricted}")

                    // The result is observed on the main thread, so navigation is set directly.
                    when (embargo.isCountryRestricted) {
                        true -> navigation.value = "NAV_TO_EMBARGO"
                        false -> route()
                    }
                }, {
                    // Any error in the chain, including a failed country lookup, is routed the
                    // same way as an unrestricted result.
                    route()
                })

        disposables.add(embargo)
    }

    private fun route() {
        // The routing order is EULA, then the country (fetched if it is missing), then privacy,
        // then the login check.
        if(!isEulaViewed()){
            navigation.value = "NAV_TO_EULA"
        }
        else if (country.isEmpty()) fetchCountry()
        else checkPrivacy(country)
    }

    //region ROUTING
    fun trackSignInScreen() {
        loginGA.trackSignInScreen()
    }

    private fun fetchCountry() {
        Timber.d("Checking current country to enable analytics...")

        val checkCountry = loginService.getCurrentCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    country = it.isoCode
                    Timber.d("Current country is ${it.country} with code ${it.isoCode}")
                    checkPrivacy(it.isoCode)
                }, { error ->
                    Timber.e(error, "Unable to check country.")
                    // With an empty code, checkPrivacy takes its else branch, and the country
                    // field stays empty.
                    checkPrivacy("")
                })

        disposables.add(checkCountry)

    }

    /**
     * The !! turns a null from the store into a NullPointerException.
     */
    private fun isPrivacyViewed() = sharedPrefs.get("PRIVACY_VIEWED", Boolean::class.java)!!

    private fun checkPrivacy(country: String){
        Timber.d("Checking privacy...")

        // The match is exact and upper case. DE and KR skip the privacy screen, turn tracking off
        // and clear both flags before the login check.
        when (country) {
            "DE", "KR" -> {
                loginGA.setTrackingDisabled(true)
                sharedPrefs.put("PRIVACY_ALLOWED", false)
                sharedPrefs.put("ALLOW_GA", false)
            }
            else -> {
                // Show privacy page
                if(!isPrivacyViewed()) {
                    navigation.value = "NAV_TO_PRIVACY"
                    return
                }

                // Tracking is turned back on only when ALLOW_GA is saved as true. Otherwise the
                // tracking setting is left unchanged.
                if (sharedPrefs.get("ALLOW_GA", Boolean::class.java)!!) {
                    loginGA.setTrackingDisabled(false)
                    loginGA.trackClientLaunch()
                }
            }
        }

        checkLoginState()
    }

    private fun isEulaViewed() = sharedPrefs.get("EULA_VIEWED", Boolean::class.java)!!

    fun getEulaLinkRes(): Int {
        // For example, "US" gives the US link, "cn" gives the China link, and an empty country
        // gives the world link.
        return when (country.toLowerCase(Locale.ROOT)) {
            "us" -> R.string.eula_us_link
            "cn" -> R.string.eula_cn_link
            else -> R.string.eula_world_link
        }
    }

    private fun checkLoginState() {
        Timber.d("Checking if logged in...")

        navigation.value = if(hasDeviceId()) "NAV_TO_MAIN" else "NAV_TO_LOGIN"
    }
    //endregion

    //region DEVICE CLEANUP
    fun removeDevices(deviceList: List<Device>){
        state.value = "REMOVING_DEVICES"

        // defer delays building deleteDevices until subscription, so it is built on io.
        // finishSignIn and downloadHostsList are built as soon as this method runs but are
        // subscribed only after the deletion. Their outcomes match handleLoginRedirect, except
        // that an error sets REMOVE_ERROR and does not navigate.
        val removeDevices = Completable.defer {
            deviceService.deleteDevices(deviceList)
        }

        disposables.add(removeDevices.subscribeOn(Schedulers.io())
                .andThen(loginService.finishSignIn())
                .andThen(deviceService.downloadHostsList())
                .observeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Finishing login, have connected host.")
                    navigation.postValue("NAV_TO_SUCCESS")
                }, { error ->
                    Timber.e(error, "Error removing devices.")
                    state.postValue("REMOVE_ERROR")
                }, {
                    Timber.d("Finishing login, NO connected hosts.")
                    navigation.postValue("NAV_TO_MAIN")
                }))


    }
    //endregion

    //region BUTTON HANDLING
    fun onButtonClick(button: String) {
        // Button ids not listed here are ignored.
        when(button){
            "MAX_CLIENTS_CANCEL",
            "LOGIN_ERROR_CONTINUE" -> {
                navigation.value = "NAV_TO_LOGIN"
            }

            "PRIVACY_CONTINUE" -> {
                sharedPrefs.put("PRIVACY_VIEWED", true)
                // This skips checkPrivacy's tracking setup and goes straight to the login check.
                checkLoginState()
            }
            "EULA_CONTINUE" -> {
                sharedPrefs.put("EULA_VIEWED", true)
                // This matches the branch route takes once the EULA has been viewed.
                if (country.isEmpty()) fetchCountry()
                else checkPrivacy(country)
            }
            "CONNECTED_CONTINUE" -> {
                navigation.value = "NAV_TO_MAIN"
            }
        }
    }
    //endregion

    override fun onCleared() {
        super.onCleared()

        Timber.d("onCleared")
        // Disposes all pending requests so that no callback sets or posts values after the
        // ViewModel is gone.
        disposables.clear()
    }

    //region WEB VIEW
    val webViewClient = object : WebViewClient() {

        // Reset each time a page starts, so that onPageFinished does not report WEB_LOADED for a
        // page that failed.
        private var errorReceived = false

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Timber.d("shouldOverrideUrlLoading: %s", request?.url)

            val url = request!!.url.toString()
            // Returning true keeps the WebView from trying to load the custom-scheme callback, so
            // the login is finished here.
            if(url.startsWith("omencc://www.streaming.example/users/auth/sso/callback")){
                Timber.d("User is logged into HPID")
                handleLoginRedirect(url)
                return true
            }
            else{
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Timber.d("onPageStarted: %s", url)
            errorReceived = false
            state.value = "WEB_LOADING"
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Timber.d("onPageFinished: %s", url)

            super.onPageFinished(view, url)

            // The callback URL is also caught here when it reaches onPageFinished.
            if(url!!.startsWith("omencc://www.streaming.example/users/auth/sso/callback")){
                handleLoginRedirect(url)
            }
            else if (!errorReceived) {
                state.value = "WEB_LOADED"
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Timber.d("onReceivedError: %s", request!!.url)
            super.onReceivedError(view, request, error)
            val url = request.url.toString()

            // Failed font loads are not treated as page errors
            if (!url.endsWith(".ttf")) {
                errorReceived = true
                // Any failed load that is not a font, including subresources, sends the user to
                // the error screen.
                navigation.value = "NAV_TO_ERROR"
            }
        }
    }
    //endregion
}
