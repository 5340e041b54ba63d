/*
 * Holds one log entry in final fields: message, optional detail, numeric code, category, level,
 * session id and creation time. equals, hashCode and toString all cover the same seven fields, so
 * two entries match only when every field, the timestamp included, is equal. That keeps equals and
 * hashCode consistent for use in sets and maps.
 */
package app.log;

import java.util.Date;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import app.util.StringUtils;

public final class LogItem {

    public final String message;
    public final String detailedMessage;
    public final int code;
    public final String category;
    public final LogLevel level;
    public final UUID sessionId;
    public final Date createdAt;

    /**
     * Only detailedMessage may be null; the other references are checked, and a null sessionId is
     * reported under the name "sessionID".
     */
    public LogItem(String message, String detailedMessage, int code, String category, LogLevel level, UUID sessionId, Date createdAt) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(sessionId, "sessionID");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        this.message = message;
        this.detailedMessage = detailedMessage;
        this.code = code;
        this.category = category;
        this.level = level;
        this.sessionId = sessionId;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise o must be a LogItem whose code is equal by
        // value and whose other fields are equal through the null-safe areEqual.
        if (this != o) {
            if (o instanceof LogItem) {
                LogItem other = (LogItem)o;
                if (Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.detailedMessage, other.detailedMessage) && this.code == other.code && Intrinsics.areEqual(this.category, other.category) && Intrinsics.areEqual(this.level, other.level) && Intrinsics.areEqual(this.sessionId, other.sessionId) && Intrinsics.areEqual(this.createdAt, other.createdAt)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the field hashes with a factor of 31 in declaration order, counting null as 0, and int
     * overflow simply wraps. For message hash m, detail hash d and code c, the first steps give
     * ((m*31 + d)*31 + c)*31, and then the category hash is added.
     */
    @Override
    public int hashCode() {
        String message = this.message;
        int result = (message != null ? message.hashCode() : 0) * 31;
        String detailedMessage = this.detailedMessage;
        result = ((result + (detailedMessage != null ? detailedMessage.hashCode() : 0)) * 31 + this.code) * 31;
        String category = this.category;
        result = (result + (category != null ? category.hashCode() : 0)) * 31;
        LogLevel level = this.level;
        result = (result + (level != null ? level.hashCode() : 0)) * 31;
        UUID sessionId = this.sessionId;
        result = (result + (sessionId != null ? sessionId.hashCode() : 0)) * 31;
        Date createdAt = this.createdAt;
        return result + (createdAt != null ? createdAt.hashCode() : 0);
    }

    /**
     * Prints every field in the form "LogItem(message=..., ...)"; the session id is labelled
     * sessionID, not sessionId.
     */
    @Override
    public String toString() {
        return StringUtils.newBuilder("LogItem(message=").append(this.message).append(", detailedMessage=").append(this.detailedMessage).append(", code=")
                .append(this.code).append(", category=").append(this.category).append(", level=").append(this.level).append(", sessionID=")
                .append(this.sessionId).append(", createdAt=").append(this.createdAt).append(")").toString();
    }
}
