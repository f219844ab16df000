/*
 * Converts the editor's rich-text pieces for publishing. attachUploadResults swaps each image's
 * URL for its uploaded one, and toMarkupText flattens text and images into one markup string, so
 * calling them in that order puts uploaded URLs into the output.
 */
package com.tencent.mtgp.forum.publish;

import android.text.TextUtils;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.HashMap;
import java.util.List;

public class RichTextUtils {

    /**
     * Each image's current URL is the key into uploadResults, and images with no entry keep their
     * URL. A null list or a null map makes this do nothing.
     */
    public static void attachUploadResults(List<RichTextEditorView.AbsRichText> richTexts, HashMap<String, PhotoUploadTask.UploadPhotoResult> uploadResults) {
        if(richTexts != null && uploadResults != null) {
            for(RichTextEditorView.AbsRichText richText : richTexts) {
                if(richText instanceof RichTextEditorView.Image) {
                    RichTextEditorView.Image image = (RichTextEditorView.Image) richText;
                    PhotoUploadTask.UploadPhotoResult result = uploadResults.get(image.getUrl());
                    if(result != null)
                        image.setUrl(result.url);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list. "\r\n" goes between every pair of pieces, even when a
     * piece added nothing or had another type; for example, text "hi" then an image at "u" gives
     * "hi\r\n[img]u[/img]".
     */
    public static String toMarkupText(List<RichTextEditorView.AbsRichText> richTexts) {
        if (richTexts == null || richTexts.isEmpty())
            return null;
        StringBuilder sb = new StringBuilder();
        int size = richTexts.size();
        for (int i = 0; i < size; i++) {
            RichTextEditorView.AbsRichText richText = richTexts.get(i);
            switch (richText.getType()) {
                case 0: // plain text
                    String text = richText.getText();
                    if (!TextUtils.isEmpty(text))
                        sb.append(String.format("%s", text));
                    break;
                case 1: // image
                    RichTextEditorView.Image image = (RichTextEditorView.Image) richText;
                    String url = image.getUrl();
                    if (url != null)
                        sb.append(String.format("[img]%s[/img]", url));
                    break;
            }
            if (i < size - 1)
                sb.append("\r\n");
        }
        return sb.toString();
    }

}
