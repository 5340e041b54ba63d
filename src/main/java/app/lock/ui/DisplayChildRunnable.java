/*
 * Runnable that, when run, shows the child at the stored index in ProgramingLockFragment's view
 * flipper, and does nothing if the fragment's binding or its flipper is null.
 */
package app.lock.ui;

import android.widget.ViewFlipper;

import app.ui.binding.FlipperScreenBinding;

import com.telmelin.mobile.installerapp.ui.lock.ProgramingLockFragment;

public final class DisplayChildRunnable implements Runnable {
    public final int index;
    public final ProgramingLockFragment fragment;

    public DisplayChildRunnable(ProgramingLockFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        // The fragment's binding is cast to FlipperScreenBinding, so it must be of that type.
        FlipperScreenBinding binding = ((FlipperScreenBinding) this.fragment.binding);
        if (binding != null) {
            ViewFlipper viewFlipper = binding.viewFlipper;
            if (viewFlipper != null) {
                viewFlipper.setDisplayedChild(this.index);
            }
        }
    }
}
