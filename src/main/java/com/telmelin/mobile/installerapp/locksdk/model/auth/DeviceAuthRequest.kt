/*
 * Moshi-serialized body for authenticating a device, with each field mapped to a snake_case JSON
 * key. counter defaults to 0, and the temp key is declared as hex-encoded unless tempKeyEncoding
 * is changed.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAuthRequest(
    @JvmField
    @Json(name = "counter") var counter: Int = 0,
    @JvmField
    @Json(name = "property_id") var propertyId: String?,
    @JvmField
    @Json(name = "device_id") var deviceId: String?,
    @JvmField
    @Json(name = "user_uid") var userUid: String?,
    @JvmField
    @Json(name = "temp_key") var tempKey: String?,
    @JvmField
    @Json(name = "temp_key_encoding")
    var tempKeyEncoding: String = "hex"
)
