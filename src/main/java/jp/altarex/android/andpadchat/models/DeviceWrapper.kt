/*
 * Pairs a Device with ValidatedHolder checks, and fromData turns stored JSON into a Device through
 * Gson.
 */
package jp.altarex.android.andpadchat.models

import com.google.gson.Gson

class DeviceWrapper(obj: Device) : ValidatedHolder<Device>(obj) {
    override fun isValid(): Boolean {
        TODO("not implemented")
    }

    companion object {
        fun fromData(data: String) : Device {
            var device: Device = Gson().fromJson(data, Device::class.java)
            return device
        }
    }
}
