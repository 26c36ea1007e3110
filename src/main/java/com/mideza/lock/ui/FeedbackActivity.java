/*
 * Runs a feedback chat screen: stored messages are read from a SQLite table into a pull-to-refresh
 * list, and the user sends text feedback either from the bottom input or from a dialog that can
 * also attach gallery pictures. Each send uploads the text (and picked image files) through the
 * device uploader with an UploadCallback, appends a ChatMessage to the adapter, and writes it to
 * both MessageDao and messageStore. Picking an image spans three callbacks: onActivityResult
 * stores the path in picPath, then onResume decodes a reduced bitmap into imageItem and appends
 * the path to imageUrlList. uploadHandler reacts to a result message by counting the feedback in
 * pointsPrefs.
 */
package com.mideza.lock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.components.DialogFactory;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.components.TitleBar.TitleClickListener;
import com.mideza.lock.components.feedbacklistview.MsgListView;
import com.mideza.lock.components.feedbacklistview.MsgListView.IXListViewListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import unnamed.ChatMessageAdapter;
import unnamed.ChatEntry;
import unnamed.ChatMessage;
import unnamed.DatabaseHolder;
import unnamed.DeviceInfo;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.MessageDao;
import unnamed.NetworkUtils;
import unnamed.PointsPrefs;
import unnamed.PrefsProvider;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import unnamed.UploadIdentity;

public class FeedbackActivity extends BaseActivity implements
		OnClickListener, OnTouchListener, IXListViewListener{
	/**
	 * Message type written for text entries; sendImageMessages writes type 2 for picture entries.
	 */
	private final int type = 1;
	EditText messageInput;
	private Button sendButton;
	ChatMessageAdapter adapter;
	/**
	 * Static, so the page count is shared by every instance of this screen; loadMessages reads
	 * (pageNum + 1) * 10 rows.
	 */
	public static int pageNum = 0;

	/**
	 * Put in place of empty sender names by loadMessages, and used as the sender of saved text
	 * entries.
	 */
	public static String defaultSender = "艾薇儿";

	public static int defaultVoiceTime = 0;
	/**
	 * Read from the "setfromlock" extra; when true, onDestroy posts message 1040 to the
	 * EventDispatcher handler.
	 */
	private boolean fromLock = false;

	Context context;
	
	MessageDao messageDao;
	
	MsgListView listView;
	View emptyView;
	
	DatabaseHolder messageStore;
	private DatabaseHolder activityHelper;
	
	private WindowManager.LayoutParams windowParams;
	private InputMethodManager inputManager;
	
	private Bitmap cachedBitmap;
	
	//意见反馈
	private ImageView addImageButton;
	private List<String> imagePaths;
	private GridView imageGrid;
	/**
	 * Hands the picked file path from onActivityResult to the following onResume. Leaving for the
	 * picker runs onPause first, which clears any stale value, and onResume nulls it again after
	 * use.
	 */
	private String picPath;
	private Bitmap addImageBitmap;
	/**
	 * Grid rows for the dialog, each mapping "itemImage" to a Bitmap. New pictures are inserted at
	 * index 0, so they appear newest first and the add tile stays last.
	 */
	ArrayList<HashMap<String, Object>> imageItem;
	SimpleAdapter saImageItems;
	DialogFactory feedbackDialog;
	private UploadCallback uploadCallback;
	/**
	 * Picked file paths in pick order, oldest first, so grid position p maps to index size - 1 - p
	 * here.
	 */
	ArrayList<String> imageUrlList;

	PointsPrefs pointsPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_layout);

		windowParams = getWindow().getAttributes();
		fromLock = getIntent().getBooleanExtra("setfromlock", false);

		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		context = this;
		pointsPrefs = PrefsProvider.getPointsPrefs();

		emptyView = findViewById(R.id.ll_mode_no_content);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_user_answer);
		titleBar.setOnTitleClickListener(new TitleClickListener() {

			@Override
			public void onRightClicked(View clickedView, View titleBarView) {
			}

			@Override
			public void onRight2Clicked(View clickedView, View titleBarView) {
			}

			@Override
			public void onLeftClicked(View clickedView, View titleBarView) {
				finish();
			}
		});

		sendButton = (Button) findViewById(R.id.btn_feed_send);
		addImageButton = (ImageView) findViewById(R.id.iv_user_feedback);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		imageUrlList = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		addImageButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		imageItem = new ArrayList<HashMap<String,Object>>();
		
		messageDao = new MessageDao(this);
		messageStore = new DatabaseHolder(this);
		activityHelper = new DatabaseHolder(this);
		
		List<ChatMessage> messages = loadMessages();
		
		// The placeholder is visible unless stored messages exist.
		if (messages.size() > 0) {
			emptyView.setVisibility(View.GONE);
		
		}
		
		adapter = new ChatMessageAdapter(this, messages);
		listView = (MsgListView) findViewById(R.id.msg_listView);
		listView.setOnTouchListener(this);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Scrolls to the newest message, which is last because loadMessages returns rows oldest
		// first.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageItem.clear();
		imageUrlList.clear();
		if (fromLock) {
            EventDispatcher.getInstance(this).handler.sendEmptyMessage(1040);
		}
		if(cachedBitmap != null) {
			cachedBitmap.recycle();
			System.gc();
			cachedBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		picPath = null;
	}
	
	// 刷新页面
	@Override
	public void onRefresh() {
		// Each pull grows the window by 10 rows, and the whole list is reloaded rather than
		// appended to.
		pageNum++;
		List<ChatMessage> messages = loadMessages();
		int preCount = adapter.getCount();
		adapter.messages = messages;
		adapter.notifyDataSetChanged();
		listView.stopRefresh();
		// Keeps the user near where they were: the difference in counts is the number of older
		// rows added above. For example, going from 10 to 20 rows selects row 9, the last of the
		// newly loaded rows.
		listView.setSelection(adapter.getCount() - preCount - 1);
		Logger.logInfo("MsgPagerNum = " + pageNum + ", adapter.getCount() = " + adapter.getCount());
	}
	

	@Override
	public void onLoadMore() {

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()) {
			case R.id.msg_listView:
				inputManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
				break;
			case R.id.et_sendmessage:
				inputManager.showSoftInput(messageInput,0);
				break;
			case R.id.btn_feed_send:
				inputManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
				break;
			default:
				break;
		}
		// Returning false lets the list scroll and the field take focus as usual.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String input;
		switch(v.getId()) {
		case R.id.iv_user_feedback:
			// Repeated fast taps are ignored, so a second dialog is not stacked on the first.
			if (DeviceUtils.isRapidClick()) {
				break;
			}
			// The dialog starts with whatever was typed in the bottom field; that field is cleared
			// after the dialog is shown.
			final String inputText = messageInput.getText().toString();
			feedbackDialog = new DialogFactory(this, "锁锁提示");
			LayoutInflater inflater = LayoutInflater.from(this);
		    View view = inflater.inflate(R.layout.feedback_dialog_layout, null);
		    imageGrid = (GridView) view.findViewById(R.id.dialog_gridView);
			final EditText dialogInput = (EditText) view.findViewById(R.id.dialog_edittext);  

			dialogInput.setText(inputText);
			feedbackDialog.addView(view);
			addImageBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.gridview_addpic); 
			
			HashMap<String, Object> map = new HashMap<String, Object>();  
			map.put("itemImage", addImageBitmap);
			// The add tile goes in when the dialog opens; the grid is cleared on cancel, back and
			// send, so it is normally the only row at this point.
			imageItem.add(0, map);  
			saImageItems = new SimpleAdapter(this, imageItem,  
					R.layout.add_image_gridview_item_layout,  
					new String[] { "itemImage"},  
					new int[] { R.id.imageView1,});

			saImageItems.getCount();
			// SimpleAdapter binds an ImageView only from an Integer resource or a string, so
			// Bitmaps need this binder. Returning false falls back to the default binding.
			saImageItems.setViewBinder(new ViewBinder() {
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					if( (view instanceof ImageView) && (data instanceof Bitmap) ) {
						ImageView iv = (ImageView) view;
						Bitmap bm = (Bitmap) data;
						iv.setImageBitmap(bm);	
						return true;
					}
					return false;
				}
			});
			
			imageGrid.setAdapter(saImageItems);
			
			imageGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Distance from the end of the grid; the add tile is last, so 1 selects
					// it, e.g. size 2 and position 1.
					int fromEnd = imageItem.size() - position;
					Logger.logErrorText("Marlow", "i----" + fromEnd);
					Logger.logErrorText("Marlow", "position----" + position);
					// Four rows means three pictures plus the add tile at position 3, so no picker
					// is launched and at most three pictures can be attached.
					if(imageItem.size() == 4){
						if(position == 3){
							ToastUtils.show(getString(R.string.user_feedback_add_msg_max));
						}else{
							showDeleteDialog(position);
						}
					}else {
						if(fromEnd == 0 || fromEnd == 1){
							ToastUtils.show(getString(R.string.user_feedback_add_msg));
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
							// Request code 1 is the one onActivityResult accepts.
							startActivityForResult(intent, 1);
						}else {
							showDeleteDialog(position);
						}
					}
				}
			});
			feedbackDialog.setButtonText(R.id.btn_left, "取消");
			feedbackDialog.setButtonText(R.id.btn_middle, "发送");
			feedbackDialog.setButtonOnClickListener(R.id.btn_middle, new OnClickListener(){
				@Override
				public void onClick(View button) {
					
					String text = dialogInput.getText().toString();
					Logger.logErrorText("Marlow", "反馈信息---" + text);
					// An empty text blocks the whole send, including any attached pictures.
					if (text != null && !text.equals("")) {
						if (NetworkUtils.isConnected(FeedbackActivity.this)) {
						// The picked paths are uploaded as files here, before imageUrlList is
						// cleared below.
						uploadFeedback(imageUrlList,dialogInput.getText().toString());
						ChatMessage message = new ChatMessage(type, "",
								System.currentTimeMillis(), text, 0, false, 0, 0);
						adapter.addMessage(message);

						listView.setSelection(adapter.getCount() - 1);
						messageDao.insertMessage("", message);

						messageInput.setText("");

						emptyView.setVisibility(View.GONE);

						ChatEntry entry = new ChatEntry(type, "", defaultVoiceTime,
								defaultSender, text, System.currentTimeMillis());
						messageStore.saveEntry(entry);
						
						dialogInput.setText("");
						feedbackDialog.dismiss();
						if (imageItem.size() > 0) {
							emptyView.setVisibility(View.GONE);
						}
						// This also removes the add tile; the next dialog opening adds it again.
						imageItem.clear();		
						saImageItems.notifyDataSetChanged();
						Logger.logErrorText("Marlow", "imageUrlList--" + imageUrlList.size());
						// sendImageMessages reads imageUrlList, so it must run before the clear on
						// the next line.
						if (imageUrlList.size() > 0) {
						    sendImageMessages();
						}
						imageUrlList.clear();
						}else{
							Toast.makeText(FeedbackActivity.this, getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(context, "请输入反馈信息", Toast.LENGTH_SHORT).show();
					}
				}
			});
			feedbackDialog.setButtonOnClickListener(R.id.btn_left, new OnClickListener(){
				@Override
				public void onClick(View button) {
					imageItem.clear();
					imageUrlList.clear();
					saImageItems.notifyDataSetChanged();
					dialogInput.setText("");
					if(feedbackDialog.isShowing()){
						feedbackDialog.dismiss();
					}
				}
			});
			feedbackDialog.show();
			feedbackDialog.setOnKeyListener(new OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// A repeat count of 0 makes a held key act once. Returning false still lets
					// the dialog handle Back itself.
					if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						imageItem.clear();	
						imageUrlList.clear();
						saImageItems.notifyDataSetChanged();
						dialogInput.setText("");
						dialog.dismiss();
					}
					return false;
				}
			});
	     
			messageInput.setText("");
			break;
		case R.id.btn_feed_send:
			input = messageInput.getText().toString();
			if (input != null && !input.equals("")) {
				if (NetworkUtils.isConnected(FeedbackActivity.this)) {
					// A null list leaves files null, so only the text is uploaded.
					uploadFeedback(null,input);
					ChatMessage message = new ChatMessage(type, "",
							System.currentTimeMillis(), input, 0, false, 0, 0);
					adapter.addMessage(message);

					listView.setSelection(adapter.getCount() - 1);
					messageDao.insertMessage("", message);

					messageInput.setText("");

					emptyView.setVisibility(View.GONE);

					ChatEntry entry = new ChatEntry(type, "", defaultVoiceTime,
							defaultSender, input, System.currentTimeMillis());
					messageStore.saveEntry(entry);
				}else{
					Toast.makeText(this, getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(context, "请输入反馈信息", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	

	
	// 读取最近 (pageNum + 1) * 10 条消息，按时间正序返回
	private List<ChatMessage> loadMessages() {
        List<ChatMessage> messages = new LinkedList<ChatMessage>();
        // Creates the table "_" on first use, so a fresh install yields an empty list instead of a
        // query error.
        messageDao.database.execSQL(new StringBuilder("CREATE table IF NOT EXISTS _").append("")
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,messagetype INTEGER,name TEXT, img TEXT,date TEXT,isCome TEXT,message TEXT,isNew TEXT,voiceTime INTEGER)")
                .toString());
        // Reads the newest rows first, capped by the page size. For example, pageNum 2 gives LIMIT
        // 30, which is reversed below into oldest-first order for display.
        Cursor cursor = messageDao.database.rawQuery("SELECT * from _ ORDER BY _id DESC LIMIT " + (pageNum + 1) * 10, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int img = cursor.getInt(cursor.getColumnIndex("img"));
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            // isCome is stored as TEXT and read as an int; only 1 marks an incoming message.
            int isCome = cursor.getInt(cursor.getColumnIndex("isCome"));
            String text = cursor.getString(cursor.getColumnIndex("message"));
            int isNew = cursor.getInt(cursor.getColumnIndex("isNew"));
            int messageType = cursor.getInt(cursor.getColumnIndex("messagetype"));
            int voiceTime = cursor.getInt(cursor.getColumnIndex("voiceTime"));
            messages.add(new ChatMessage(messageType, name, date, text, img, isCome == 1, isNew, voiceTime));
        }
        cursor.close();
        Collections.reverse(messages);
        List<ChatMessage> newMessages = new ArrayList<ChatMessage>();
        if (messages.size() > 0) {
            Iterator<ChatMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                ChatMessage message = iterator.next();
                // Empty names are replaced with defaultSender, and negative voice times with
                // defaultVoiceTime, while copying into an ArrayList.
                if (message.name.equals("")) {
                    message.name = defaultSender;
                }
                
                if (message.voiceTime < 0) {
                	message.voiceTime = defaultVoiceTime;
                }
                newMessages.add(message);
            }
        }
        return newMessages;
    }

	public static Handler getHandler(FeedbackActivity msgActivity) {
		// Returns the activity's uploadHandler so other classes can post to it.
		return msgActivity.uploadHandler;
	}
	//意见反馈上传处理

	final void uploadFeedback(ArrayList<String> urlList,String suggestion){
		// A new callback is made for each upload and kept in the field.
		uploadCallback = new UploadCallback(this);
		try {
			DeviceInfo deviceInfo = DeviceInfo
					.getInstance(this);
			UploadCallback callback = uploadCallback;
			File[] files = null;
			// A null list sends no files, while an empty list sends a zero-length array.
			if (urlList != null) {
				files = new File[urlList.size()];
				Logger.logErrorText("Tovin", "urlList--" + urlList.toString());
				if (urlList.size() != 0) {
					for (int i = 0; i < urlList.size(); i++) {
						files[i] = new File(urlList.get(i));
					}
				}
			}
			// If either exception is thrown, it is only printed. The callers still add and store
			// the message locally, because nothing is rethrown.
			deviceInfo.uploader.upload(UploadIdentity.getInstance(
					deviceInfo.context).buildUploadParts(files,
					suggestion), callback);	
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Created during field initialisation on the main thread, so it runs on the main looper.
	  * Message 1234 adds one to the feedback count and shows a toast.
	  */
	 private Handler uploadHandler = new Handler() {
			@Override
			public final void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1234:
					pointsPrefs.addFeedbackSendCount();
					ToastUtils.show("意见反馈成功");
					break;
				}
			}
		};
	public final void sendImageMessages(){
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		Iterator<String> iterator = imageUrlList.iterator();
		while(iterator.hasNext()){
			String url = iterator.next();
			// Null or empty paths are skipped; each remaining path becomes a type-2 message saved
			// to both stores, and the batch is then handed to the adapter.
			if(url != null && !TextUtils.isEmpty(url)) {
				ChatMessage message = new ChatMessage(2, "", System.currentTimeMillis(), url, 0, false, 0, 0);
				messageDao.insertMessage("", message);
				messages.add(message);		
				ChatEntry entry = new ChatEntry(2, "", 0, "", url, System.currentTimeMillis());
				messageStore.saveEntry(entry);
			}
		}
		adapter.updateMessages(messages);
		messages.clear();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 1) {
			Uri uri = data.getData();
			String authority = uri.getAuthority();  
		    // Only URIs with an authority are resolved to a file path; otherwise picPath stays
		    // null and onResume adds nothing.
		    if( !TextUtils.isEmpty(authority) ) {
		        Cursor cursor = getContentResolver().query(uri,
		                    new String[] { MediaColumns.DATA }, 
		                    null, null, null);
		        if (null == cursor) {      
		            return;
		        }  
		        cursor.moveToFirst();  
		        picPath = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
		        cursor.close();
		    }
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(picPath)){
			// The path is appended at the end while the bitmap is inserted at index 0, which gives
			// the mirrored order that showDeleteDialog relies on.
			imageUrlList.add(picPath);
			String filePath = picPath;
		    Bitmap bitmap = null;
		    Options opt = new Options();
		    opt.inJustDecodeBounds = true;
		    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
		    BitmapFactory.decodeFile(filePath, opt);

		    // 获取到这个图片的原始宽度和高度
		    int picWidth = opt.outWidth;
		    int picHeight = opt.outHeight;

		    opt.inDither = false;
		    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

		    // isSampleSize是表示对图片的缩放程度，比如值为2图片的宽度和高度都变为以前的1/2
		    opt.inSampleSize = 1;
		    // 根据图片大小按200像素计算出缩放比例
		    if (picWidth != 0 && picHeight != 0) {
		        // Averages the two side lengths measured in 200 px steps; for example, 1000x600
		        // gives (5 + 3) / 2 = 4. Small images give 0, which BitmapFactory treats as 1.
		        // Other values are rounded down to a power of two, so 3 acts as 2.
		        int sampleSize = (picWidth / 200 + picHeight / 200) / 2;
		        Logger.logDebug("Marlow", "sampleSize = " + sampleSize);
		        opt.inSampleSize = sampleSize;

		    }
		    opt.inJustDecodeBounds = false;
		    // 此时返回的bitmap为缩放后的bitmap值
		    bitmap = BitmapFactory.decodeFile(filePath, opt);

			HashMap<String, Object> map = new HashMap<String, Object>();  
			map.put("itemImage", bitmap);
			imageItem.add(0, map);  			
			// A new adapter over the same imageItem list is set on the dialog grid, which exists
			// because the picker is only reachable from that dialog.
			saImageItems = new SimpleAdapter(this, imageItem,  
							R.layout.add_image_gridview_item_layout,                              
							new String[] { "itemImage"},  
							new int[] { R.id.imageView1,});

			saImageItems.getCount();
			saImageItems.setViewBinder(new ViewBinder() {
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						if( (view instanceof ImageView) && (data instanceof Bitmap) ) {
							ImageView iv = (ImageView) view;
							Bitmap bm = (Bitmap) data;
							iv.setImageBitmap(bm);	
							return true;
						}
						return false;
						}
			});
			
			imageGrid.setAdapter(saImageItems);
			saImageItems.notifyDataSetChanged();
			picPath = null;
		}
	}

	/**
	 * index is the grid position the user tapped, which is never the add tile.
	 */
	protected final void showDeleteDialog(final int index) {
		final DialogFactory dialog  = new DialogFactory(this, "锁锁提示");
		dialog.setMsg("确定删除吗");
		dialog.setButtonOnClickListener(R.id.btn_middle, new OnClickListener() {
			@Override
			public void onClick(View button) {
				dialog.dismiss();
				imageItem.remove(index);
				// 图片列表倒序显示，路径列表按添加顺序保存
				imageUrlList.remove(imageUrlList.size() - 1 - index);
				saImageItems.notifyDataSetChanged();
			}
		});
		dialog.setButtonOnClickListener(R.id.btn_left, new OnClickListener() {
			@Override
			public void onClick(View button) {
				if(feedbackDialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}
}
