/*
 * Converts RefreshTokenRequestModel to and from a JSON object with the keys client_id, grant_type
 * and refresh_token. All three fields are strings, so the constructor requests a single String
 * adapter from Moshi and every field shares it. The options table built there fixes the key order
 * that the case numbers in fromJson rely on, and toJson writes the keys in that same order.
 */
package com.telmelin.mobile.installerapp.data.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenRequestModelJsonAdapter extends JsonAdapter<RefreshTokenRequestModel> {
   public final JsonReader.Options options;
   /**
    * One String adapter serves all three fields, since they share a type and carry no qualifier
    * annotations.
    */
   public final JsonAdapter<String> stringAdapter;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(58);
      builder.append("GeneratedJsonAdapter(");
      builder.append("RefreshTokenRequestModel");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public void toJson(JsonWriter writer, RefreshTokenRequestModel value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Only the model itself must be non-null, and each null field is passed on to the String
      // adapter as is.
      Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("client_id");
      this.stringAdapter.toJson(writer, value.clientId);
      writer.name("grant_type");
      this.stringAdapter.toJson(writer, value.grantType);
      writer.name("refresh_token");
      this.stringAdapter.toJson(writer, value.refreshToken);
      writer.endObject();
   }

   @Override
   public RefreshTokenRequestModel fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String clientId = null;
      String grantType = null;
      String refreshToken = null;

      // Unknown keys are skipped, absent keys leave their field null, and a key seen twice keeps
      // its last value.
      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            clientId = this.stringAdapter.fromJson(reader);
            break;
         case 1:
            grantType = this.stringAdapter.fromJson(reader);
            break;
         // Index 2 is refresh_token, the third entry of options, and as the last case it needs no
         // break.
         case 2:
            refreshToken = this.stringAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      return new RefreshTokenRequestModel(clientId, grantType, refreshToken);
   }

   public RefreshTokenRequestModelJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("client_id", "grant_type", "refresh_token");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"c…\",\n      \"refresh_token\")");
      this.options = readerOptions;
      Set noAnnotations = EmptySet.INSTANCE;
      JsonAdapter adapter = moshi.adapter(String.class, noAnnotations, "clientId");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…  emptySet(), \"clientId\")");
      this.stringAdapter = adapter;
   }
}
