package com.fennonor.firesword;

import android.support.design.widget.FloatingActionButton;

/**
 * Holds the behaviour that created it. Its one override only defers to super.
 */
class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {

    final FABScrollBehaviour behaviour;

    FabHideListener(FABScrollBehaviour behaviour){
        this.behaviour=behaviour;
    }

    @Override
    public void onHidden(FloatingActionButton fab){
        super.onHidden(fab);
    }
}
