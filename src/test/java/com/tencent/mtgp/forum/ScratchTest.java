package com.tencent.mtgp.forum;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.appfeeds.views.ForumImagesView;
import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.tencent.mtgp.forum.ForumScreens.*;
import static com.tencent.tgpmobile.TestApp.find;
import static com.tencent.tgpmobile.TestApp.settle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    @Test
    public void plainEditKeepsPicture() throws Exception {
        TestApp.pointAtBackend();
        TestApp.signIn("20009");
        Activity post = writeTopic("带图待改2", "图文正文");
        ForumScreens.addPicture(post, "edit.png");
        long id = ForumScreens.publish(post);
        System.out.println("PICS after post " + lastPosted.forumItem.pictures.size());
        Activity edit = openRoute("forum/editTopic?topicId=" + id);
        final EditText title = (EditText) edit.findViewById(R.id.topic_title_editor);
        TestApp.waitFor(() -> "带图待改2".equals(title.getText().toString()));
        settle();
        com.tencent.mtgp.richtext.RichTextEditorView ed = (com.tencent.mtgp.richtext.RichTextEditorView) edit.findViewById(R.id.rich_text_edit);
        System.out.println("EDITOR " + com.tencent.mtgp.richtext.RichTextUtils.toBbcode(ed.getAllRichText()));
        title.setText("直接改的标题");
        settle();
        System.out.println("MAP1 " + org.robolectric.util.ReflectionHelpers.getField(edit, "pictures"));
        edit.onBackPressed();
        ForumScreens.clickDialogItem("保存草稿");
        settle();
        Activity again = openRoute("forum/editTopic?topicId=" + id);
        ForumScreens.clickDialogItem("使用草稿");
        settle();
        System.out.println("MAP2 " + org.robolectric.util.ReflectionHelpers.getField(again, "pictures"));
        com.tencent.mtgp.richtext.RichTextEditorView ed2 = (com.tencent.mtgp.richtext.RichTextEditorView) again.findViewById(R.id.rich_text_edit);
        for (Object o : ed2.getAllRichText()) System.out.println("ITEM " + o.getClass().getSimpleName() + " " + ((com.tencent.mtgp.richtext.base.AbsRichText) o).getText());
        find(again.getWindow().getDecorView(), TextView.class, "发表").performClick();
        settle();
        Activity home = openRoute("forum/home?forum_id=" + FORUM + "&game_id=" + GAME);
        waitShows(home, "直接改的标题");
        ForumScreens.dump(home.getWindow().getDecorView(), "");
    }
}
