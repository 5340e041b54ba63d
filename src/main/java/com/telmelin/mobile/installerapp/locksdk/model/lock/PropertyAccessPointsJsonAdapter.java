/*
 * Reads and writes PropertyAccessPoints as a JSON object with the single key access_points, whose
 * value is an array of SchlageLock objects. The constructor asks Moshi for an adapter of the
 * parameterized type List<SchlageLock>, which handles the array and passes each element to the
 * adapter for SchlageLock. fromJson skips other keys and keeps the last access_points if the key
 * repeats. A missing key leaves the list null, and toJson always writes the key.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyAccessPointsJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;

    /**
     * Built for the full generic type so that Moshi can pick a List adapter whose elements go
     * through the SchlageLock adapter.
     */
    public final JsonAdapter<List<SchlageLock>> accessPointsAdapter;

    public PropertyAccessPointsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("access_points");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"access_points\")");
        this.options = of;
        // newParameterizedType supplies the List<SchlageLock> type that a plain class literal
        // cannot express.
        JsonAdapter<List<SchlageLock>> adapter = moshi.adapter(Types.newParameterizedType(List.class, SchlageLock.class), EmptySet.INSTANCE, "accessPoints");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ptySet(), \"accessPoints\")");
        this.accessPointsAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("PropertyAccessPoints");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        List<SchlageLock> list = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys and their values are skipped so that the reader stays aligned on
                // the next name.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // The whole array is read in one call; the element order in the JSON becomes
                    // the list order.
                    list = this.accessPointsAdapter.fromJson(jsonReader);
                    break;
            }
        }
        // The closing brace is consumed before the object is built, leaving the reader after this
        // object.
        jsonReader.endObject();
        return new PropertyAccessPoints(list);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        PropertyAccessPoints propertyAccessPoints = (PropertyAccessPoints) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null PropertyAccessPoints fails here with NullPointerException before anything is
        // written.
        Objects.requireNonNull(propertyAccessPoints, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("access_points");
        // The cast only widens the wildcard element type to the adapter's type; the list object
        // itself is passed unchanged.
        this.accessPointsAdapter.toJson(jsonWriter, (List<SchlageLock>) propertyAccessPoints.accessPoints);
        jsonWriter.endObject();
    }
}
