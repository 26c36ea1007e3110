/*
 * Settings screen for a red-packet accessibility service. onCreate binds the views, fills the
 * count and money totals from RedPacketDao, restores the checkboxes from SettingsPrefs and
 * registers a receiver for the service's connect and disconnect broadcasts. onResume treats the
 * service's real enabled state as the truth, then rewrites the stored flags and checkboxes to
 * match. onClick routes each row by view id, and several cases open dialogs through the shared
 * dialogFactory field. Dialog button listeners read that field only when clicked, so each one
 * dismisses whichever dialog the field holds at that moment.
 */
package com.mideza.lock.torvilin;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mideza.lock.R;
import com.mideza.lock.components.DialogFactory;
import com.mideza.lock.components.SettingCheckBox;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.components.TitleBar.TitleClickListener;
import com.mideza.lock.utils.AdminReceiver;

import java.util.HashMap;

import unnamed.AppDialog;
import unnamed.AppPaths;
import unnamed.DialogBuilder;
import unnamed.PrefsProvider;
import unnamed.RedPacketDao;
import unnamed.SettingsPrefs;
import unnamed.ShareLinks;
import unnamed.ShareSdkInitializer;
import unnamed.ToastUtils;

public class TorviLinActivity extends Activity implements OnClickListener {

	private SettingCheckBox openTorviLinCheckBox;
	private SettingCheckBox setRedOpenCheckBox;
	private SettingCheckBox setRedServiceCheckBox;
	private SettingCheckBox setRedRobateCheckBox;
	private SettingCheckBox closeRedNoticeCheckBox;
	private SettingCheckBox redServiceHelpCheckBox;
	SettingCheckBox setRedTimeCheckBox;
	SettingCheckBox setRedActionCheckBox;
	private TextView seeInfoView;
	private TextView getRedTotalView;
	private TextView redTotalMoneyView;
	private RedPacketDao torviLinDb;
	private Button shareButton;
	private CheckBox shareMoneyCheckBox;
	private LinearLayout differentPhoneLayout;
	private LinearLayout lockViewAutoLayout;
	SettingsPrefs settings;
	/**
	 * Each dialog case in onClick replaces dialogFactory with a new instance, and its listeners
	 * check both null and isShowing before dismissing.
	 */
	DialogFactory dialogFactory, tipsDialog;
	/**
	 * Holds the last tip dialog shown so that the receiver, onResume and onDestroy can dismiss it.
	 */
	Dialog accessibilityDialog;
	private int redOpenMode;
	private ComponentName adminComponent;

	View.OnClickListener tipsDismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (tipsDialog.isShowing()) {
				tipsDialog.dismiss();
			}
		}
	};

	/**
	 * Returns early while a tip dialog is already visible, so repeated disconnect broadcasts or
	 * resumes never stack copies. Tapping the dialog body or the positive button both open
	 * accessibility settings with justOpen true. The back button is made unclickable so the prompt
	 * stays up until the service connects.
	 */
	final void showAccessibilityTipDialog() {
		if (accessibilityDialog != null && accessibilityDialog.isShowing()) {
			return;
		}

		View view = getLayoutInflater().inflate(R.layout.dialog_tips_layout, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAccessibilitySettings(true);
			}
		});

		DialogBuilder builder = new DialogBuilder(this)
				.setTitle(R.string.open_service_title)
				.setView(view, 0)
				.setBackButtonClickable(false)
				.setPositiveButton(R.string.open_service_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openAccessibilitySettings(true);
					}
				});

		AppDialog dialog = builder.create();
		dialog.show();
		accessibilityDialog = dialog;
	}

	/**
	 * Launches the system accessibility settings and then picks a toast: tips when justOpen is
	 * true, tips_close when false. If startActivity throws, the exception is caught and printed
	 * before either toast is reached.
	 */
	final void openAccessibilitySettings(boolean justOpen) {
		try {
			startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
			if (justOpen) {
				Toast.makeText(this, R.string.tips, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, R.string.tips_close, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A connect broadcast dismisses any stored tip dialog, and a disconnect broadcast shows one,
	 * still subject to the duplicate guard in showAccessibilityTipDialog.
	 */
	private BroadcastReceiver accessibilityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("TorviLinActivity", "receive-->" + action);
			if (XiaoSuoTorviLinService.ACTION_CONNECT.equals(action)) {
				if (accessibilityDialog != null) {
					accessibilityDialog.dismiss();
				}
			} else if (XiaoSuoTorviLinService.ACTION_DISCONNECT.equals(action)) {
				showAccessibilityTipDialog();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cbx_open_torvilin:
			// The checkbox is toggled first, so its new state picks the toast: turning it on shows
			// the open tip, turning it off the close tip. The stored flag is not written here;
			// onResume rewrites it from the real service state when the user comes back.
			openTorviLinCheckBox.toggle();
			openAccessibilitySettings(openTorviLinCheckBox.getChecked());
			break;

		case R.id.cbx_set_red_open:
			// While the service flag is off, the click is ignored and the checkbox keeps its
			// state. Only turning the option on shows the notice dialog, which has its left button
			// hidden.
			if (settings.isEnableWechat()) {
				setRedOpenCheckBox.toggle();
				settings.setOpenScreenIntoRed(setRedOpenCheckBox.getChecked());
				if (setRedOpenCheckBox.getChecked()) {
					dialogFactory = new DialogFactory(TorviLinActivity.this, "小盾提示");
					dialogFactory.setMsg("优先体验特权:自动抢红包,高bi'ge机型可能存在适配问题,小盾团队正在帮您优化中.注:使用前要关闭系统锁屏和其他锁屏应用.");
					dialogFactory.show();
					dialogFactory.setButtonVisibility(R.id.btn_left, false);

					dialogFactory.setButtonOnClickListener(R.id.btn_middle, new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialogFactory != null && dialogFactory.isShowing()) {
								dialogFactory.dismiss();
							}
						}
					});
				}
			}
			break;
		case R.id.cbx_set_red_service:
			startActivity(new Intent(getApplicationContext(), DifferentPhone.class));
			break;
		case R.id.cbx_red_service_help:
			startActivity(new Intent(getApplicationContext(), RedSkillActivity.class));
			break;
		case R.id.cbx_close_red_notice:
			closeRedNoticeCheckBox.toggle();
			settings.setRedNotice(closeRedNoticeCheckBox.getChecked());
			break;
		case R.id.cbx_set_red_time:
			// Pre-fills the field with the stored delay in milliseconds.
			dialogFactory = new DialogFactory(TorviLinActivity.this, "设置延迟时间（毫秒）");
			View timeView = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
			final EditText editText = (EditText) timeView.findViewById(R.id.edit_text_red);
			dialogFactory.addView(timeView);
			editText.setText("" + settings.getWechatDelayTime());
			dialogFactory.show();
			dialogFactory.setButtonOnClickListener(R.id.btn_left, new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogFactory != null && dialogFactory.isShowing()) {
						dialogFactory.dismiss();
					}

				}
			});
			dialogFactory.setButtonOnClickListener(R.id.btn_middle, new OnClickListener() {

				@Override
				public void onClick(View v) {
					long delay;
					try {
						// Empty text, non-digits or a value beyond the long range throw here. The
						// toast then shows and the dialog stays open. A leading minus parses, so
						// "-5" is stored as -5, while "1500" stores 1500 and updates the row
						// description.
						delay = Long.valueOf(editText.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(TorviLinActivity.this, R.string.red_time_invalid, Toast.LENGTH_SHORT).show();
						return;
					}
					settings.setWeChatDelayTime(delay);
					setRedTimeCheckBox.setContentDescription(String.format(getResources().getString(R.string.set_open_red_time), delay));
					if (dialogFactory != null && dialogFactory.isShowing()) {
						dialogFactory.dismiss();
					}
				}
			});
			break;
		case R.id.cbx_set_red_do:
			dialogFactory = new DialogFactory(TorviLinActivity.this, "设置打开红包后操作");
			View doView = getLayoutInflater().inflate(R.layout.dialog_radio_button_view, null);
			RadioGroup group = (RadioGroup) doView.findViewById(R.id.rg_red_state);
			final RadioButton getRedButton = (RadioButton) doView.findViewById(R.id.rb_get_red);
			final RadioButton redInfoButton = (RadioButton) doView.findViewById(R.id.rb_red_info);
			dialogFactory.addView(doView);
			// Any stored value other than 0 selects the second radio button and sets
			// afterOpenChoice to 1.
			if (settings.getWechatAfterOpenHongbao() == 0) {
				afterOpenChoice = 0;
				getRedButton.setChecked(true);
				redInfoButton.setChecked(false);
			} else {
				afterOpenChoice = 1;
				getRedButton.setChecked(false);
				redInfoButton.setChecked(true);
			}
			// Only updates the afterOpenChoice field. Cancelling leaves the setting unchanged, and
			// the next open re-seeds the field from the stored value.
			group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == getRedButton.getId()) {
						afterOpenChoice = 0;
					}
					if (checkedId == redInfoButton.getId()) {
						afterOpenChoice = 1;
					}
				}
			});
			dialogFactory.show();
			dialogFactory.setButtonOnClickListener(R.id.btn_left, new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogFactory != null && dialogFactory.isShowing()) {
						dialogFactory.dismiss();
					}

				}
			});
			dialogFactory.setButtonOnClickListener(R.id.btn_middle, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Persists the choice and syncs the row description with the same two texts
					// onCreate uses.
					settings.setWechatAfterOpenHongbao(afterOpenChoice);
					if (afterOpenChoice == 0) {
						setRedActionCheckBox.setContentDescription("拆红包");
					} else {
						setRedActionCheckBox.setContentDescription("看看大家手气");
					}

					if (dialogFactory != null && dialogFactory.isShowing()) {
						dialogFactory.dismiss();
					}
				}
			});
			break;
		case R.id.cbx_set_red_robate:
			DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// 激活设备管理器获取锁屏权限
			adminComponent = new ComponentName(this, AdminReceiver.class);
			// When the admin component is not yet active, the system activation screen opens with
			// request code 9999. Otherwise an info dialog with only the middle button is shown.
			if (!policyManager.isAdminActive(adminComponent)) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				// 将管理组件放到intent中
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
				// 描述一下
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活后就能一键锁屏了");
				startActivityForResult(intent, 9999);
			} else {
				dialogFactory = new DialogFactory(TorviLinActivity.this, getResources().getString(R.string.app_name_prompt));
				dialogFactory.setMsg("您已激活设备管理器！如需取消请到系统设置-->安全-->设备管理器中取消激活");
				dialogFactory.show();
				dialogFactory.setButtonVisibility(R.id.btn_left, false);

				dialogFactory.setButtonOnClickListener(R.id.btn_middle, new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialogFactory != null && dialogFactory.isShowing()) {
							dialogFactory.dismiss();
						}
					}
				});
			}
			break;
		case R.id.tv_see_info:
			startActivity(new Intent(getApplicationContext(), TorviLinDetailsActivity.class));
			break;
		case R.id.btn_share:
			// An empty stored share image path falls back to AppPaths.DEFAULT_IMAGE.
			String shareImagePath = PrefsProvider.getAppPrefs().getShareImageUrl();
			if (TextUtils.isEmpty(shareImagePath)) {
				shareImagePath = AppPaths.DEFAULT_IMAGE;
			}

			Log.i("path", shareImagePath);
			ShareSdkInitializer.init(this);
			final OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();

			// 分享内容
			// 【已抢】x个共计y元 带上象征性手气评价
			oks.setTitle(getString(R.string.red_share_title));
			String countText = getRedTotalView.getText().toString();
			if (TextUtils.isEmpty(countText)) {
				countText = "0";
			}

			double totalRedMoney = 0;
			int redCount = 0;
			String luck = "0";
			// Both numbers are read back from the on-screen text by stripping the "元" and "个"
			// units. If parsing throws, luck stays "0", so the share still goes out with a luck
			// value.
			try {
				// Example: money text "3.5元" and count text "7个" give 3.5*100/2 = 175, and 175/7 =
				// 25.0, so luck becomes "25". If the money parse fails, both numbers stay 0. If
				// only the count parse fails, the parsed money is kept while the count stays 0.
				// With both numbers 0, the division yields NaN, which casts to 0.
				totalRedMoney = Double.parseDouble(redTotalMoneyView.getText().toString().replace("元", ""));
				redCount = Integer.parseInt(getRedTotalView.getText().toString().replace("个", ""));
				luck = "" + ((int) ((totalRedMoney * 100 / 2) / redCount));

			} catch (Exception e) {
				// ignore
			} finally {
				// This runs on success and on failure, so luck always ends with "%". The URL
				// builders below strip it again and receive only the number.
				luck += "%";
			}

			// When the money checkbox is ticked, the text and all three URLs carry the total.
			// Otherwise the money argument passed to the URL builder is an empty string and the
			// text shows only the count and luck.
			if (shareMoneyCheckBox.isChecked()) {
				oks.setText(getString(R.string.red_share2, getRedTotalView.getText().toString(), redTotalMoneyView.getText().toString(), luck));
				oks.setTitleUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), String.valueOf(totalRedMoney), luck.replace("%", "")));
				oks.setImagePath(shareImagePath);
				oks.setUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), String.valueOf(totalRedMoney), luck.replace("%", "")));
				oks.setSite(getString(R.string.red_share_title));
				oks.setSiteUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), String.valueOf(totalRedMoney), luck.replace("%", "")));
			} else {
				oks.setText(getString(R.string.red_share1, getRedTotalView.getText().toString(), luck));
				oks.setTitleUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), "", luck.replace("%", "")));
				oks.setImagePath(shareImagePath);
				oks.setUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), "", luck.replace("%", "")));
				oks.setSite(getString(R.string.red_share_title));
				oks.setSiteUrl(ShareLinks.getInstance().buildMoneyShareUrl(String.valueOf(redCount), "", luck.replace("%", "")));
			}

			// Each share outcome reports success, failure or cancel with its own toast.
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
					ToastUtils.show("分享成功!");
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					ToastUtils.show("分享失败");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					ToastUtils.show("分享取消");
				}
			});

			// 启动分享GUI
			oks.show(this);
			break;
		}
	}

	int afterOpenChoice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_paper_layout);
		// The two totals below are formatted from the DAO's count and money queries. The share
		// handler later parses them back out of these same views.
		torviLinDb = new RedPacketDao(getApplicationContext());
		settings = SettingsPrefs.getInstance(this);
		openTorviLinCheckBox = (SettingCheckBox) findViewById(R.id.cbx_open_torvilin);
		closeRedNoticeCheckBox = (SettingCheckBox) findViewById(R.id.cbx_close_red_notice);
		setRedTimeCheckBox = (SettingCheckBox) findViewById(R.id.cbx_set_red_time);
		setRedActionCheckBox = (SettingCheckBox) findViewById(R.id.cbx_set_red_do);
		setRedOpenCheckBox = (SettingCheckBox) findViewById(R.id.cbx_set_red_open);
		setRedServiceCheckBox = (SettingCheckBox) findViewById(R.id.cbx_set_red_service);
		setRedRobateCheckBox = (SettingCheckBox) findViewById(R.id.cbx_set_red_robate);
		redServiceHelpCheckBox = (SettingCheckBox) findViewById(R.id.cbx_red_service_help);
		seeInfoView = (TextView) findViewById(R.id.tv_see_info);
		getRedTotalView = (TextView) findViewById(R.id.tv_get_red_total);
		redTotalMoneyView = (TextView) findViewById(R.id.tv_red_total_money);
		shareButton = (Button) findViewById(R.id.btn_share);
		differentPhoneLayout = (LinearLayout) findViewById(R.id.ll_phone_different);
		lockViewAutoLayout = (LinearLayout) findViewById(R.id.ll_lock_view_auto);
		shareMoneyCheckBox = (CheckBox) findViewById(R.id.share_my_money);
		getRedTotalView.setText(String.format(getResources().getString(R.string.get_red_count), torviLinDb.queryCount()));
		redTotalMoneyView.setText(String.format(getResources().getString(R.string.get_red_total_money), torviLinDb.queryTotalMoney()));
		// Restores three checkboxes from preferences. onResume overwrites two of them again right
		// after, based on the live service state.
		openTorviLinCheckBox.setChecked(settings.isEnableWechat());
		setRedOpenCheckBox.setChecked(settings.isOpenScreenIntoRed());
		closeRedNoticeCheckBox.setChecked(settings.isShowRedNotice());
		openTorviLinCheckBox.setOnClickListener(this);
		setRedTimeCheckBox.setOnClickListener(this);
		setRedActionCheckBox.setOnClickListener(this);
		setRedRobateCheckBox.setOnClickListener(this);
		setRedServiceCheckBox.setOnClickListener(this);
		seeInfoView.setOnClickListener(this);
		setRedOpenCheckBox.setOnClickListener(this);
		closeRedNoticeCheckBox.setOnClickListener(this);
		redServiceHelpCheckBox.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// redOpenMode is only read here to choose the description. It follows the same rule as the
		// dialog: 0 selects the first text, any other value the second.
		redOpenMode = settings.getWechatAfterOpenHongbao();
		if (redOpenMode == 0) {
			setRedActionCheckBox.setContentDescription("拆红包");
		} else {
			setRedActionCheckBox.setContentDescription("看看大家手气");
		}
		setRedTimeCheckBox.setContentDescription(String.format(getResources().getString(R.string.set_open_red_time), settings.getWechatDelayTime()));
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_system_setting_red);
		// Only the left title button has an action; it closes the screen.
		titleBar.setOnTitleClickListener(new TitleClickListener() {
			@Override
			public void onRightClicked(View v, View rightView) {

			}

			@Override
			public void onRight2Clicked(View v, View rightView) {

			}

			@Override
			public void onLeftClicked(View v, View leftView) {
				finish();
			}
		});

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(XiaoSuoTorviLinService.ACTION_CONNECT);
		intentFilter.addAction(XiaoSuoTorviLinService.ACTION_DISCONNECT);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity instance.
		registerReceiver(accessibilityReceiver, intentFilter);

		String manufacturer = android.os.Build.MANUFACTURER;
		// Both optional rows start hidden. lockViewAutoLayout is shown or hidden again in
		// onResume, which runs after onCreate.
		differentPhoneLayout.setVisibility(View.GONE);
		lockViewAutoLayout.setVisibility(View.GONE);
		Log.d("lixiaoming", "dedaojixing ==" + manufacturer);
		// The manufacturer match upper-cases both sides and tests containment, so it ignores case.
		// The three checks are independent, so if more than one matched, the last one would set
		// the label. A match reveals the per-phone guide row, whose click opens DifferentPhone.
		if (manufacturer.toUpperCase().trim().contains("Xiaomi".toUpperCase().trim())) {
			differentPhoneLayout.setVisibility(View.VISIBLE);
			setRedServiceCheckBox.setItemText("小米手机设置向导");
		}
		if (manufacturer.toUpperCase().trim().contains("HUAWEI".toUpperCase().trim())) {
			differentPhoneLayout.setVisibility(View.VISIBLE);
			setRedServiceCheckBox.setItemText("华为手机设置向导");
		}
		if (manufacturer.toUpperCase().trim().contains("samsung".toUpperCase().trim())) {
			differentPhoneLayout.setVisibility(View.VISIBLE);
			setRedServiceCheckBox.setItemText("三星手机设置向导");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An exception from unregistering is swallowed, so teardown always reaches the lines that
		// dismiss the dialog and clear its reference.
		try {
			unregisterReceiver(accessibilityReceiver);
		} catch (Exception e) {

		}

		if (accessibilityDialog != null) {
			accessibilityDialog.dismiss();
		}
		accessibilityDialog = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The service's real state overrides the stored flag every time the screen returns to the
		// foreground. When the service is off, the open-screen option is cleared too, so it cannot
		// stay on without the service, and the tip dialog is offered.
		if (XiaoSuoTorviLinService.isServiceEnabled(getApplicationContext())) {
			settings.setEnableWechat(true);
			lockViewAutoLayout.setVisibility(View.VISIBLE);
			if (accessibilityDialog != null) {
				accessibilityDialog.dismiss();
			}
		} else {
			lockViewAutoLayout.setVisibility(View.GONE);
			settings.setEnableWechat(false);
			settings.setOpenScreenIntoRed(false);
			showAccessibilityTipDialog();
		}

		// Refreshes the checkboxes from the flags just written, and the main row's description
		// switches between its on and off texts.
		openTorviLinCheckBox.setChecked(settings.isEnableWechat());
		if (settings.isEnableWechat()) {
			openTorviLinCheckBox.setContentDescription(getResources().getString(R.string.set_open_red_wei_red_content_lock));
		} else {
			openTorviLinCheckBox.setContentDescription(getResources().getString(R.string.set_open_red_wei_red_content));
		}
		setRedOpenCheckBox.setChecked(settings.isOpenScreenIntoRed());

	}
}
