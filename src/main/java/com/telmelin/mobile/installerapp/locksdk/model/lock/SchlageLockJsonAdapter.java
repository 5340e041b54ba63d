/*
 * Converts a lock to and from a JSON object with the keys attributes, display_name, name,
 * point_type, property_id and unit_id. On read, each key is matched by its position in the options
 * list and its value goes to the matching nested adapter, and the adapter records that the key was
 * seen. On write, all six keys are emitted in the same fixed order. The lock's transient runtime
 * fields are never read or written. The three nested adapters are fetched from Moshi once, in the
 * constructor, and reused on every call.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class SchlageLockJsonAdapter extends JsonAdapter<SchlageLock>
{
    /**
     * Key order fixes the indices selectName returns: 0 for attributes through 5 for unit_id.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Attributes> attributesAdapter;
    /**
     * Shared by all four String fields: displayName, name, propertyId and unitId.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<PointType> pointTypeAdapter;

    @Override
    public SchlageLock fromJson(JsonReader reader) throws IOException
    {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // Each Set flag tells a key that never appeared apart from one whose value was read.
        boolean attributesSet = false;
        Attributes attributes = null;
        boolean displayNameSet = false;
        String displayName = null;
        boolean nameSet = false;
        String name = null;
        boolean pointTypeSet = false;
        PointType pointType = null;
        boolean propertyIdSet = false;
        String propertyId = null;
        boolean unitIdSet = false;
        String unitId = null;

        while (reader.hasNext()) {
            // For example, "point_type" yields 3 and a key not in the list yields -1. A repeated
            // key is read again and its last value wins.
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown properties are skipped
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    attributes = attributesAdapter.fromJson(reader);
                    attributesSet = true;
                    break;
                case 1:
                    displayName = stringAdapter.fromJson(reader);
                    displayNameSet = true;
                    break;
                case 2:
                    name = stringAdapter.fromJson(reader);
                    nameSet = true;
                    break;
                case 3:
                    pointType = pointTypeAdapter.fromJson(reader);
                    pointTypeSet = true;
                    break;
                case 4:
                    propertyId = stringAdapter.fromJson(reader);
                    propertyIdSet = true;
                    break;
                case 5:
                    unitId = stringAdapter.fromJson(reader);
                    unitIdSet = true;
                    break;
            }
        }

        reader.endObject();

        // A fresh instance supplies the value for any key that did not appear; its fields have no
        // initializers, so an absent key ends as null.
        SchlageLock localSchlageLock = new SchlageLock();

        if (!attributesSet) {
            attributes = localSchlageLock.attributes;
        }
        if (!displayNameSet) {
            displayName = localSchlageLock.displayName;
        }
        if (!nameSet) {
            name = localSchlageLock.name;
        }
        if (!pointTypeSet) {
            pointType = localSchlageLock.pointType;
        }
        if (!propertyIdSet) {
            propertyId = localSchlageLock.propertyId;
        }
        if (!unitIdSet) {
            unitId = localSchlageLock.unitId;
        }

        // All six fields are assigned on every read, so the result holds only what was read or the
        // defaults.
        localSchlageLock.attributes = attributes;
        localSchlageLock.displayName = displayName;
        localSchlageLock.name = name;
        localSchlageLock.pointType = pointType;
        localSchlageLock.propertyId = propertyId;
        localSchlageLock.unitId = unitId;

        return localSchlageLock;
    }

    @Override
    public void toJson(JsonWriter writer, SchlageLock value) throws IOException
    {
        Intrinsics.checkNotNullParameter(writer, "writer");

        // A null lock throws here instead of being written as JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Key order matches the options list, so a written object read back maps each key to
            // the same field.
            writer.beginObject();
            writer.name("attributes");
            attributesAdapter.toJson(writer, value.attributes);
            writer.name("display_name");
            stringAdapter.toJson(writer, value.displayName);
            writer.name("name");
            stringAdapter.toJson(writer, value.name);
            writer.name("point_type");
            pointTypeAdapter.toJson(writer, value.pointType);
            writer.name("property_id");
            stringAdapter.toJson(writer, value.propertyId);
            writer.name("unit_id");
            stringAdapter.toJson(writer, value.unitId);
            writer.endObject();
        }
    }

    public SchlageLockJsonAdapter(Moshi moshi)
    {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // This order must stay in step with the case numbers in fromJson.
        JsonReader.Options readerOptions = JsonReader.Options.of("attributes", "display_name", "name", "point_type", "property_id", "unit_id");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"a\u2026\"property_id\", \"unit_id\")");
        options = readerOptions;

        JsonAdapter attributesJsonAdapter = moshi.adapter(Attributes.class, EmptySet.INSTANCE, "attributes");
        Intrinsics.checkNotNullExpressionValue(attributesJsonAdapter, "moshi.adapter(Attributes\u2026emptySet(), \"attributes\")");
        attributesAdapter = attributesJsonAdapter;

        // The "displayName" label is passed to Moshi, but the resulting adapter serves all four
        // String fields.
        JsonAdapter stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "displayName");
        Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl\u2026mptySet(), \"displayName\")");
        stringAdapter = stringJsonAdapter;

        JsonAdapter pointTypeJsonAdapter = moshi.adapter(PointType.class, EmptySet.INSTANCE, "pointType");
        Intrinsics.checkNotNullExpressionValue(pointTypeJsonAdapter, "moshi.adapter(PointType:\u2026 emptySet(), \"pointType\")");
        pointTypeAdapter = pointTypeJsonAdapter;
    }

    @Override
    public String toString()
    {
        // Always returns the fixed label GeneratedJsonAdapter(SchlageLock); the capacity only
        // sizes the buffer.
        StringBuilder b = new StringBuilder(34);
        String s = "GeneratedJsonAdapter(SchlageLock)";
        b.append(s);
        String result = b.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");

        return result;
    }
}
