/*
 * Converts `PropertyUnit` to and from a JSON object with Moshi, matching keys by hand. The
 * constructor resolves one delegate adapter per value type, and each delegate is shared by all
 * fields of that type: the Integer adapter serves `id`, `unit_groups` and `lock_count`, and the
 * String adapter serves `name`, `lock_type` and `type`. `fromJson` walks the object's keys and
 * dispatches on each key's index in `options`. `toJson` writes all eight keys in a fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PropertyUnitJsonAdapter extends JsonAdapter<PropertyUnit> {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<List<PropertyLocks>> locksAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;


    public PropertyUnitJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indices 0 to 7 used by the switch in `fromJson`;
        // reordering or inserting a name means renumbering those cases.
        JsonReader.Options readerOptions = JsonReader.Options.of("id", "unit_groups", "name", "lock_count", "lock_type", "locks", "type", "isDownloaded");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"i\u2026, \"type\", \"isDownloaded\")");
        this.options = readerOptions;
        Class<Integer> intType = Integer.class;
        Set<Annotation> noAnnotations = Collections.emptySet();
        // Resolving the boxed `Integer` type rather than `int` lets a JSON null be read as a null
        // field instead of failing.
        JsonAdapter adapter = moshi.adapter(intType, noAnnotations, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026,\n      emptySet(), \"id\")");
        this.intAdapter = adapter;
        adapter = moshi.adapter(String.class, noAnnotations, "name");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(
                Types.newParameterizedType(List.class, PropertyLocks.class), noAnnotations, "locks");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026     emptySet(), \"locks\")");
        this.locksAdapter = adapter;
        adapter = moshi.adapter(Boolean.class, noAnnotations, "isDownloaded");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c\u2026ptySet(), \"isDownloaded\")");
        this.booleanAdapter = adapter;
    }

    @Override
    public PropertyUnit fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every local starts as null, so a key absent from the JSON leaves that field null; no key
        // is required.
        Integer id = null;
        Integer unitGroups = null;
        String name = null;
        Integer lockCount = null;
        String lockType = null;
        List locks = null;
        String type = null;
        Boolean isDownloaded = null;

        while(reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            switch(reader.selectName(options)) {
                // A key not listed in `options` is skipped together with its value, so extra
                // fields in the input are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = intAdapter.fromJson(reader);
                    break;
                case 1:
                    unitGroups = intAdapter.fromJson(reader);
                    break;
                case 2:
                    name = stringAdapter.fromJson(reader);
                    break;
                case 3:
                    lockCount = intAdapter.fromJson(reader);
                    break;
                case 4:
                    lockType = stringAdapter.fromJson(reader);
                    break;
                case 5:
                    locks = locksAdapter.fromJson(reader);
                    break;
                case 6:
                    type = stringAdapter.fromJson(reader);
                    break;
                case 7:
                    // This is the last case, so control leaves the switch without a break.
                    isDownloaded = booleanAdapter.fromJson(reader);
            }
        }

        // Consumes the closing brace. `beginObject` above requires the reader to be positioned at
        // an object, or it throws.
        reader.endObject();
        // Integers such as `lock_count` are taken as sent; nothing checks them against the size of
        // `locks`.
        return new PropertyUnit(id, unitGroups, name, lockCount, lockType, locks, type, isDownloaded);
    }

    @Override
    public void toJson(JsonWriter writer, PropertyUnit value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Only the unit itself must be non-null. Null fields are passed to the delegates, and
        // whether they appear in the output depends on the writer's `serializeNulls` setting.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        intAdapter.toJson(writer, value.id);
        writer.name("unit_groups");
        intAdapter.toJson(writer, value.unitGroups);
        writer.name("name");
        stringAdapter.toJson(writer, value.name);
        writer.name("lock_count");
        intAdapter.toJson(writer, value.lockCount);
        writer.name("lock_type");
        stringAdapter.toJson(writer, value.lockType);
        writer.name("locks");
        locksAdapter.toJson(writer, value.locks);
        writer.name("type");
        stringAdapter.toJson(writer, value.type);
        writer.name("isDownloaded");
        booleanAdapter.toJson(writer, value.isDownloaded);
        writer.endObject();
    }

    @Override
    public String toString(){
        // Names the adapter and its target type, for logs and error messages.
        return "GeneratedJsonAdapter(PropertyUnit)";
    }


}
