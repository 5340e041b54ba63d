package com.telmelin.mobile.installerapp.locksdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The tempKeyEncoding field tells the receiver that tempKey is hex text unless set otherwise.
 */
@JsonClass(generateAdapter = true)
data class DeviceAuthRequest(
    @Json(name = "counter") var counter: Int = 0,
    @Json(name = "property_id") var propertyId: String?,
    @Json(name = "device_id") var deviceId: String?,
    @Json(name = "user_uid") var userUid: String?,
    @Json(name = "temp_key") var tempKey: String?,
    @Json(name = "temp_key_encoding")
    var tempKeyEncoding: String = "hex"
)
