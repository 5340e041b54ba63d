/*
 * Holds one immutable audit record that pairs a lock program with audit text and an audit time,
 * and all three must be non-null when it is built. Equality and hashing cover all three fields, so
 * two records built from the same values compare equal and hash alike. toString prints each field
 * in constructor order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.audit;

import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import app.util.StringUtils;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AuditData {
    public final String auditData;
    public final String auditTime;
    public final LockProgram lockProgram;

    /**
     * Each argument is checked before any field is assigned, so a null argument throws at once and
     * no partly filled record is created. The argument order (program, data, time) differs from
     * the order the fields are declared in.
     */
    public AuditData(LockProgram lockProgram, String auditData, String auditTime) {
        Intrinsics.checkNotNullParameter(lockProgram, "lockProgram");
        Intrinsics.checkNotNullParameter(auditData, "auditData");
        Intrinsics.checkNotNullParameter(auditTime, "auditTime");
        this.lockProgram = lockProgram;
        this.auditData = auditData;
        this.auditTime = auditTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuditData) {
                AuditData other = (AuditData) obj;
                if (Intrinsics.areEqual(this.lockProgram, other.lockProgram) && Intrinsics.areEqual(this.auditData, other.auditData) && Intrinsics.areEqual(this.auditTime, other.auditTime)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LockProgram lockProgram = this.lockProgram;
        int lastHash = 0;
        // Each step multiplies the running hash by 31 and then adds the next field's hash, with
        // null adding 0. For example, a program hashing to 1, data "a" (97) and time "b" (98) give
        // (1*31+97)*31+98 = 4066.
        int hashAfterLockProgram = (lockProgram != null ? lockProgram.hashCode() : 0) * 31;
        String auditData = this.auditData;
        int hashAfterAuditData = (hashAfterLockProgram + (auditData != null ? auditData.hashCode() : 0)) * 31;
        String auditTime = this.auditTime;
        if (auditTime != null) {
            lastHash = auditTime.hashCode();
        }
        return hashAfterAuditData + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("AuditData(lockProgram=");
        builder.append(this.lockProgram);
        builder.append(", auditData=");
        builder.append(this.auditData);
        builder.append(", auditTime=");
        return StringUtils.appendAndBuild(builder, this.auditTime, ")");
    }
}
