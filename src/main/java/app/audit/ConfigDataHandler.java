/*
 * Takes the config text the lock returns and sends the lock the door program file. invoke decodes
 * the program's Base64 file as UTF-8 and writes the current local time into its placeholder. It
 * then stores a ProgramDataCallback on the session that keeps the config text, signs the file with
 * the lock credentials and sends it. If no challenge response can be made, the connection is
 * dropped and reported as failed instead.
 */
package app.audit;

import android.util.Base64;
import android.util.Log;

import app.ble.protocol.CommandType;
import app.sdk.connection.LockConnection;
import app.sdk.engage.EngageSession;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Handles the config data from the lock by sending the lock program file, with the current time filled in,
 * over the lock connection.
 */
public final class ConfigDataHandler extends Lambda implements Function1 {
    public final AuditFlowHandler auditHandler;
    public final Ref.ObjectRef resultRef;

    public ConfigDataHandler(AuditFlowHandler auditHandler, Ref.ObjectRef resultRef) {
        super(1);
        this.auditHandler= auditHandler;
        this.resultRef = resultRef;
    }

    @Override
    public Object invoke(Object o) {
        String configData  = (String) o;
        Log.e("Config Data", configData);
        String doorFileData = this.auditHandler.program.doorProgramFile;
        // Without a program file nothing is sent and onProgramFile is left unchanged, so the flow
        // stops here.
        if (doorFileData == null) return Unit.INSTANCE;
        byte[] data = Base64.decode(doorFileData, Base64.NO_WRAP);
        Charset charset = Charsets.UTF_8;
        String programData = new String(data, charset);
        // Gives 14 digits on a 24-hour clock in the device's default time zone, since none is set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String dateTime = dateFormat.format(new Date());

        // The false argument makes the match case-sensitive, and every occurrence of the
        // placeholder is replaced.
        String text = StringsKt.replace(
                programData,
                "RTC_TIME_REPLACE",
                dateTime,
                false
        );
        EngageSession session = auditHandler.session;
        // Installed before the transfer starts, keeping this config text so it is published
        // together with the program data.
        session.onProgramFile = new ProgramDataCallback(this, configData);
        LockConnection connection = session.connection;
        if (connection != null) {
            // The stamped text is kept on the connection as well as being signed and sent.
            connection.pendingText = text;
            byte[] bytes = text.getBytes(charset);
            byte[] payload = connection.computeChallengeResponse(bytes, connection.lock.credentials);
            // A null response is treated as failure, so the link is closed and the listener told
            // rather than sending unsigned data.
            if (payload != null) {
                connection.state = 3;
                connection.sendTransfer(payload, CommandType.AuthenticatedTempkJSON);
            } else {
                connection.peripheralManager.disconnect();
                connection.listener.onConnectionFailed(connection, connection.lock);
            }
        }

        return Unit.INSTANCE;
    }
}
