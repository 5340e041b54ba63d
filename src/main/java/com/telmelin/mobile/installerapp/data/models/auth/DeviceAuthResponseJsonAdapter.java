/*
 * Reads and writes DeviceAuthResponse as a JSON object with the keys status and token. The
 * constructor builds the key lookup table once and asks Moshi for an Integer adapter and a String
 * adapter. fromJson and toJson then hand each value to those adapters, so the key order in options
 * must match the case numbers in fromJson.
 */
package com.telmelin.mobile.installerapp.data.models.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAuthResponseJsonAdapter extends JsonAdapter<DeviceAuthResponse> {
   /**
    * Key table in the order status, token, so selectName returns 0 or 1 by this position.
    */
   public final JsonReader.Options options;
   public final JsonAdapter<Integer> statusAdapter;
   public final JsonAdapter<String> tokenAdapter;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(38);
      builder.append("GeneratedJsonAdapter(");
      builder.append("DeviceAuthResponse");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public void toJson(JsonWriter writer, DeviceAuthResponse value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Only the response object itself must be non-null, and null fields are still passed to
      // their field adapters.
      Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("status");
      this.statusAdapter.toJson(writer, value.status);
      writer.name("token");
      this.tokenAdapter.toJson(writer, value.token);
      writer.endObject();
   }

   @Override
   public DeviceAuthResponse fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Integer status = null;
      String token = null;

      // Keys may arrive in any order. A repeated key overwrites the earlier value, and a missing
      // key leaves its field null.
      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
         // -1 means the name is not in options. Both the name and its value, including nested
         // objects or arrays, are skipped so unknown fields do not stop parsing.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            status = this.statusAdapter.fromJson(reader);
            break;
         case 1:
            token = this.tokenAdapter.fromJson(reader);
         }
      }

      // Consumes the closing brace before the object is built, leaving the reader past this
      // object.
      reader.endObject();
      return new DeviceAuthResponse(status, token);
   }

   public DeviceAuthResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("status", "token");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"status\", \"token\")");
      this.options = readerOptions;
      Class<Integer> statusType = Integer.class;
      Set noAnnotations = EmptySet.INSTANCE;
      JsonAdapter adapter = moshi.adapter(statusType, noAnnotations, "status");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…    emptySet(), \"status\")");
      this.statusAdapter = adapter;
      adapter = moshi.adapter(String.class, noAnnotations, "token");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…     emptySet(), \"token\")");
      this.tokenAdapter = adapter;
   }
}
