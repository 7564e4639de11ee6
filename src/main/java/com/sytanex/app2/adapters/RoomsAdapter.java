/*
 * Lists a unit's bedrooms, one row per entry of FullUnit.bedrooms, labelling each row with a
 * 1-based number and a single or double type. The array is the ArrayAdapter's backing data, while
 * getView reads each typology from the unit by position. Both the adapter and its inflater use the
 * application context instead of the one passed in.
 */
package com.sytanex.app2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytanex.app2.R;
import com.sytanex.app2.model.Bedroom;
import com.sytanex.app2.model.FullUnit;

public class RoomsAdapter extends ArrayAdapter<Bedroom> {
  private LayoutInflater inflater;
  private final FullUnit unit;

  public RoomsAdapter(Context context, FullUnit _unit) {
    super(context.getApplicationContext(), R.layout.element_single_room, _unit.bedrooms);
    inflater = LayoutInflater.from(context.getApplicationContext());
    unit = _unit;
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.element_single_room, null);
    }

    TextView roomNumber = (TextView)convertView.findViewById(R.id.room_number);
    // The room label is followed by position+1, so the first row, at position 0, shows number 1.
    roomNumber.setText(getContext().getString(R.string.room) + " " + (position+1));

    TextView roomType = (TextView)convertView.findViewById(R.id.room_type);
    // "double" shows the double type, any other typology the single one. A null typology throws.
    if (unit.bedrooms[position]!=null &&
            unit.bedrooms[position].typology.equals("double")) {
      roomType.setText(getContext().getString(R.string.double_type).toLowerCase());
    } else {
      roomType.setText(getContext().getString(R.string.single_lower));
    }

    return convertView;
  }
}
