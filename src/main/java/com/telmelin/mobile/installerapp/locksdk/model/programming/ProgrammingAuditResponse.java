/*
 * Holds the single nullable status of a programming audit reply; copy, toString, equals and
 * hashCode all work on that one field. Two responses are equal when both statuses are null or hold
 * equal Integers, and a null status hashes to 0, so equal responses always share a hash.
 */
package com.telmelin.mobile.installerapp.locksdk.model.programming;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class ProgrammingAuditResponse {
   public Integer status;

   public ProgrammingAuditResponse(@Json(name = "status") Integer status) {
      this.status = status;
   }

   /**
    * Builds the result from the argument alone; nothing is taken from this instance.
    */
   public final ProgrammingAuditResponse copy(@Json(name = "status") Integer status) {
      return new ProgrammingAuditResponse(status);
   }

   public String toString() {
      return "ProgrammingAuditResponse(status=" + this.status + ")";
   }

   public int hashCode() {
      Integer status = this.status;
      return status != null ? status.hashCode() : 0;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ProgrammingAuditResponse) {
            ProgrammingAuditResponse response = (ProgrammingAuditResponse)other;
            if (Intrinsics.areEqual(this.status, response.status)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
