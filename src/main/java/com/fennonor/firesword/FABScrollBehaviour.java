/*
 * Hides the floating action button when content in a CoordinatorLayout scrolls down and shows it
 * again on scroll up. onStartNestedScroll accepts every nested scroll, so onNestedScroll sees each
 * scroll step. Hiding goes through FabHideListener, which leaves the button INVISIBLE so later
 * scrolls still reach it.
 */
package com.fennonor.firesword;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FABScrollBehaviour
    extends FloatingActionButton.Behavior {

  /**
   * The body is empty. CoordinatorLayout needs this (Context, AttributeSet) form when it creates a
   * behaviour named in a layout attribute.
   */
  public FABScrollBehaviour(Context context, AttributeSet attrs) {}

  // Accept every nested scroll so the FAB can react to it
  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                   View directTargetChild, View target, int nestedScrollAxes) {
    return true;
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                          dyUnconsumed);

    // Hide the FAB while scrolling down, show it again when scrolling up
    if(dyConsumed>0){
      if(child.getVisibility()==View.VISIBLE){
        child.hide(new FabHideListener(this));
      }
    }else if(dyConsumed<0){

        if(child.getVisibility()!=View.VISIBLE){
          child.show();
        }

    }
  }
}
