package app.ui.click;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * <p>
 * To prevent frequent button clicks when the user touches a lot on devices, this onClickListener ignores clicks
 * that come within one second of the last handled click
 */

public abstract class DebouncedClickListener implements android.view.View.OnClickListener {
    public long lastClickTime = 0L;

    public abstract void onDebouncedClick(@NonNull android.view.View view);

    @Override
    public void onClick(@NonNull android.view.View view) {
        // elapsedRealtime counts from boot, so with lastClickTime at 0 the first click is dropped
        // only within one second of boot.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Only handled clicks reset the window, so ignored taps never extend it.
        lastClickTime = SystemClock.elapsedRealtime();
        onDebouncedClick(view);
    }
}
