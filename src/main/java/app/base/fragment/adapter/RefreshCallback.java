package app.base.fragment.adapter;

import k.l_2;
import k.r.b.j_2;

/**
 * Reports whether any unit under any parent is selected, then runs the parent adapter's click
 * callback.
 */
public final class RefreshCallback extends j_2 implements k.r.a.a {
    public final UnitsAdapter.ParentUnitViewHolder holder;

    public RefreshCallback(UnitsAdapter.ParentUnitViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Object b() {
        UnitsAdapter unitsAdapter = this.holder.this$0;
        unitsAdapter.downloadStateCallback.h(!unitsAdapter.viewModel.selectedUnits.isEmpty());
        this.holder.this$0.clickCallback.b();
        return l_2.a;
    }
}
