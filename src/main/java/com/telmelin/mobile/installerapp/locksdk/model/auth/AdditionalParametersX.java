/*
 * Declares an empty value type with no fields, which is written as an empty JSON object.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AdditionalParametersX {
    public AdditionalParametersX() {
    }
}
