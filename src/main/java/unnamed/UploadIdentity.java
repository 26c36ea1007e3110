/*
 * Keeps one process-wide identity and uses it to build a feedback upload. The phone ids are read
 * once; the login token is read again on every getInstance. buildUploadParts puts the text and
 * token in a body, nests it in a head with the identity, encodes the head into a string part named
 * "data", and appends one file part per file.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

/** The upload head's identity (IMEI, IMSI, KEY) and the feedback upload's parts. */
public final class UploadIdentity {
    private static UploadIdentity instance;
    public String imei = "";
    public String imsi = "";
    public String token;

    private UploadIdentity(Context context) {
        // Reuses TelephonyInfo's cached manager, which comes from whichever context reached
        // TelephonyInfo first.
        TelephonyManager telephony = TelephonyInfo.getInstance(context).telephonyManager;
        try {
            // Only privileged apps may read these from API 29: they are then sent empty.
            if (telephony != null) {
                imei = String.valueOf(telephony.getDeviceId());
                imsi = String.valueOf(telephony.getSubscriberId());
            }
        } catch (SecurityException e) {
            Logger.logWarn("UploadIdentity", "no phone ids: " + e.getMessage());
        }
    }

    public static synchronized UploadIdentity getInstance(Context context) {
        if (instance == null) {
            instance = new UploadIdentity(context);
        }
        // Read again on each call, so a login or logout after the first call still shows up in the
        // next upload's KEY.
        instance.token = PrefsProvider.getAppPrefs().getQqLoginToken();
        return instance;
    }

    /** A feedback upload: the "data" part (head and {content, token}, Base64 encoded) and a "file" part per file. */
    public MultipartPart[] buildUploadParts(File[] files, String text)
            throws JSONException, FileNotFoundException {
        JSONObject body = new JSONObject();
        body.put("content", text);
        String userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
        if (!TextUtils.isEmpty(userToken)) {
            body.put("token", userToken);
        }
        JSONObject head = new JSONObject();
        head.put("IMEI", imei);
        head.put("IMSI", imsi);
        head.put("KEY", token);
        head.put("UUID", 9);
        head.put("Message-body", body);
        // A null array counts as no files, leaving only the data part; two files give three parts,
        // with the files at indexes 1 and 2.
        int count = files == null ? 0 : files.length;
        MultipartPart[] parts = new MultipartPart[count + 1];
        parts[0] = new StringPart("data", StringCodec.decode(
                new EncodingTransform().transform(head.toString().getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        for (int i = 0; i < count; i++) {
            parts[i + 1] = new FilePart("file", files[i]);
        }
        return parts;
    }
}
