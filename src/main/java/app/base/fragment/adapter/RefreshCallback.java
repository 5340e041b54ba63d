/*
 * Kotlin no-argument callback that reports to the holder's adapter whether its view model has any
 * selected units, then redraws every row of that adapter.
 */
package app.base.fragment.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshCallback extends Lambda<Unit> implements Function0<Unit> {
    public final UnitsAdapter.ViewHolder holder;

    public RefreshCallback(UnitsAdapter.ViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        UnitsAdapter unitsAdapter = this.holder.adapter;
        unitsAdapter.downloadStateCallback.invoke(!unitsAdapter.viewModel.selectedUnits.isEmpty());
        this.holder.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
