/*
 * Reads and writes a programmed-data record as a JSON object with seven keys: three required
 * (lockProgram, configData, doorFileData) and four optional. fromJson checks each required key
 * twice: for an explicit null as it is read, and for absence after the object ends. Each optional
 * key that appears clears one bit of a mask. The values and the mask are then passed to a Kotlin
 * default-argument constructor, found once by reflection and cached, so optional keys left out
 * take the defaults declared on ProgramedData. Any throwable from reading or construction leaves
 * fromJson unchanged through sneakyThrow.
 */
package com.telmelin.mobile.installerapp.locksdk.model.programming;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramedDataJsonAdapter extends JsonAdapter<ProgramedData> {
    /**
     * Index order is 0 lockProgram, 1 configData, 2 doorFileData, 3 lockAudit, 4 localDbId, 5
     * displayName and 6 serialNumber; mask bits 3 to 6 use the same numbers.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<LockProgram> lockProgramAdapter;
    /**
     * Used for both configData and doorFileData.
     */
    public final JsonAdapter<String> configDataAdapter;
    public final JsonAdapter<AuditData> lockAuditAdapter;
    public final JsonAdapter<Integer> localDbIdAdapter;
    /**
     * Used for both displayName and serialNumber.
     */
    public final JsonAdapter<String> displayNameAdapter;
    /**
     * Null until the first fromJson call stores the looked-up constructor; volatile makes a
     * reference stored by one thread visible to the others.
     */
    public volatile Constructor<ProgramedData> constructorRef;

    @Override
    public ProgramedData fromJson(JsonReader reader) {
        // The whole body sits in one try, so checked reflection exceptions can leave the method
        // without a throws clause.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // All 32 bits start set, meaning "use the declared default"; reading an optional key
            // clears its bit.
            int mask0 = -1;
            LockProgram lockProgram = null;
            String configData = null;
            String doorFileData = null;
            AuditData lockAudit = null;
            Integer localDbId = null;
            String displayName = null;
            String serialNumber = null;
            while (reader.hasNext()) {
                switch(reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    lockProgram = (LockProgram)this.lockProgramAdapter.fromJson(reader);
                    // An explicit JSON null for a required key fails right away, naming the
                    // property, before the rest of the object is read.
                    if (lockProgram == null) {
                        JsonDataException unexpectedLockProgram = Util.unexpectedNull("lockProgram", "lockProgram", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedLockProgram, "Util.unexpectedNull(\"loc…\", \"lockProgram\", reader)");
                        throw unexpectedLockProgram;
                    }
                    break;
                case 1:
                    configData = (String)this.configDataAdapter.fromJson(reader);
                    if (configData == null) {
                        JsonDataException unexpectedConfigData = Util.unexpectedNull("configData", "configData", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedConfigData, "Util.unexpectedNull(\"con…    \"configData\", reader)");
                        throw unexpectedConfigData;
                    }
                    break;
                case 2:
                    doorFileData = (String)this.configDataAdapter.fromJson(reader);
                    if (doorFileData == null) {
                        JsonDataException unexpectedDoorFileData = Util.unexpectedNull("doorFileData", "doorFileData", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedDoorFileData, "Util.unexpectedNull(\"doo…, \"doorFileData\", reader)");
                        throw unexpectedDoorFileData;
                    }
                    break;
                case 3:
                    lockAudit = (AuditData)this.lockAuditAdapter.fromJson(reader);
                    // -9 is ~8, which clears bit 3 (lockAudit). A JSON null also clears it, so
                    // null is passed instead of the declared default.
                    mask0 &= -9;
                    break;
                case 4:
                    localDbId = (Integer)this.localDbIdAdapter.fromJson(reader);
                    // -17 is ~16, which clears bit 4 (localDbId).
                    mask0 &= -17;
                    break;
                case 5:
                    displayName = (String)this.displayNameAdapter.fromJson(reader);
                    // -33 is ~32, which clears bit 5 (displayName).
                    mask0 &= -33;
                    break;
                case 6:
                    serialNumber = (String)this.displayNameAdapter.fromJson(reader);
                    // -65 is ~64, which clears bit 6 (serialNumber). Example: a body whose only
                    // optional keys are lockAudit and displayName leaves -1 & ~8 & ~32 = -41. Bits
                    // 4 and 6 stay set, so localDbId and serialNumber take their defaults.
                    mask0 &= -65;
                }
            }

            reader.endObject();
            Constructor<ProgramedData> localConstructor;
            // The lookup runs only after the whole object has been read, so malformed JSON fails
            // before any reflection.
            if ((localConstructor = this.constructorRef) == null) {
                // Parameters are the seven properties, a primitive int mask and the marker type;
                // if no constructor has exactly these types, NoSuchMethodException is thrown and
                // rethrown by the catch.
                localConstructor = ProgramedData.class.getDeclaredConstructor(LockProgram.class, String.class, String.class, AuditData.class, Integer.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "ProgramedData::class.jav…his.constructorRef = it }");
            }

            Object[] args = new Object[9];
            // Absent required keys are checked in the order lockProgram, configData, doorFileData,
            // so only the first missing one is reported.
            if (lockProgram == null) {
                JsonDataException missingLockProgram = Util.missingProperty("lockProgram", "lockProgram", reader);
                Intrinsics.checkNotNullExpressionValue(missingLockProgram, "Util.missingProperty(\"lo…\", \"lockProgram\", reader)");
                throw missingLockProgram;
            } else {
                args[0] = lockProgram;
                if (configData == null) {
                    JsonDataException missingConfigData = Util.missingProperty("configData", "configData", reader);
                    Intrinsics.checkNotNullExpressionValue(missingConfigData, "Util.missingProperty(\"co…a\", \"configData\", reader)");
                    throw missingConfigData;
                } else {
                    args[1] = configData;
                    if (doorFileData == null) {
                        JsonDataException missingDoorFileData = Util.missingProperty("doorFileData", "doorFileData", reader);
                        Intrinsics.checkNotNullExpressionValue(missingDoorFileData, "Util.missingProperty(\"do…, \"doorFileData\", reader)");
                        throw missingDoorFileData;
                    } else {
                        args[2] = doorFileData;
                        args[3] = lockAudit;
                        args[4] = localDbId;
                        args[5] = displayName;
                        args[6] = serialNumber;
                        // The mask is boxed into the array for the int parameter, and the marker
                        // slot gets null.
                        args[7] = mask0;
                        args[8] = null;
                        // An exception thrown inside the ProgramedData constructor arrives wrapped
                        // in InvocationTargetException, which the catch rethrows as is.
                        ProgramedData result = (ProgramedData)localConstructor.newInstance(args);
                        Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…mask0,\n        null\n    )");
                        return result;
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement itself never runs;
            // JsonDataException, IOException and reflection errors keep their own types.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ProgramedData value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null record throws here instead of being written as JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // name is called for every key, in the same order as the options list, optional ones
            // included.
            writer.beginObject();
            writer.name("lockProgram");
            this.lockProgramAdapter.toJson(writer, value.lockProgram);
            writer.name("configData");
            this.configDataAdapter.toJson(writer, value.configData);
            writer.name("doorFileData");
            this.configDataAdapter.toJson(writer, value.doorFileData);
            writer.name("lockAudit");
            this.lockAuditAdapter.toJson(writer, value.lockAudit);
            writer.name("localDbId");
            this.localDbIdAdapter.toJson(writer, value.localDbId);
            writer.name("displayName");
            this.displayNameAdapter.toJson(writer, value.displayName);
            writer.name("serialNumber");
            this.displayNameAdapter.toJson(writer, value.serialNumber);
            writer.endObject();
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder(38);
        String name = "GeneratedJsonAdapter(ProgramedData)";
        builder.append(name);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    /**
     * Only five adapters are fetched for seven properties, because two String adapters are each
     * shared by two fields.
     */
    public ProgramedDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("lockProgram", "configData", "doorFileData", "lockAudit", "localDbId", "displayName", "serialNumber");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"l…layName\", \"serialNumber\")");
        this.options = readerOptions;
        JsonAdapter adapter = moshi.adapter(com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram.class, EmptySet.INSTANCE, "lockProgram");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(LockProgra\u2026mptySet(), \"lockProgram\")");
        this.lockProgramAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "configData");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026et(),\n      \"configData\")");
        this.configDataAdapter = adapter;
        adapter = moshi.adapter(AuditData.class, EmptySet.INSTANCE, "lockAudit");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(AuditData:\u2026 emptySet(), \"lockAudit\")");
        this.lockAuditAdapter = adapter;
        adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "localDbId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026 emptySet(), \"localDbId\")");
        this.localDbIdAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "displayName");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026mptySet(), \"displayName\")");
        this.displayNameAdapter = adapter;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged, with
        // its own type and stack trace.
        throw (T) thrown;
    }
}
