/*
 * Shows saved searches, each a JSONObject, as swipeable rows in a RecyclerView. onBindViewHolder
 * fills the name, builds filter views through FilterElementsInflater, shows a positive counter
 * badge and loads a thumbnail with a placeholder fallback. Edit, delete and row click listeners
 * are attached only if they were set before binding, and each view carries its JSONObject as tag.
 * Toggling the option checkbox slides the row content sideways through openOrCloseElement to
 * reveal or hide the edit and delete buttons.
 */
package com.sytanex.app2.adapters.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.sytanex.app2.R;
import com.sytanex.app2.ui.BaseFragmentActivity;
import com.sytanex.app2.util.FilterElementsInflater;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The caller's list is held by reference and is the only data source for binding and counting.
     */
    private final List<JSONObject> listData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * These optional listeners are read at bind time, so they must be set before rows are bound to
     * reach them.
     */
    private View.OnClickListener updateElementListener;
    private View.OnClickListener removeElementListener;

    private View.OnClickListener elementListener;
    FilterElementsInflater filterElementsInflater;

    public ResearchesListAdapter(Context context, List<JSONObject> _listData)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = _listData;
        filterElementsInflater = new FilterElementsInflater();
    }

    public JSONObject getItem(int position)
    {
        return listData.get(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(inflater.inflate(R.layout.element_researches, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        JSONObject element = listData.get(position);

        // getString throws JSONException when "name" is absent; the rest of this block (filters,
        // toggle, counter, icon) is then skipped, but the button wiring below still runs.
        try
        {
            itemHolder.mTitle.setText(element.getString("name"));
            // The context is cast to BaseFragmentActivity, so the adapter must be created with
            // such an activity.
            filterElementsInflater.buildFilters((BaseFragmentActivity) context, element, itemHolder.mContent);
            // Any change of the checkbox, checked or not, flips the row between open and closed.
            itemHolder.mOptionButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    openOrCloseElement(itemHolder.mMainContent, itemHolder.mEditButton, itemHolder.mDeleteButton);
                }
            });

            // optInt gives 0 for a missing or non-numeric counter, which hides the badge; for
            // example 4 shows "4".
            int counter = element.optInt("counter");
            TextView number = itemHolder.mNumber;
            if (counter > 0)
            {
                number.setVisibility(View.VISIBLE);
                number.setText(Integer.toString(counter));
            }
            else
            {
                number.setVisibility(View.GONE);
            }

            ImageView imageMap = itemHolder.mIcon;
            // A missing thumbnail yields a null model, and Glide then shows the fallback
            // placeholder.
            String mapEndpoint = element.optString("thumbnail_400", null);
            Glide.with(context).load(mapEndpoint).fallback(R.drawable.ic_placeholder_ricerca).into(imageMap);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        Button removeButton = itemHolder.mDeleteButton;
        Button editButton = itemHolder.mEditButton;

        // The element is stored as the view's tag so one shared listener can tell which search was
        // clicked.
        if (removeElementListener != null)
        {
            removeButton.setTag(element);
            removeButton.setOnClickListener(removeElementListener);
        }
        if (updateElementListener != null)
        {
            editButton.setTag(element);
            editButton.setOnClickListener(updateElementListener);
        }

        ViewGroup content = itemHolder.mMainContent;
        if (elementListener != null)
        {
            content.setTag(element);
            content.setOnClickListener(elementListener);
        }
    }

    /**
     * Toggles between two positions. At exactly 0 the content slides left by the modify-bar
     * dimension; any other value, even mid-animation, sends it back to 0. For a 120-pixel bar: 0
     * goes to -120, and -120 goes back to 0.
     */
    private void openOrCloseElement(ViewGroup content, View editButton, View deleteButton)
    {
        float modifyBar = context.getResources().getDimension(R.dimen.search_element_modify_bar);
        float translation;
        if (content.getTranslationX() == 0)
        {
            translation = -modifyBar;
        }
        else
        {
            translation = 0;
        }

        // Both buttons become visible on open and on close alike; they are uncovered or hidden
        // only by the content sliding over them.
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        content.animate().translationX(translation).start();
    }

    @Override
    public int getItemCount()
    {
        return listData.size();
    }

    public View.OnClickListener getUpdateElementListener()
    {
        return updateElementListener;
    }

    public void setUpdateElementListener(View.OnClickListener updateElementListener)
    {
        this.updateElementListener = updateElementListener;
    }

    public View.OnClickListener getRemoveElementListener()
    {
        return removeElementListener;
    }

    public void setRemoveElementListener(View.OnClickListener removeElementListener)
    {
        this.removeElementListener = removeElementListener;
    }

    public View.OnClickListener getElementListener()
    {
        return elementListener;
    }

    public void setElementListener(View.OnClickListener elementListener)
    {
        this.elementListener = elementListener;
    }

    public void destroy()
    {
        context = null;
    }

    /**
     * ButterKnife.inject in the constructor fills these fields and throws if the row layout lacks
     * any of the ids.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.edit_button)
        Button mEditButton;
        @InjectView(R.id.delete_button)
        Button mDeleteButton;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.number)
        TextView mNumber;
        @InjectView(R.id.content)
        LinearLayout mContent;
        @InjectView(R.id.option_button)
        CheckBox   mOptionButton;
        @InjectView(R.id.main_content)
        LinearLayout mMainContent;

        public ItemViewHolder(View view)
        {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
