/*
 * Tests the question-and-answer screens against the local server in stub: browsing questions with
 * their answers, and the checks made before a question or an answer is posted. Setup data goes
 * straight through WebHttpServer.PutAsk and PutAnswer, and each call asserts SUCCESS. GetASK and
 * GetAnswer read results back, so the tests check both what the screens show and what reached the
 * server.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlelin.lake.bean.Answerbean;
import com.fenlelin.lake.bean.Askinfobean;
import com.fenlelin.lake.environmental.AskActivity;
import com.fenlelin.lake.environmental.AskContentActivity;
import com.fenlelin.lake.environmental.PutaskActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.service.WebHttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AskTest extends StubbedTest {
    @Test
    public void browsesQuestionsAndReadsOneWithItsAnswers() throws Exception {
        put("废电池", "怎样分类电池？");
        put("秸秆", "秸秆能烧吗？");
        // Both answers go to id 2, and the later checks show that id belongs to the second
        // question posted.
        answer(2, "hu", "不能，要还田。");
        answer(2, "li", "可以做饲料。");

        AskActivity ask = Robolectric.buildActivity(AskActivity.class).setup().get();
        ListView rows = ask.findViewById(R.id.ask_listview);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        // Row 1 holds the second question, so rows keep the order of posting. Author, title and
        // content are checked together as one joined string.
        assertEquals("lake 秸秆 秸秆能烧吗？", text(row, R.id.ask_usernam) + " " + text(row, R.id.ask_titile) + " " + text(row, R.id.ask_content));
        assertNotNull(((ImageView) row.findViewById(R.id.img_head)).getDrawable());
        // Loading the list saves the newest question id under asklastedid in the userinfo
        // preferences.
        assertEquals(2, userinfo().getInt("asklastedid", 0));

        // The compose action must start PutaskActivity.
        shadowOf(ask).clickMenuItem(R.id.action_ask);
        assertEquals(PutaskActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        shadowOf(rows).performItemClick(1);
        // The intent from the row tap is replayed into AskContentActivity. Its answers load
        // asynchronously, hence the wait for two child views.
        AskContentActivity content = Robolectric.buildActivity(AskContentActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        assertEquals("秸秆 秸秆能烧吗？ lake", text(content, R.id.tv_askcontent_title) + " " + text(content, R.id.tv_askcontent_content) + " " + text(content, R.id.tv_askcontent_author));
        LinearLayout answers = content.findViewById(R.id.Lnlay_askanswer);
        waitFor(() -> answers.getChildCount() == 2);
        // Answers are listed in the order they were posted.
        assertEquals("hu 不能，要还田。", text(answers.getChildAt(0), R.id.tv_ask_answer_username) + " " + text(answers.getChildAt(0), R.id.tv_ask_answer_content));
        assertEquals("li 可以做饲料。", text(answers.getChildAt(1), R.id.tv_ask_answer_username) + " " + text(answers.getChildAt(1), R.id.tv_ask_answer_content));
    }

    @Test
    public void askingNeedsALoginATitleAndContent() throws Exception {
        PutaskActivity guest = Robolectric.buildActivity(PutaskActivity.class).setup().get();
        guest.findViewById(R.id.lnlay_btn_putask).performClick();
        // With nobody logged in, the post button only shows this toast.
        assertEquals("你还未登录！", ShadowToast.getTextOfLatestToast());

        logIn("lake");
        PutaskActivity a = Robolectric.buildActivity(PutaskActivity.class).setup().get();
        EditText title = a.findViewById(R.id.et_ask_title);
        EditText content = a.findViewById(R.id.et_putaskcontent);
        content.setText("怎样分类电池？");
        a.findViewById(R.id.lnlay_btn_putask).performClick();
        // The title is checked first: with content filled in and the title empty, the error
        // appears on the title field.
        assertEquals("标题不能为空！", String.valueOf(title.getError()));
        title.setText("废电池");
        content.setText(" ");
        a.findViewById(R.id.lnlay_btn_putask).performClick();
        // A single space is rejected as empty content.
        assertEquals("内容不能为空！", String.valueOf(content.getError()));
        content.setText("怎样分类电池？");
        a.findViewById(R.id.lnlay_btn_putask).performClick();
        waitForToast("发布提问成功！");

        WebHttpServer server = new WebHttpServer();
        assertEquals(WebHttpServer.SUCCESS, server.GetASK(0, 0));
        // GetASK(0, 0) reads the questions back. The new one is the first entry of "param", with
        // the logged-in name as author.
        JSONObject stored = server.getReturn_Json().getJSONArray("param").getJSONObject(0);
        assertEquals("废电池 怎样分类电池？ lake", stored.getString("asktitle") + " " + stored.getString("askcontent") + " " + stored.getString("askauthor"));
    }

    @Test
    public void answeringNeedsALoginAndText() throws Exception {
        put("废电池", "怎样分类电池？");
        // The screen is opened directly on question id 1 through the "id" extra, without going
        // through the list.
        AskContentActivity a = Robolectric.buildActivity(AskContentActivity.class, new Intent().putExtra("id", 1)).setup().get();
        EditText field = a.findViewById(R.id.et_askcontent_answer);
        View send = a.findViewById(R.id.btn_askcontent_send);
        field.setText("交到回收点。");
        send.performClick();
        // Sending before a login only shows this toast.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        logIn("lake");
        field.setText(" ");
        send.performClick();
        // Once logged in, blank text is rejected with its own toast.
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        field.setText("交到回收点。");
        send.performClick();
        waitForToast("评论成功！");
        LinearLayout answers = a.findViewById(R.id.Lnlay_askanswer);
        // A successful answer appears in the on-screen list right away, and the input field is
        // emptied.
        assertEquals(1, answers.getChildCount());
        assertEquals("lake 交到回收点。", text(answers.getChildAt(0), R.id.tv_ask_answer_username) + " " + text(answers.getChildAt(0), R.id.tv_ask_answer_content));
        assertEquals("", field.getText().toString());
        WebHttpServer server = new WebHttpServer();
        // Confirms the answer reached the server under question 1.
        assertEquals(WebHttpServer.SUCCESS, server.GetAnswer(1));
        assertEquals("交到回收点。", server.getReturn_Json().getJSONArray("param").getJSONObject(0).getString("answercontent"));
    }

    /**
     * Posts a question with a fixed author and time straight to the server, and fails the test
     * unless the reply is SUCCESS.
     */
    private static void put(String title, String content) {
        Askinfobean ask = new Askinfobean();
        ask.setAsk_titile(title);
        ask.setAsk_content(content);
        ask.setAuthor("lake");
        ask.setAsk_time("2026-12-18 10:00:00");
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().PutAsk(ask));
    }

    /**
     * Posts an answer to the question with the given id straight to the server, again asserting
     * SUCCESS.
     */
    private static void answer(int askId, String author, String content) {
        Answerbean answer = new Answerbean();
        answer.setAskId(askId);
        answer.setAnswerauthor(author);
        answer.setAnswer_content(content);
        answer.setAnswertime("2026-12-18 11:00:00");
        assertEquals(WebHttpServer.SUCCESS, new WebHttpServer().PutAnswer(answer));
    }
}
