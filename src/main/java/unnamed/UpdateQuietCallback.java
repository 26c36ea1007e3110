/*
 * Handles the response of the quiet update check. It cancels the checker's loading dialog, parses
 * the response and, when a download URL is present and no update dialog is showing, builds and
 * shows one. Dialog state lives on the shared UpdateChecker, so dialogShowing blocks a second
 * dialog until the first is dismissed. An empty response or a no-update result shows the user
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.mideza.lock.R;
import com.mideza.lock.components.DialogFactoryUpdate;
import com.mideza.lock.service.DownService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateQuietCallback implements UpdateCallback {
	final UpdateChecker checker;
	public UpdateQuietCallback(UpdateChecker checker){
		this.checker = checker;
	}
	@Override
	public final void onUpdateCheckResult(JSONObject response) {
		// loadingDialog must be set before the response arrives. It is cancelled before any check,
		// so it closes on every path.
		checker.loadingDialog.cancel();
		Logger.logErrorText("yangli", "result1" + response);
		// A null response, or one whose text is "null", ends here with no message.
		if (response == null || "".equals(response) || "null".equalsIgnoreCase(response.toString())) {
			return;
		} else {
			Logger.logErrorText("yangli", "result2" + response.toString());
			try {
				final ResourceInfo info = JsonParser.parseUpdateInfo(response);
				// A null URL after parsing means there is nothing to download, so no dialog is
				// built.
				if (info.downloadUrl != null) {
					Logger.logErrorText("yangli",
							"apk.url" + info.downloadUrl);
					if (!checker.dialogShowing) {
						// The flag is set here and cleared only by the dismiss listener below, so
						// later responses show nothing while this dialog is up.
						checker.dialogShowing = true;
						checker.updateDialog = new DialogFactoryUpdate(checker.context);
						checker.updateDialog.setTitle(R.string.cmcc_warm_up);
						// size must hold a decimal byte count; other text ends the check
						// without a dialog.
						checker.updateDialog.setSizeTitle("大小："
								+ Formatter.formatFileSize(checker.context,
										Long.parseLong(info.size)));
						checker.updateDialog.setButtonText(R.id.btn_left, "取消升级");
						checker.updateDialog.setButtonText(R.id.btn_middle,
								"立即升级");
						checker.updateDialog.setVersionTitle(info.version);
						ListView listview = checker.updateDialog.getListView();
						listview.setDivider(null);
						List<String> tags = info.notes;
						FactoryUpAdapter adapter = new FactoryUpAdapter(checker.context, tags);
						listview.setAdapter(adapter);
						checker.updateDialog.setButtonOnClickListener(R.id.btn_middle,
								new View.OnClickListener() {
									@Override
									public final void onClick(
											View v) {
										// The updating flag is stored as true before DownService
										// starts. The parsed ResourceInfo travels in the intent
										// under "UPSAFT", so it must be Serializable and the
										// service must read that key.
										PrefsProvider.getAppPrefs().setUpdating(
												true);
										checker.updateDialog.dismiss();
										Intent intent = new Intent(checker.context,
												DownService.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable(
												"UPSAFT", info);
										intent.putExtras(bundle);
										checker.context.startService(intent);
									}
								});
						checker.updateDialog.setButtonOnClickListener(R.id.btn_left,
								new View.OnClickListener() {
									@Override
									public final void onClick(
											View v) {
										// Declining records that no update is in progress, and the
										// dismissal then clears dialogShowing through the listener
										// below.
										PrefsProvider.getAppPrefs().setUpdating(
												false);
										checker.updateDialog.dismiss();
									}
								});
						checker.updateDialog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public final void onDismiss(
											DialogInterface dialog) {
										// This runs for every way the dialog closes, so the next
										// check can show a dialog again.
										checker.dialogShowing = false;
									}
								});
						checker.updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public final boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Returning false leaves every key, Back included, to the dialog's
								// default handling.
								return false;
							}
						});
						checker.updateDialog.show();
					}
				}
			} catch (JSONException | NumberFormatException e) {
				// A parse error or a non-numeric size is only printed. The loading dialog is
				// already cancelled, so the user sees nothing.
				e.printStackTrace();
			}
		}
	}
	@Override
	public final void onNoUpdate() {
		// A no-update result cancels the loading dialog and clears the updating flag without any
		// message.
		checker.loadingDialog.cancel();
		PrefsProvider.getAppPrefs().setUpdating(false);
	}
}
