/*
 * Converts RefreshTokenResponse to and from a JSON object with the keys access_token, expires_in,
 * refresh_token, status and token_type. The constructor builds the key table and gets two field
 * adapters from Moshi: one String adapter shared by the four string fields, and one Integer
 * adapter for expires_in. fromJson fills five locals by key index and passes them to the model
 * constructor, while toJson writes every key in table order.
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

public final class RefreshTokenResponseJsonAdapter extends JsonAdapter<RefreshTokenResponse> {
   /**
    * Positions here are the indices selectName returns: 0 access_token, 1 expires_in, 2
    * refresh_token, 3 status, 4 token_type. Reordering this list means renumbering the cases in
    * fromJson.
    */
   public final JsonReader.Options options;
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<Integer> integerAdapter;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(45);
      builder.append("GeneratedJsonAdapter(");
      builder.append("RefreshTokenResponse");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   @Override
   public void toJson(JsonWriter writer, RefreshTokenResponse value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // The response itself must be non-null, and null fields go to their adapters unchanged.
      Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("access_token");
      this.stringAdapter.toJson(writer, value.accessToken);
      writer.name("expires_in");
      this.integerAdapter.toJson(writer, value.expiresIn);
      writer.name("refresh_token");
      this.stringAdapter.toJson(writer, value.refreshToken);
      writer.name("status");
      this.stringAdapter.toJson(writer, value.status);
      writer.name("token_type");
      this.stringAdapter.toJson(writer, value.tokenType);
      writer.endObject();
   }

   @Override
   public RefreshTokenResponse fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String accessToken = null;
      Integer expiresIn = null;
      String refreshToken = null;
      String status = null;
      String tokenType = null;

      // Example: {"expires_in":3600,"extra":{"a":1},"access_token":"x"} hits case 1, then -1,
      // which skips the whole extra object, then case 0. The other three fields stay null.
      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            accessToken = this.stringAdapter.fromJson(reader);
            break;
         case 1:
            // expires_in is the only numeric key, so it alone goes through the Integer adapter.
            expiresIn = this.integerAdapter.fromJson(reader);
            break;
         case 2:
            refreshToken = this.stringAdapter.fromJson(reader);
            break;
         case 3:
            status = this.stringAdapter.fromJson(reader);
            break;
         case 4:
            tokenType = this.stringAdapter.fromJson(reader);
         }
      }

      // Consumes the closing brace so the reader sits after this object for whatever reads next.
      reader.endObject();
      return new RefreshTokenResponse(accessToken, expiresIn, refreshToken, status, tokenType);
   }

   public RefreshTokenResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options readerOptions = JsonReader.Options.of("access_token", "expires_in", "refresh_token", "status", "token_type");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"a…, \"status\", \"token_type\")");
      this.options = readerOptions;
      Class<String> stringType = String.class;
      Set noAnnotations = EmptySet.INSTANCE;
      JsonAdapter adapter = moshi.adapter(stringType, noAnnotations, "accessToken");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(), \"accessToken\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Integer.class, noAnnotations, "expiresIn");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class… emptySet(), \"expiresIn\")");
      this.integerAdapter = adapter;
   }
}
