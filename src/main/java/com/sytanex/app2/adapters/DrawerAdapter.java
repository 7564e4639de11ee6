package com.sytanex.app2.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.model.DrawerElement;

import java.util.ArrayList;

/**
 * Drawer rows: title in textViewResourceId, icon in R.id.icon, badge in R.id.number.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerElement> {

  public DrawerAdapter(Context context, int resource, int textViewResourceId, ArrayList<DrawerElement> elements) {
    super(context, resource, textViewResourceId, elements);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The superclass inflates or recycles the row; its toString text is replaced below.
    View view = super.getView(position, convertView, parent);
    DrawerElement element = getItem(position);

    TextView title = (TextView) view.findViewById(R.id.text);
    title.setText(element.getTitle());
    title.setTextColor(element.getTextColor());

    ((ImageView) view.findViewById(R.id.icon)).setImageResource(element.getIcon());

    TextView number = (TextView) view.findViewById(R.id.number);
    number.setText(String.valueOf(element.getNumber()));
    number.setVisibility(element.getNumber() == 0 ? View.GONE : View.VISIBLE);
    return view;
  }
}
