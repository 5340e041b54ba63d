/*
 * Reads and writes a programming audit response as a JSON object with one optional key, status.
 * fromJson skips every other key and builds the response from whatever status it last read, null
 * if the key never appeared. toJson refuses a null response and otherwise calls name once for
 * status before handing the value to the Integer adapter. The Options table and Integer adapter
 * are created once in the constructor and shared by both directions.
 */
package com.telmelin.mobile.installerapp.locksdk.model.programming;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammingAuditResponseJsonAdapter extends JsonAdapter<ProgrammingAuditResponse> {
   public final JsonReader.Options options;
   public final JsonAdapter<Integer> statusAdapter;

   public ProgrammingAuditResponse fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Integer status = null;

      while(reader.hasNext()) {
         // Index 0 is status and -1 is any other key; a repeated status key overwrites the earlier
         // value.
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            status = (Integer)this.statusAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      // There are no required-key checks, so even an empty object {} yields a response with a null
      // status.
      return new ProgrammingAuditResponse(status);
   }

   public void toJson(JsonWriter writer, ProgrammingAuditResponse value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null response throws here instead of being written as JSON null.
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("status");
         this.statusAdapter.toJson(writer, value.status);
         writer.endObject();
      }
   }

   public String toString() {
      StringBuilder builder = new StringBuilder(52);
      String name = "GeneratedJsonAdapter(ProgrammingAuditResponse)";
      builder.append(name);
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   public ProgrammingAuditResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("status");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"status\")");
      this.options = readerOptions;
      // The "status" label goes to Moshi only to build the adapter; the same adapter serves
      // reading and writing.
      JsonAdapter adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "status");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026    emptySet(), \"status\")");
      this.statusAdapter = adapter;
   }
}
