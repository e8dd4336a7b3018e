package com.fennonor.firesword;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

/**
 * Holds the behaviour that created it. A hidden FAB is left INVISIBLE rather than GONE, because
 * CoordinatorLayout passes no nested scroll to a GONE child, so it could never be shown again.
 */
class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {

    final FABScrollBehaviour behaviour;

    FabHideListener(FABScrollBehaviour behaviour){
        this.behaviour=behaviour;
    }

    @Override
    public void onHidden(FloatingActionButton fab){
        super.onHidden(fab);
        fab.setVisibility(View.INVISIBLE);
    }
}
