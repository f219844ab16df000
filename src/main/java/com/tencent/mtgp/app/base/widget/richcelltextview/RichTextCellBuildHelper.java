/*
 * Turns a rich-text string into display cells. buildCells gets ordered elements from
 * RichTextParser and maps each element type to a cell: a plain text slice, an emoji icon sized to
 * the text, a styled user-name cell or a coloured URL cell. TextConfiguration shapes the cells.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.tencent.mtgp.app.base.widget.richcelltextview.element.NickNameElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.RichTextElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.SmileyElement;
import com.tencent.mtgp.app.base.widget.richcelltextview.element.UrlElement;
import com.lanvevan.celltextview.EmoCell;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UrlCell;
import com.lanvevan.celltextview.UserNameCell;
import com.lanvevan.qqface.FaceUtil;

import java.util.ArrayList;

public class RichTextCellBuildHelper {
    /**
     * Defaults: URL parsing off, user-name parsing on, blue links, black names that are not bold.
     */
    public static class TextConfiguration {
        public boolean needUrlSupport;
        public int urlTextColor = Color.BLUE;
        public boolean needUserSeeLink = true;
        public int nickNameTextColor = Color.BLACK;
        public boolean nickNameBold;
    }

    public static ArrayList<TextCell> buildCells(Context context, String text, TextConfiguration config, int textSize) {
        ArrayList<TextCell> cells = new ArrayList<TextCell>();
        // A null configuration falls back to the defaults. Empty or null text makes the parser
        // return null, which gives an empty list.
        if (config == null)
            config = new TextConfiguration();
        ArrayList<RichTextElement> elements = RichTextParser.parse(context, text, config.needUrlSupport, config.needUserSeeLink);
        if (elements == null) {
            return cells;
        }
        // UI处理
        // 生成最终的cell
        //屏幕上显示的emo的尺寸不应该小于20
        textSize = Math.max(textSize, 20);
        int elementSize = elements.size();
        for (int i = 0; i < elementSize; i++) {
            RichTextElement element = elements.get(i);
            if (element == null) {
                continue;
            }
            int type = element.getType();
            switch (type) {
                case 4: {
                    // Type 4 slices the original input string, so its positions must index the
                    // text before any name markup is replaced.
                    cells.add(new TextCell(0, text.subSequence(element.startPosition, element.endPosition).toString()));
                    break;
                }
                case 2: {
                    // An emoji whose drawable cannot be loaded is dropped and leaves no cell, not
                    // even its code as text.
                    if (element instanceof SmileyElement) {
                        EmoCell emo = new EmoCell();
                        Drawable drawable = getLocalEmoDrawable(context, ((SmileyElement) element).smileyIndex);
                        if (drawable != null) {
                            emo.text = ((SmileyElement) element).smileyCode;
                            emo.emoDrawable = drawable;
                            // The icon is a square textSize pixels on a side, and the cell keeps
                            // the matched code as its text.
                            emo.emoDrawable.setBounds(0, 0, textSize, textSize);
                            cells.add(emo);
                        }
                    }
                    break;
                }
                case 1: {
                    if (element instanceof NickNameElement) {
                        // Name cells take their colour and boldness from the configuration and
                        // carry the parsed uin.
                        UserNameCell userNameCell = new UserNameCell(3, ((NickNameElement) element).nickName);
                        userNameCell.setTextColor(config.nickNameTextColor);
                        userNameCell.setBold(config.nickNameBold);
                        userNameCell.setUin(((NickNameElement) element).uin);
                        cells.add(userNameCell);
                    }
                    break;
                }
                case 5: {
                    // The matched URL serves as both the shown text and the target. This is the
                    // last case, so it needs no break.
                    String url = ((UrlElement) element).url;
                    UrlCell cell = new UrlCell(url, url);
                    cell.setTextColor(config.urlTextColor);
                    cells.add(cell);
                }
            }
        }

        return cells;
    }

    /**
     * 获取默认配置添加RichText
     */
    public static ArrayList<TextCell> buildCellsDefault(Context context, String text, int textSize) {
        return buildCells(context, text, new TextConfiguration(), textSize);
    }

    /**
     * Uses the emoji index from the face-name list as an index into the face resource id array.
     * Any failure, such as an index past that array or a missing resource, is logged and returns
     * null, and the caller then skips the emoji.
     */
    private static Drawable getLocalEmoDrawable(Context context, int emoIndex) {
        Drawable drawable = null;
        try {
            int faceId = FaceUtil.getFaceResIds()[emoIndex];
            drawable = context.getResources().getDrawable(faceId);
        } catch (Exception e) {
            Log.d("CellTextView", "getLocalEmoDrawable is error " + e);
        }
        return drawable;
    }

}
