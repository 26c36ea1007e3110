/*
 * Feeds a ListView with chat messages. getItemViewType sorts each message by sender and type,
 * getView inflates a layout and caches a holder for it, and the bind step then fills the holder by
 * messageType. The adapter works on the very list passed to its constructor, so updateMessages and
 * addMessage also change the caller's list, and each ends with notifyDataSetChanged. Picture
 * messages look up their bitmap by the message text and draw it through a mask chosen by sender,
 * and every row shows the signed-in user's avatar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.components.feedbacklistview.view.GifTextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Chat list with layouts chosen by sender and message type. getItemViewType yields 0 to 5, or -1
 * for anything else. getView inflates the picture layouts for types 1 and 4 and a text layout for
 * every other type.
 */
@SuppressLint("NewApi")
public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Matches bracketed tokens such as "[smile]": the shortest run of non-space characters between
     * "[" and "]", with the inner text as group 1.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(\\S+?)\\]");
    /**
     * Public and shared with the caller; a change made outside the adapter reaches the screen only
     * after notifyDataSetChanged.
     */
    public List<ChatMessage> messages;

    private Context context;
    private LayoutInflater inflater;

    public ChatMessageAdapter(Context ctx, List<ChatMessage> list) {
        this.context = ctx;
        this.messages = list;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Picture layouts add the photo view to the common ids.
     */
    private static void initImageHolder(ImageHolder holder, View view) {
        initBaseHolder(holder, view);
        holder.photo = (ImageView) view.findViewById(R.id.iv_chart_item_photo);
    }

    /**
     * Every chat layout must contain these ids. findViewById returns null for any id that is
     * absent.
     */
    private static void initBaseHolder(BaseHolder holder, View view) {
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.time = (TextView) view.findViewById(R.id.datetime);
        holder.layout = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
        holder.progress = (ProgressBar) view.findViewById(R.id.progressBar1);
        holder.messageLayout = (FrameLayout) view.findViewById(R.id.message_layout);
    }

    /**
     * Every message shows the same avatar: the current image from prefs as a file URI, or else a
     * fixed resource URI.
     */
    private static void bindBaseHolder(BaseHolder holder, ChatMessage chatMessage) {
        // Runs on every bind, so a recycled row never keeps the previous message's time or avatar.
        holder.time.setText(TimeFormatter.formatTimestamp(chatMessage.date));
        holder.time.setVisibility(View.VISIBLE);
        // The prefs are read for each bound row, so a new avatar shows as soon as the rows are
        // redrawn.
        String currentImage = PrefsProvider.getAppPrefs().getQqLoginPhoto();
        if (!TextUtils.isEmpty(currentImage)) {
            Uri uri = Uri.parse("file://" + currentImage);
            holder.icon.setImageURI(uri);
        } else {
            Uri uri = Uri.parse("res:///2130903230"); //图标
            holder.icon.setImageURI(uri);
        }
        holder.progress.setVisibility(View.GONE);
        holder.progress.setProgress(50);
        holder.time.setVisibility(View.VISIBLE);
    }

    /**
     * Text layouts add a GifTextView, which receives the message text through insertGif.
     */
    private static void initTextHolder(TextHolder holder, View view) {
        initBaseHolder(holder, view);
        holder.textView = (GifTextView) view.findViewById(R.id.textView2);
    }

    /**
     * Appends rather than replaces. An empty list still triggers a refresh, and a null list
     * throws.
     */
    public final void updateMessages(List<ChatMessage> list) {
        Log.e("Ravi", "Adapter--upDateMsgByList" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                this.messages.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public final void addMessage(ChatMessage chatMessage) {
        Log.e("Ravi", "Adapter--upDateMsg" + chatMessage.message);
        this.messages.add(chatMessage);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Messages of type 1, 2 and 4 map to 0, 1 and 2 when mine, and to 3, 4 and 5 when incoming.
     * Out-of-range positions, null entries and other types give -1.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = -1;
        try {
            // A negative position makes get throw, and the catch turns that into -1, the same as a
            // position past the end.
            if (position >= this.messages.size()) {
                return type;
            }
            ChatMessage message = this.messages.get(position);
            if (message == null) {
                return type;
            }
            boolean incoming = message.isCome;
            int messageType = message.messageType;
            // Example: an incoming picture (messageType 2) gives 4, while an incoming messageType
            // 3 matches no case and stays -1.
            if (incoming) {
                switch (messageType) {
                    case 1:
                        type = 3;
                        break;
                    case 2:
                        type = 4;
                        break;
                    case 4:
                        type = 5;
                }
            } else {
                switch (messageType) {
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = 1;
                        break;
                    case 4:
                        type = 2;
                }
            }
        } catch (Exception e) {
            Log.e("fff", e.getMessage());
            type = -1;
        }
        return type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // -1 and any other unlisted type fall to the default branch and use the mine-side text
        // layout.
        int viewType = this.getItemViewType(position);
        BaseHolder holder;
        // A holder is built only for a fresh view. A recycled view brings its holder back through
        // its tag, because ListView hands back only a view of the same type.
        if (convertView == null && this.inflater != null) {
            holder = new BaseHolder();
            // Example: view type 1 (my picture) inflates zf_chat_mine_image_message_item with an
            // ImageHolder, and view types 0, 2, 3 and 5 all get TextHolders.
            switch (viewType) {
                case 0:
                case 2:
                default:
                    convertView = this.inflater.inflate(R.layout.zf_chat_mine_text_message_item, viewGroup, false);
                    holder = new TextHolder();
                    // Stored as the tag, so a recycled copy of this view gets the same holder
                    // back.
                    convertView.setTag(holder);
                    initTextHolder((TextHolder) holder, convertView);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.zf_chat_mine_image_message_item, viewGroup, false);
                    holder = new ImageHolder();
                    convertView.setTag(holder);
                    initImageHolder((ImageHolder) holder, convertView);
                    break;
                case 3:
                case 5:
                    convertView = this.inflater.inflate(R.layout.zf_chat_other_text_message_item, viewGroup, false);
                    holder = new TextHolder();
                    convertView.setTag(holder);
                    initTextHolder((TextHolder) holder, convertView);
                    break;
                case 4:
                    convertView = this.inflater.inflate(R.layout.zf_chat_other_image_message_item, viewGroup, false);
                    holder = new ImageHolder();
                    convertView.setTag(holder);
                    initImageHolder((ImageHolder) holder, convertView);
            }
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        // Binding goes by messageType, which must agree with the holder built from the view type.
        // Type 2 needs an ImageHolder; every other type is shown as text in a TextHolder.
        ChatMessage chatMessage = this.messages.get(position);
        if (chatMessage != null) {
            int messageType = chatMessage.messageType;
            // Example: my text (messageType 1) has view type 0 and a TextHolder, and my picture
            // (messageType 2) has view type 1 and an ImageHolder, so each cast here matches the
            // holder built above.
            if (messageType != 2) {
                TextHolder textHolder = (TextHolder) holder;
                bindBaseHolder(textHolder, chatMessage);
                textHolder.textView.insertGif(chatMessage.message + " ");
            } else if (messageType == 2) {
                ImageHolder imageHolder = (ImageHolder) holder;
                bindBaseHolder(imageHolder, chatMessage);
                if (chatMessage.message != null) {
                    // The message content doubles as the cache key for the bitmap.
                    Bitmap bitmap = BitmapLruCache.getInstance().getBitmap(chatMessage.message);

                    Bitmap masked;
                    // My pictures use one mask drawable and incoming ones another, picked by
                    // isCome.
                    if (!chatMessage.isCome) {
                        masked = BitmapMasker.getInstance(this.context).maskWithResource(bitmap, R.drawable.zf_mine_image_default_bk);
                    } else {
                        masked = BitmapMasker.getInstance(this.context).maskWithResource(bitmap, R.drawable.balloon_r);
                    }

                    // When masking yields null, the photo view is left unchanged.
                    if (masked != null) {
                        // The masked image fills its frame.
                        imageHolder.photo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        imageHolder.photo.setImageBitmap(masked);
                    }

                    // The message frame is shown only when the picture message has content; a null
                    // message hides it.
                    imageHolder.messageLayout.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.messageLayout.setVisibility(View.GONE);
                }

                imageHolder.layout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * ListView requires every value from getItemViewType to be below this count. The types used
     * here go up to 5.
     */
    @Override
    public final int getViewTypeCount() {
        return 9;
    }
}
