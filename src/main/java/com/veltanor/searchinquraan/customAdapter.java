/*
 * Binds a list of itemClass entries to item_list rows, each showing the entry's sura title and aya
 * number. getView reuses the recycled row when one is passed in and inflates a new row otherwise.
 */
package com.veltanor.searchinquraan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class customAdapter extends ArrayAdapter {

    public customAdapter(@NonNull Context context, @NonNull ArrayList<itemClass> objects) {
        // The resource id 0 given to the parent is not used by getView below, which inflates its
        // own layout.
        super(context, 0,objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        itemClass item= (itemClass) getItem(position);
        if(convertView==null)
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_list,parent,false);

        ((TextView)convertView.findViewById(R.id.txtSuraName)).setText(item.getSuraNamr());
       ((TextView)convertView.findViewById(R.id.txtAyaNo)).setText(item.getAyaNo());

        return convertView;
    }
}
