/*
 * Forwards each list item click to the activity's handleItemClick together with the map and list
 * captured at construction, passing only the clicked position and ignoring the view and row id.
 */
package com.fennonor.firesword.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final CountryActivity activity;
  final Map map;
  final ArrayList list;

  ItemClickListener(final CountryActivity activity, final Map map, final ArrayList list) {
    this.activity = activity;
    this.map = map;
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    this.activity.handleItemClick(this.map,this.list,position);
  }
}
