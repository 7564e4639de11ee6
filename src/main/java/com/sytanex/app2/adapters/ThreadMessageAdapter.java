/*
 * Renders a conversation's messages as chat rows: a message whose user_id differs from the
 * signed-in profile's id goes on the left, the user's own messages on the right. Glide requests
 * for the creator's and recipient's avatars are built once in the constructor and reused on every
 * row; a participant with no avatar gets initials from their full name instead. Each creation time
 * is parsed as Europe/Rome time and fed into the received or sent string format, and a message
 * with uploads shows the first upload's medium image.
 */
package com.sytanex.app2.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.sytanex.app2.R;
import com.sytanex.app2.model.Message;
import com.sytanex.app2.model.ProfileResult;
import com.sytanex.app2.model.SingleConversationData;
import com.sytanex.app2.model.User;
import com.sytanex.app2.util.DLog;
import com.sytanex.app2.util.NameSurnameUtil;
import com.sytanex.app2.util.PixelUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ThreadMessageAdapter extends ArrayAdapter<Message> {
  private LayoutInflater inflater;
  private final SingleConversationData data;
  private final ArrayList<Message> dataList;
  /**
   * Built once and reused on every row; each stays null when its participant or avatar address is
   * missing.
   */
  private DrawableRequestBuilder<String> creatorAvatar = null;
  private DrawableRequestBuilder<String> recipientAvatar = null;
  private final ProfileResult profileResult;
  PixelUtil pixelUtil;

  public ThreadMessageAdapter(Context context, int resourceId, SingleConversationData _data, ArrayList<Message> _dataList, ProfileResult profileResult) {
    super(context, resourceId, _dataList);
    inflater = LayoutInflater.from(context);
    data = _data;
    dataList = _dataList;
    this.profileResult = profileResult;
    pixelUtil = new PixelUtil();

    if (data.creator!=null && data.creator.avatar!=null) {
      // Requests are tied to the application context, so Glide does not pause or clear them with
      // the activity's lifecycle.
      creatorAvatar = Glide.with(context.getApplicationContext())
              .load(data.creator.avatar)
              .placeholder(R.drawable.ic_profile_user)
              .error(R.drawable.ic_profile_user);
    }

    if (data.recipient!=null && data.recipient.avatar!=null) {
      recipientAvatar = Glide.with(context.getApplicationContext())
              .load(data.recipient.avatar)
              .placeholder(R.drawable.ic_profile_user)
              .error(R.drawable.ic_profile_user);
    }
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.element_thread_message, null);
    }

    Message message = dataList.get(position);

    TextView content = (TextView)convertView.findViewById(R.id.content);
    content.setText(message.body);

    // Parsing date
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
    TextView dateField = (TextView)convertView.findViewById(R.id.date_field);
    // After parsing, holds two format arguments: day plus month, e.g. "05 Mar", and hour:minute,
    // e.g. "14:07"; both stay empty when the time does not parse.
    String[] dateParsed = {"", ""};
    try {
      Date date = simpleDateFormat.parse(message.created_at);
      String day = (String) DateFormat.format("dd", date);
      String month = (String)DateFormat.format("MMM", date);
      String minutes = (String)DateFormat.format("mm", date);
      String hours = (String)DateFormat.format("HH", date);
      dateParsed = new String[2];
      dateParsed[0] = day + " " + month;
      dateParsed[1] = hours + ":" + minutes;
    } catch (ParseException e) {
      // On a parse failure both date arguments stay empty strings, so the format still gets two
      // values.
      DLog.d(e);
    }

    ImageView leftIcon = (ImageView)convertView.findViewById(R.id.left_icon);
    ImageView rightIcon = (ImageView)convertView.findViewById(R.id.right_icon);
    TextView leftIconMissing = (TextView)convertView.findViewById(R.id.missing_user_image_left);
    TextView rightIconMissing = (TextView)convertView.findViewById(R.id.missing_user_image_right);
    LinearLayout containerContent = (LinearLayout)convertView.findViewById(R.id.container_content);
    LinearLayout dateLayout = (LinearLayout)convertView.findViewById(R.id.date_layout);

    ImageView avatarView;
    TextView avatarMissingView;

    // Messages from others are shown on the left, our own on the right
    if (!profileResult.id.equals(message.user_id)) {
      avatarView = leftIcon;
      avatarMissingView = leftIconMissing;
      leftIcon.setVisibility(View.VISIBLE);
      // Both the image and the initials view are shown here; the avatar step below hides whichever
      // one does not apply.
      leftIconMissing.setVisibility(View.VISIBLE);
      rightIcon.setVisibility(View.GONE);
      rightIconMissing.setVisibility(View.GONE);
      convertView.findViewById(R.id.layout_right).setVisibility(View.GONE);
      convertView.findViewById(R.id.layout_left).setVisibility(View.VISIBLE);
      containerContent.setBackgroundResource(R.drawable.bg_item_messages_left_user);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      params.gravity = Gravity.LEFT;

      // The String[] is passed as the varargs array, so the format's first and second placeholders
      // get the day-month text and hour:minute.
      dateField.setText(String.format(getContext().getString(R.string.get_at), dateParsed));

      // Both sides keep LEFT gravity and differ only in margin: received rows indent the date
      // 100dp, sent rows 15dp.
      params.leftMargin = pixelUtil.dpToPx(100, getContext());
      dateLayout.setLayoutParams(params);
    } else {
      avatarView = rightIcon;
      avatarMissingView = rightIconMissing;
      leftIcon.setVisibility(View.GONE);
      leftIconMissing.setVisibility(View.GONE);
      rightIcon.setVisibility(View.VISIBLE);
      rightIconMissing.setVisibility(View.VISIBLE);
      convertView.findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
      convertView.findViewById(R.id.layout_left).setVisibility(View.GONE);
      containerContent.setBackgroundResource(R.drawable.bg_item_messages_right_user);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      dateField.setText(String.format(getContext().getString(R.string.send_at), dateParsed));

      params.gravity = Gravity.LEFT;

      params.leftMargin = pixelUtil.dpToPx(15, getContext());
      dateLayout.setLayoutParams(params);
    }

    boolean needToApplyAvatar = false;
    User userForAvatar = null;

    // Which avatar is shown depends on the message author, not the side: the creator's when
    // user_id matches the creator id, otherwise the recipient's. The side chosen above only
    // decides which views receive it.
    if (message.user_id.equals(data.creator.id)) {
      if (data.creator.avatar!=null) {
        if (creatorAvatar!=null) {
          creatorAvatar.into(avatarView);
        }

        avatarMissingView.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
      } else {
        needToApplyAvatar = true;
        userForAvatar = data.creator;
      }
    } else {
      if (data.recipient.avatar!=null) {
        if (recipientAvatar != null) {
          recipientAvatar.into(avatarView);
        }
        avatarMissingView.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
      } else {
        needToApplyAvatar = true;
        userForAvatar = data.recipient;
      }
    }

    if (needToApplyAvatar) {
      NameSurnameUtil nameSurnameUtil = new NameSurnameUtil(userForAvatar.full_name);

      nameSurnameUtil.getName();
      nameSurnameUtil.getSurname();

      // The initials come from the author's full_name and replace the image view when no avatar
      // address exists.
      String initials = nameSurnameUtil.getInitials();

      avatarMissingView.setText(initials);
      avatarMissingView.setVisibility(View.VISIBLE);
      avatarView.setVisibility(View.GONE);
    }

    // Attach an image if present
    ImageView imageUploaded = (ImageView)convertView.findViewById(R.id.image_uploaded);
    if (message.uploads!=null && message.uploads.length!=0) {
      // Only the first upload is shown, loaded at medium size into the row's image view.
      Glide.with(getContext()).load(message.uploads[0].medium).into(imageUploaded);
    } else {
      // Clearing cancels any pending load and empties the view, so a recycled row does not show
      // another message's image.
      Glide.clear(imageUploaded);
    }

    return convertView;
  }
}
