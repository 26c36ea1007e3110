/*
 * Tests the chat helper against a local ContentServer. ask opens the activity and waits for the
 * two opening rows. It then types and sends a question and polls until the list holds the expected
 * number of rows. text renders one row through the adapter and reads a single text view from it.
 * Together they check the question row, the server's answer row, the request the server received
 * and the skill-use counter, plus the fallback text when the server has no answer.
 */
package com.mideza.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.TestEnv;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class SmartHelperTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped afterwards, so received lists never
        // hold requests from an earlier test.
        server = TestEnv.startServer();
        // Robolectric's default networks have no type name, which the app's network check reads.
        TestEnv.nameNetworks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SmartHelperActivity ask(String question, int rows) throws Exception {
        SmartHelperActivity activity = Robolectric.buildActivity(SmartHelperActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chat_list_view);
        // The list is updated through posts to the main looper, so every poll idles that looper
        // first; without idling, the count would never change and the wait could not end.
        TestEnv.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The opening rows are local, then server. Sending before both appear would shift the
            // positions the tests read.
            return list.getAdapter().getCount() == 2;
        });
        ((EditText) activity.findViewById(R.id.send_msg)).setText(question);
        activity.findViewById(R.id.smart_helper_send_txt).performClick();
        TestEnv.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // In both tests rows is 4: the two opening rows, the question and the answer.
            return list.getAdapter().getCount() == rows;
        });
        return activity;
    }

    private static String text(SmartHelperActivity activity, int position, int id) {
        ListView list = (ListView) activity.findViewById(R.id.chat_list_view);
        // Passing a null convertView makes the adapter inflate and bind a fresh row, so the text
        // can be read without the ListView having laid out its children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theOpeningLinesShowAndAQuestionGetsTheServersAnswer() throws Exception {
        SmartHelperActivity activity = ask("怎么解锁屏幕", 4);
        assertEquals(activity.getString(R.string.smart_helper_init_local), text(activity, 0, R.id.local_text));
        assertEquals(activity.getString(R.string.smart_helper_init_server), text(activity, 1, R.id.server_text));
        assertEquals("怎么解锁屏幕", text(activity, 2, R.id.local_text));
        // The first request recorded under 22 must carry the typed text unchanged in its question
        // field.
        assertEquals("怎么解锁屏幕", server.received(22).get(0).getString("question"));
        assertEquals("在“设置”里打开锁屏开关，锁屏就会在关屏后出现；向右滑动即可解锁。", text(activity, 3, R.id.server_text));
        // One question sent brings the counter to exactly 1.
        assertEquals(1, PrefsProvider.getPointsPrefs().getSkillUsedCount());
    }

    @Test
    public void aQuestionWithNoAnswerGetsTheNoResultText() throws Exception {
        SmartHelperActivity activity = ask("今天天气如何", 4);
        // Row 3 is the answer slot; with no answer from the server, it holds the no-result string.
        assertEquals(activity.getString(R.string.smart_helper_no_serach), text(activity, 3, R.id.server_text));
    }
}
