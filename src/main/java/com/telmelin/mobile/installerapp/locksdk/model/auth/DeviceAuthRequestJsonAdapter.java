/*
 * Converts DeviceAuthRequest objects to and from JSON objects with the keys counter, property_id,
 * device_id, user_uid, temp_key and temp_key_encoding, using Moshi adapters fetched once in the
 * constructor. Reading keeps each known value in a local variable and skips unknown keys. It also
 * records in a bit mask whether counter and temp_key_encoding were seen, then builds the object
 * through a defaults constructor that is found by reflection and cached across calls. Writing
 * emits all six keys in that fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * JSON Type Adapter for [DeviceAuthRequest].
 */
public final class DeviceAuthRequestJsonAdapter extends JsonAdapter {
    /**
     * Key names in the order that selectName reports as 0 to 5, so the case labels in fromJson
     * must follow this order.
     */
    public final JsonReader.Options options;

    /**
     * Adapter for the primitive int type; fromJson turns a null result for counter into a
     * JsonDataException.
     */
    public final JsonAdapter<Integer> counterAdapter;

    /**
     * Shared by property_id, device_id, user_uid and temp_key, whose null values are all accepted
     * as they are.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * A second String adapter, used only for temp_key_encoding; fromJson rejects a null result
     * from it.
     */
    public final JsonAdapter<String> tempKeyEncodingAdapter;

    /**
     * Looked up by reflection on first use and then reused. It is volatile so that a constructor
     * stored by one thread is visible to others. Two threads racing here may each look it up and
     * store an equal Constructor.
     */
    public volatile Constructor<DeviceAuthRequest> constructorRef;

    public DeviceAuthRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("counter", "property_id", "device_id", "user_uid",
                "temp_key", "temp_key_encoding");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"c…ey\", \"temp_key_encoding\")");
        this.options = of;
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "counter");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…a, emptySet(), \"counter\")");
        this.counterAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "propertyId");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…emptySet(), \"propertyId\")");
        this.stringAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "tempKeyEncoding");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl…\n      \"tempKeyEncoding\")");
        this.tempKeyEncodingAdapter = adapter3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("DeviceAuthRequest");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            // Placeholder passed when counter is absent; bit 0 of the mask stays set, so the
            // constructor is told to use its own default for that parameter.
            Integer num = 0;
            jsonReader.beginObject();
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            String str5 = null;
            // Bit mask of constructor parameters that still take their default value
            int i = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        Integer fromJson = this.counterAdapter.fromJson(jsonReader);
                        if (fromJson != null) {
                            num = fromJson;
                            // The constant is -2 as an int, which clears bit 0 so the parsed
                            // counter is used instead of the default.
                            i &= (int) 4294967294L;
                            break;
                        } else {
                            // An explicit JSON null for counter is an error rather than a reason
                            // to fall back to the default.
                            JsonDataException unexpectedNull = Util.unexpectedNull("counter", "counter", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"cou…r\",\n              reader)");
                            throw unexpectedNull;
                        }
                    case 1:
                        // This key and the next three have no mask bit, so an absent key and a
                        // JSON null both leave the value null. A repeated key keeps its last
                        // value.
                        str = this.stringAdapter.fromJson(jsonReader);
                        break;
                    case 2:
                        str2 = this.stringAdapter.fromJson(jsonReader);
                        break;
                    case 3:
                        str3 = this.stringAdapter.fromJson(jsonReader);
                        break;
                    case 4:
                        str4 = this.stringAdapter.fromJson(jsonReader);
                        break;
                    case 5:
                        str5 = this.tempKeyEncodingAdapter.fromJson(jsonReader);
                        if (str5 != null) {
                            // The constant is -33 as an int, which clears bit 5, the sixth
                            // parameter. Example: with both counter and temp_key_encoding present,
                            // the mask goes from -1 to -2 to -34, leaving bits 1 to 4 and every
                            // bit above 5 set.
                            i &= (int) 4294967263L;
                            break;
                        } else {
                            JsonDataException unexpectedNull2 = Util.unexpectedNull("tempKeyEncoding", "temp_key_encoding", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "Util.unexpectedNull(\"tem…mp_key_encoding\", reader)");
                            throw unexpectedNull2;
                        }
                }
            }
            // Consumes the closing brace before the object is built, so the reader ends up
            // positioned after this object.
            jsonReader.endObject();
            Constructor<DeviceAuthRequest> constructor = this.constructorRef;
            if (constructor == null) {
                // The six properties, then the int mask, then the marker type. This list must
                // match a declared constructor of DeviceAuthRequest, or NoSuchMethodException is
                // raised and rethrown by the catch below.
                constructor = DeviceAuthRequest.class.getDeclaredConstructor(Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "DeviceAuthRequest::class…his.constructorRef = it }");
            }
            // The marker argument is null; only its declared type picks out this constructor.
            Object newInstance = constructor.newInstance(num, str, str2, str3, str4, str5, Integer.valueOf(i), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…mask0,\n        null\n    )");
            return (DeviceAuthRequest) newInstance;
        } catch (Throwable thrown) {
            // fromJson declares no checked exceptions, so IOException and reflection exceptions
            // pass out unchanged and unwrapped. An exception thrown inside the constructor arrives
            // as InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        DeviceAuthRequest deviceAuthRequest = (DeviceAuthRequest) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails here with NullPointerException before anything is written.
        Objects.requireNonNull(deviceAuthRequest, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("counter");
        // counter is a primitive and is boxed for the int adapter.
        this.counterAdapter.toJson(jsonWriter, Integer.valueOf(deviceAuthRequest.counter));
        jsonWriter.name("property_id");
        this.stringAdapter.toJson(jsonWriter, deviceAuthRequest.propertyId);
        jsonWriter.name("device_id");
        this.stringAdapter.toJson(jsonWriter, deviceAuthRequest.deviceId);
        jsonWriter.name("user_uid");
        this.stringAdapter.toJson(jsonWriter, deviceAuthRequest.userUid);
        jsonWriter.name("temp_key");
        this.stringAdapter.toJson(jsonWriter, deviceAuthRequest.tempKey);
        jsonWriter.name("temp_key_encoding");
        this.tempKeyEncodingAdapter.toJson(jsonWriter, deviceAuthRequest.tempKeyEncoding);
        jsonWriter.endObject();
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
