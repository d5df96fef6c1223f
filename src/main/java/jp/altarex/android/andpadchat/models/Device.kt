/*
 * Describes this device to the server and keeps it as JSON in the default shared preferences under
 * one key. Each new Device gets a random UUID and a push token at construction. getOrCreate either
 * keeps that new object or swaps in the stored one after refreshing it, and always writes the
 * result back with commit. isRegistered only checks that the key exists, and after removeDevice
 * the next getOrCreate produces a fresh UUID.
 */
package jp.altarex.android.andpadchat.models

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Device : BaseModel() {


    var uuid: String? = null
    var name: String? = android.os.Build.MODEL
    var os: String? = OS_NAME
    @SerializedName("os_version") var osVersion: String? = android.os.Build.VERSION.RELEASE
    @SerializedName("push_token") var pushToken: String? = null
    @SerializedName("app") var appName: String? = "チャット"

    init {
        generateUUID()
        generatePushToken()
    }

    fun generatePushToken() : String {
        this.pushToken = "sample_push_token"
        return "sample_push_token"
    }

    fun generateUUID(): String {
        val uuid = java.util.UUID.randomUUID().toString()
        this.uuid = uuid
        return uuid
    }

    fun refresh() {
        this.name = android.os.Build.MODEL
        this.os = OS_NAME
        this.osVersion = android.os.Build.VERSION.RELEASE
        this.appName = "チャット"
        // Only a null or empty UUID or push token is regenerated, so a stored UUID survives while
        // model, OS version and app name follow the current build.
        if (this.uuid == null || this.uuid?.equals("") == true) {
            generateUUID()
        }

        if (this.pushToken == null || this.pushToken?.equals("") == true) {
            generatePushToken()
        }
    }

    companion object {
        private const val TAG = "Device"
        private const val OS_NAME = "Android"
        private const val KEY_DEVICE = "device"

        fun getOrCreate(context: Context) : Device {
            val gson = Gson()
            var device = Device()
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = pref.edit()

            val data = pref.getString(KEY_DEVICE, null)
            if (data != null) {
                device = DeviceWrapper.fromData(data)
                device.refresh()
            }

            // Saving even when nothing was stored is what makes isRegistered return true after the
            // first call.
            editor.putString(KEY_DEVICE, gson.toJson(device))
            editor.commit()

            return device
        }

        /**
         * デバイスの登録確認を行う
         */
        fun isRegistered(context: Context) : Boolean {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)

            val data = pref.getString(KEY_DEVICE, null)
            return data != null
        }

        /**
         * デバイス登録情報を削除する
         */
        fun removeDevice(context: Context) {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            pref.edit().remove(KEY_DEVICE).commit()
        }
    }
}
