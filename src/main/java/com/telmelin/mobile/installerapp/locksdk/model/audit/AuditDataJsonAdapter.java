/*
 * Converts AuditData to and from a JSON object with the keys lockProgram, auditData and auditTime
 * through Moshi. The constructor resolves one adapter for LockProgram and one for String, and the
 * String adapter serves both text fields. Reading walks the object key by key, skips unknown keys
 * and rejects an explicit null for any known key. After the object closes, it requires that all
 * three keys were seen before it builds the record. Writing emits the three keys in a fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.audit;

import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class AuditDataJsonAdapter extends JsonAdapter {
    public final JsonAdapter<String> auditDataAdapter;
    /**
     * These are the key names in the order selectName indexes them: 0 lockProgram, 1 auditData, 2
     * auditTime. Reordering this list requires matching changes to the branches in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<LockProgram> lockProgramAdapter;

    public AuditDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("lockProgram", "auditData", "auditTime");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"l…Data\",\n      \"auditTime\")");
        this.options = readerOptions;
        JsonAdapter<LockProgram> programAdapter = moshi.adapter(LockProgram.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "lockProgram");
        Intrinsics.checkNotNullExpressionValue(programAdapter, "moshi.adapter(LockProgra…mptySet(), \"lockProgram\")");
        this.lockProgramAdapter = programAdapter;
        // This String adapter is reused for auditTime as well as auditData, for both reading and
        // writing.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "auditData");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…Set(),\n      \"auditData\")");
        this.auditDataAdapter = stringAdapter;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        AuditData auditData = (AuditData) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null record throws NullPointerException with this message before anything is written.
        // Callers that need to write null must wrap the adapter with nullSafe().
        Objects.requireNonNull(auditData, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("lockProgram");
        this.lockProgramAdapter.toJson(jsonWriter, auditData.lockProgram);
        jsonWriter.name("auditData");
        this.auditDataAdapter.toJson(jsonWriter, auditData.auditData);
        jsonWriter.name("auditTime");
        this.auditDataAdapter.toJson(jsonWriter, auditData.auditTime);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AuditData");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        LockProgram lockProgram = null;
        String auditData = null;
        String auditTime = null;
        // If a key repeats in the input, it is read again and the later value replaces the earlier
        // one.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // selectName returns -1 for a key that is not in options. Otherwise the nested checks
            // map index 0, 1 and 2 to lockProgram, auditData and auditTime.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName == 2) {
                            auditTime = this.auditDataAdapter.fromJson(jsonReader);
                            // A key that is present but whose value reads as null fails here with
                            // a JsonDataException naming the field. Because of this, an explicit
                            // null is never confused with a missing key.
                            if (auditTime == null) {
                                JsonDataException unexpectedNull = Util.unexpectedNull("auditTime", "auditTime", jsonReader);
                                Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"aud…     \"auditTime\", reader)");
                                throw unexpectedNull;
                            }
                        }
                    } else {
                        auditData = this.auditDataAdapter.fromJson(jsonReader);
                        if (auditData == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("auditData", "auditData", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"aud…     \"auditData\", reader)");
                            throw unexpectedNull;
                        }
                    }
                } else {
                    lockProgram = this.lockProgramAdapter.fromJson(jsonReader);
                    if (lockProgram == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("lockProgram", "lockProgram", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"loc…\", \"lockProgram\", reader)");
                        throw unexpectedNull;
                    }
                }
            } else {
                // An unknown key has both its name and its value consumed, so the reader stops at
                // the next key and extra fields in the input are tolerated.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are reported in the order lockProgram, auditData, auditTime. So input that
        // lacks both auditData and auditTime reports only auditData.
        if (lockProgram == null) {
            JsonDataException missingProperty = Util.missingProperty("lockProgram", "lockProgram", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"lo…ram\",\n            reader)");
            throw missingProperty;
        } else if (auditData == null) {
            JsonDataException missingProperty = Util.missingProperty("auditData", "auditData", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"au…ta\", \"auditData\", reader)");
            throw missingProperty;
        } else if (auditTime != null) {
            return new AuditData(lockProgram, auditData, auditTime);
        } else {
            JsonDataException missingProperty = Util.missingProperty("auditTime", "auditTime", jsonReader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"au…me\", \"auditTime\", reader)");
            throw missingProperty;
        }
    }
}
