/*
 * Converts text into editable and spannable buffers in which each face code found by
 * FaceUtil.findFaces is covered by a FineImageSpan showing that face's drawable. obtain stores an
 * application context and a line space on one shared instance, and newEditable hands the line
 * space to FaceSpannableStringBuilder. That builder parses its initial text and every text passed
 * to replace. parseFaces returns text unparsed while the shared context is null, so obtain has to
 * run before any buffer is created; the nested Spannable.Factory follows the same pattern with a
 * line space of 0.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.util.ArrayList;

public class AutoParseFaceEditableFactory extends Editable.Factory{
    
    /**
     * Single shared instance: every obtain call overwrites its context and line space, so the last
     * caller's values apply to all later buffers.
     */
    private static AutoParseFaceEditableFactory instance = new AutoParseFaceEditableFactory();
    Context context;

    private int lineSpace = 0;
    public static AutoParseFaceEditableFactory obtain(Context context,int lineSpace) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to a short-lived context such as an Activity.
        instance.context = context.getApplicationContext();
        instance.lineSpace = lineSpace;
        return instance;
    }
    
    public void setLineSpace(int lineSpace){
        this.lineSpace = lineSpace;
    }

    public AutoParseFaceEditableFactory() {
        super();
    }

    @Override
    public Editable newEditable(CharSequence source) {
        // The line space is read when the buffer is created, so a later setLineSpace call affects
        // only buffers made afterwards.
        return new FaceSpannableStringBuilder(source,lineSpace);
    }
    
    /**
     * 根据 index-表情ID 找到对应的表情 Drawable
     *
     * @param context
     * @param index 表情ID
     * @return 表情 Drawable，出错时为 null
     */
    public static Drawable getFaceDrawable(Context context,int index) {
        Drawable drawable = null;

        try {
            // An index outside the resource table or a missing resource throws here; the exception
            // is caught below and the caller gets null.
            int vId = FaceUtil.getFaceResIds()[index];
            drawable = context.getResources().getDrawable(vId);
            int size = FaceUtil.getFaceSize(context);
            drawable.setBounds(0, 0, size, size);

        } catch (Exception e) {
            drawable = null;
        }

        return drawable;
    }

    public static class FaceSpannableStringBuilder extends SpannableStringBuilder {
        
        private int faceSize;
      
        public FaceSpannableStringBuilder(CharSequence source,int mLineSpace) {
            super(parseFaces(instance.context, source, false,mLineSpace));
            faceSize = mLineSpace;
           
        }

        public static CharSequence parseFaces(Context context, CharSequence source, boolean isScaleSmiley,int mLineSpace) {
            if (source.length() <= 2) {
                return source;
            }

            if (source instanceof Spannable) {
                ImageSpan[] existingImageSpan = ((Spannable) source).getSpans(0, source.length(), ImageSpan.class);
                // Text that already carries image spans, such as a copy taken from a parsed
                // buffer, is returned as is so it is not spanned twice.
                if (existingImageSpan != null && existingImageSpan.length > 0) {
                    return source;
                }
            }

            if (context == null)
                return source;

            ArrayList<FaceUtil.FaceElement> imgInfo = FaceUtil.findFaces(context, new StringBuilder(source));
            if (imgInfo == null || imgInfo.isEmpty()) {
                return source;
            }

            // text contains image emoj
            SpannableString tempStr = new SpannableString(source);
            final int size = imgInfo.size();
            for (int i = 0; i < size; i++) {
                FaceUtil.FaceElement ele = imgInfo.get(i);
                // Each face range gets its own span. With SPAN_EXCLUSIVE_EXCLUSIVE, text typed
                // right before or after a face does not join its span. A null drawable gives a
                // span that FineImageSpan measures as zero width and does not draw.
                tempStr.setSpan(new FineImageSpan(AutoParseFaceEditableFactory.getFaceDrawable(context, ele.index), DynamicDrawableSpan.ALIGN_BASELINE,mLineSpace), ele.start, ele.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            return tempStr;
        }
        
      
        public CharSequence parseReplacement(int start, int end, CharSequence tb, int tbstart, int tbend) {
            // The whole of tb is parsed, not just tbstart to tbend; start and end are not used.
            return parseFaces(instance.context, tb, false,faceSize);
        }
        
        @Override
        public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
            CharSequence changeTb = parseReplacement(start, end, tb, tbstart, tbend);
            // The caller's range stays valid on the parsed text, which matches tb's length because
            // parsing only adds spans.
            return super.replace(start, end, changeTb, tbstart, tbend);
        }
    }

    public static class AutoParseFaceSpannableFactory extends Spannable.Factory {
        
       
        private static AutoParseFaceSpannableFactory instance = new AutoParseFaceSpannableFactory();
        Context context;

        public static AutoParseFaceSpannableFactory obtain(Context context) {
            instance.context = context.getApplicationContext();
            return instance;
        }

        public AutoParseFaceSpannableFactory() {
            super();
        }

        @Override
        public Spannable newSpannable(CharSequence source) {
            return new FaceSpannableString(source);
        }
    }
    
    public static class FaceSpannableString extends SpannableString {
        public FaceSpannableString(CharSequence source) {
            super(FaceSpannableStringBuilder.parseFaces(AutoParseFaceSpannableFactory.instance.context, source, false,0));
        }
    }
}
