/*
 * Shows a list of conversation rows split by street header rows in a RecyclerView. getItemViewType
 * maps ConversationData to type 1 and every other element to type 0, and onCreateViewHolder
 * inflates a header or conversation row to match. onBindViewHolder fills header rows with a
 * shortened street and an unread badge. For conversation rows it picks the other party against the
 * stored profile from DbManager, colours unread rows, loads the avatar with Glide over an initials
 * placeholder, formats the latest message day and month, and hides the divider before a header.
 * The shared SimpleDateFormat and the caller's list are reused across all binds.
 */
package com.sytanex.app2.adapters.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.sytanex.app2.R;
import com.sytanex.app2.db.DbManager;
import com.sytanex.app2.model.ConversationData;
import com.sytanex.app2.model.HeaderData;
import com.sytanex.app2.model.IConversation;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.model.User;
import com.sytanex.app2.ui.ConversationThreadActivity;
import com.sytanex.app2.util.AddressReducerUtil;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.NameSurnameUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ConversationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Parses timestamps of the form year-month-day, a literal T, then hour:minute:second, with no
     * zone or fraction. Any extra text after the seconds is ignored by parse, but a string that
     * does not start with this shape throws ParseException.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALY);

    private final Context context;
    /**
     * The caller's list is kept by reference, so getItem, getItemCount and each bind always read
     * its current contents.
     */
    private List<IConversation> conversations;
    private final LayoutInflater inflater;

    AddressReducerUtil addressReducerUtil;

    /**
     * These annotated fields are filled only by the companion injector's inject method; header
     * rows are actually bound through HeaderViewHolder's own fields.
     */
    @InjectView(R.id.street_message)
    TextView mStreetMessage;
    @InjectView(R.id.number_of_new_messages)
    TextView mNumberOfNewMessages;
    @InjectView(R.id.new_messages)
    RelativeLayout mNewMessages;
    @InjectView(R.id.header)
    RelativeLayout mHeader;
    private final DbManager dbManager;

    public ConversationsListAdapter(Context context, List<IConversation> conversations, DbManager dbManager)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.conversations = conversations;
        addressReducerUtil = new AddressReducerUtil();
        this.dbManager = dbManager;
    }

    public IConversation getItem(int position)
    {
        return conversations.get(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        IConversation element = conversations.get(position);
        // Any IConversation that is not ConversationData, HeaderData included, becomes type 0 and
        // gets a header row.
        return (element instanceof ConversationData) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 0 inflates the header layout; every other value inflates the conversation layout,
        // matching the 0/1 split in getItemViewType.
        return (viewType == 0) ? new HeaderViewHolder(inflater.inflate(R.layout.element_header_conversation, parent, false)) : new ConversationViewHolder(inflater.inflate(R.layout.element_message_in_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        IConversation element = conversations.get(position);
        // An element that is neither HeaderData nor ConversationData still receives a header
        // holder, but neither branch writes to it.
        if (element instanceof HeaderData)
        {
            HeaderData elementConverted = (HeaderData) element;
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.street.setText(addressReducerUtil.reduceAddress(elementConverted.getStreet()));
            int newMessages = elementConverted.getNumberOfMessages();
            // Only a positive count shows the badge, for example 3 shows "3"; zero or a negative
            // value hides the whole badge container.
            if (newMessages > 0)
            {
                holder.newMessages.setVisibility(View.VISIBLE);
                holder.numberNewMessages.setText(Integer.toString(newMessages));
            }
            else
            {
                holder.newMessages.setVisibility(View.GONE);
            }
        }
        else if (element instanceof ConversationData)
        {
            // The stored profile is read on every conversation bind; it may be null, and each
            // later profile check guards for that.
            final ProfileResult profileData = dbManager.getMyProfile();
            User user;
            final ConversationData elementConverted = (ConversationData) element;
            final ConversationViewHolder holder = (ConversationViewHolder) viewHolder;

            // The creator is shown when it exists and either no profile is stored or the profile
            // id differs from the creator id; otherwise the recipient is shown. For example, when
            // the profile id equals creator.id the row shows the recipient, the other party.
            if (elementConverted.creator != null && (elementConverted.creator == null ||
                                                     profileData == null ||
                                                     !profileData.id.equals(elementConverted.creator.id)))
            {
                user = elementConverted.creator;
            }
            else
            {
                user = elementConverted.recipient;
            }

            // The listener is replaced on every bind, so a recycled holder opens the conversation
            // now at this position, not the one it showed before.
            holder.mainFrame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ConversationThreadActivity.startActivity(context, elementConverted.id);
                }
            });
            // latest_message is dereferenced without a check here and below, so every
            // ConversationData must carry one.
            holder.mContent.setText(elementConverted.latest_message.body);

            // Diagnostic breadcrumbs go to Crashlytics only when the debug boolean resource is
            // false.
            if(!context.getApplicationContext().getResources().getBoolean(R.bool.debug))
            {
                if (profileData!=null)
                {
                    Crashlytics.log("Conversation profile" + profileData);
                }
                if (profileData != null && profileData.id != null)
                {
                    Crashlytics.log("Conversation profile id" + profileData.id);
                }
                if (elementConverted != null)
                {
                    Crashlytics.log("Conversation element converted" + elementConverted);
                }
                if (user != null)
                {
                    Crashlytics.log("Conversation element user" + user);
                }
            }

            // With no usable party, a blank User stands in so the name, colour and initials code
            // below has a non-null object to read.
            if (user == null)
            {
                user = new User();
                user.full_name = "";
            }
            holder.mUsername.setText(user.full_name);

            // A row is highlighted when whichever side matches the stored profile has a non-zero
            // unread count. For example, a profile id equal to recipient.id with recipient.unread
            // of 2 turns the content and name light blue; with no profile stored the row stays
            // dark grey.
            if ((elementConverted.creator != null &&
                 profileData!=null &&
                 profileData.id.equals(elementConverted.creator.id) &&
                 elementConverted.creator.unread != 0) ||
                (elementConverted.recipient != null &&
                 profileData != null &&
                 profileData.id.equals(elementConverted.recipient.id) &&
                 elementConverted.recipient.unread != 0))
            {
                holder.mContent.setTextColor(context.getResources().getColor(R.color.light_blue));
                holder.mUsername.setTextColor(context.getResources().getColor(R.color.light_blue));
            }
            else
            {
                holder.mContent.setTextColor(context.getResources().getColor(R.color.dark_grey));
                holder.mUsername.setTextColor(context.getResources().getColor(R.color.dark_grey));
            }

            // The initials placeholder is shown and the image hidden before any load, so a
            // recycled row never shows the previous user's picture while the new one is loading.
            NameSurnameUtil nameSurnameUtil = new NameSurnameUtil(user.full_name);
            String initials = nameSurnameUtil.getInitials();
            holder.mMissingUserImage.setText(initials);
            holder.mMissingUserImage.setVisibility(View.VISIBLE);
            holder.mUserImage.setVisibility(View.GONE);

            if (user.avatar != null)
            {
                // The listener only swaps visibility; returning false in both callbacks lets Glide
                // go on with its normal handling, placing the drawable on success.
                Glide.with(context).load(user.avatar).listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                    {
                        holder.mMissingUserImage.setVisibility(View.VISIBLE);
                        holder.mUserImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource)
                    {
                        holder.mMissingUserImage.setVisibility(View.GONE);
                        holder.mUserImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.mUserImage);
            }
            else
            {
                // Clearing cancels any pending load from a previous bind of this recycled holder,
                // so a late avatar cannot land on a row without one.
                Glide.clear(holder.mUserImage);
            }

            // The zone is set on the shared formatter before each parse, so the timestamp text is
            // read as local Rome time.
            format.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
            // The field is blanked first, so it stays empty when created_at is null or fails to
            // parse, instead of keeping a recycled row's date.
            holder.mDateField.setText("");

            if (elementConverted.latest_message.created_at != null)
            {
                Date date;
                try
                {
                    date = format.parse(elementConverted.latest_message.created_at);
                    String day = (String) DateFormat.format("dd", date); // 20
                    String month = (String) DateFormat.format("MMM", date); // Jun

                    holder.mDateField.setText(day + " " + month);
                }
                catch (ParseException e)
                {
                    DLog.d(e);
                }
            }
            // The divider is hidden only when the next element is a header. For the list [H, C, C,
            // H, C], position 2 hides it, while position 1 and the last position 4 show it.
            if (conversations.size() > position + 1)
            {
                IConversation nextElement = conversations.get(position + 1);
                if (nextElement instanceof HeaderData)
                {
                    holder.mDivider.setVisibility(View.GONE);
                }
                else
                {
                    holder.mDivider.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return conversations.size();
    }

    /**
     * Looks its three views up directly with findViewById rather than through injection; the ids
     * match the adapter's own annotated header fields.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {

        TextView street;
        TextView numberNewMessages;
        RelativeLayout newMessages;

        public HeaderViewHolder(View view)
        {
            super(view);
            street = (TextView) view.findViewById(R.id.street_message);
            numberNewMessages = (TextView) view.findViewById(R.id.number_of_new_messages);
            newMessages = (RelativeLayout) view.findViewById(R.id.new_messages);
        }
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor, which throws if any required
     * view is missing from the row layout.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.missing_user_image)
        TextView mMissingUserImage;
        @InjectView(R.id.user_image)
        CircleImageView mUserImage;
        @InjectView(R.id.icon_layout)
        RelativeLayout mIconLayout;
        @InjectView(R.id.username)
        TextView mUsername;
        @InjectView(R.id.username_container)
        LinearLayout mUsernameContainer;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.date_field)
        TextView   mDateField;
        @InjectView(R.id.date_container)
        LinearLayout mDateContainer;
        @InjectView(R.id.main_frame)
        FrameLayout mainFrame;
        @InjectView(R.id.divider)
        View mDivider;

        public ConversationViewHolder(View view)
        {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
