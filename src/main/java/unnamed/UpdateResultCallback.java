/*
 * Handles the response of an update check whose result the user sees. It dismisses the checker's
 * progress dialog, then either toasts that there is no update or shows the update dialog, whose
 * middle button starts DownService. The dialog appears only when the parsed info has a download
 * URL and no dialog is showing. State shared with the quiet callback lives on the UpdateChecker,
 * so both respect the same dialogShowing flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.components.DialogFactoryUpdate;
import com.mideza.lock.service.DownService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateResultCallback implements UpdateCallback {
	final UpdateChecker checker;
	public UpdateResultCallback(UpdateChecker checker){
		this.checker = checker;
	}
	@Override
	public final void onUpdateCheckResult(JSONObject response) {
		// progressDialog must already be set, because unlike onNoUpdate this call does not
		// check it for null.
		checker.progressDialog.dismiss();
		Logger.logErrorText("yangli", "result1" + response);
		// A null response, or one whose text is "null", shows the same toast as onNoUpdate but
		// leaves the updating flag untouched.
		if (response == null || "".equals(response) || "null".equalsIgnoreCase(response.toString())) {
			Toast.makeText(checker.context, R.string.no_new_update, Toast.LENGTH_SHORT).show();
		} else {
			Logger.logErrorText("yangli", "result2" + response.toString());
			try {
				final ResourceInfo info = JsonParser.parseUpdateInfo(response);
				// When downloadUrl is null after parsing, nothing is shown, not even the no-update
				// toast.
				if (info.downloadUrl != null) {
					Logger.logErrorText("yangli",
							"apk.url" + info.downloadUrl);
					if (!checker.dialogShowing) {
						// The flag is set before the dialog is built and cleared only by the
						// dismiss listener, so a response handled while this dialog is up shows
						// nothing.
						checker.dialogShowing = true;
						checker.updateDialog = new DialogFactoryUpdate(checker.context);
						checker.updateDialog.setTitle(R.string.cmcc_warm_up);
						// size is parsed as a byte count. Non-numeric text throws
						// NumberFormatException, caught below like a parse error.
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
										// The dialog is dismissed first, and the parsed
										// ResourceInfo is then passed to DownService under
										// "UPSAFT". putSerializable needs ResourceInfo to be
										// Serializable, and the service must read the same key.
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
										// Declining stores updating as false, as onNoUpdate does,
										// and the dismissal then resets dialogShowing.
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
										// Any dismissal, whether by a button or by Back, clears
										// the flag so that a later check can show a new dialog.
										checker.dialogShowing = false;
									}
								});
						checker.updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public final boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								
								// Returning false lets Back and other keys reach the dialog's
								// default handling, so Back can still close it.
								return false;
							}
						});
						checker.updateDialog.show();
					}
				}
			} catch (JSONException | NumberFormatException e) {
				// A JSONException from parsing and a NumberFormatException from the size both end
				// here with no toast, after the progress dialog is already gone.
				e.printStackTrace();
			}

		}
	}

	@Override
	public final void onNoUpdate() {
		// Unlike the result path, this path tolerates a missing progress dialog and dismisses it
		// only if present.
		if(checker.progressDialog != null) {
			checker.progressDialog.dismiss();
		}
		// The toast and the cleared updating flag make this path end the same way as a declined
		// update.
		Toast.makeText(checker.context, R.string.no_new_update, Toast.LENGTH_SHORT).show();
		PrefsProvider.getAppPrefs().setUpdating(false);
	}
}
