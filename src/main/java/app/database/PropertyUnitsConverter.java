/*
 * Parses JSON array text into a List<PropertyUnit> with a Moshi adapter for that parameterised
 * type; the layout insert adapter writes units with the same type.
 */
package app.database;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;

import java.io.IOException;
import java.util.List;

public final class PropertyUnitsConverter {

  public final List<PropertyUnit> fromJson(String jsonString) throws IOException {
    Moshi moshi = new Moshi.Builder().build();
    JsonAdapter<List<PropertyUnit>> jsonAdapter = moshi.adapter(
        Types.newParameterizedType(List.class, PropertyUnit.class));
    return jsonAdapter.fromJson(jsonString);

  }
}
