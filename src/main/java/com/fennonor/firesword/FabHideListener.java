package com.fennonor.firesword;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.af;

/**
 * Holds the behaviour that created it. Its one override only defers to super.
 */
class FabHideListener extends af {

    final FABScrollBehaviour behaviour;

    FabHideListener(FABScrollBehaviour behaviour){
        this.behaviour=behaviour;
    }

    @Override
    public void e(FloatingActionButton fab){
        super.e(fab);
    }
}
