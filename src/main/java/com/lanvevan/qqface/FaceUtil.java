/*
 * Finds bracketed face tokens in text and turns them into images. Face index i ties the i-th name
 * in a string-array resource to the i-th drawable in FACE_RES_IDS, so both must keep the same
 * order. The names are loaded once and cached for the whole process. findFaces scans the text for
 * tokens that exactly match a name. parseFace, hasFace and calculateLength all build on that scan.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.tencent.bible.ComponentContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 表情工具：表情文字为 "[名字]"，第 i 个表情的文字是 R.array.qqface_smiley_values_ch 的第 i 项，
 * 图片是 R.drawable.smiley_i
 */
public class FaceUtil {

    /**
     * Positional table: entry i is the image for face index i, 105 entries in all.
     */
    private static final int[] FACE_RES_IDS = new int[]{
            R.drawable.smiley_0, R.drawable.smiley_1, R.drawable.smiley_2, R.drawable.smiley_3, R.drawable.smiley_4,
            R.drawable.smiley_5, R.drawable.smiley_6, R.drawable.smiley_7, R.drawable.smiley_8, R.drawable.smiley_9,
            R.drawable.smiley_10, R.drawable.smiley_11, R.drawable.smiley_12, R.drawable.smiley_13, R.drawable.smiley_14,
            R.drawable.smiley_15, R.drawable.smiley_16, R.drawable.smiley_17, R.drawable.smiley_18, R.drawable.smiley_19,
            R.drawable.smiley_20, R.drawable.smiley_21, R.drawable.smiley_22, R.drawable.smiley_23, R.drawable.smiley_24,
            R.drawable.smiley_25, R.drawable.smiley_26, R.drawable.smiley_27, R.drawable.smiley_28, R.drawable.smiley_29,
            R.drawable.smiley_30, R.drawable.smiley_31, R.drawable.smiley_32, R.drawable.smiley_33, R.drawable.smiley_34,
            R.drawable.smiley_35, R.drawable.smiley_36, R.drawable.smiley_37, R.drawable.smiley_38, R.drawable.smiley_39,
            R.drawable.smiley_40, R.drawable.smiley_41, R.drawable.smiley_42, R.drawable.smiley_43, R.drawable.smiley_44,
            R.drawable.smiley_45, R.drawable.smiley_46, R.drawable.smiley_47, R.drawable.smiley_48, R.drawable.smiley_49,
            R.drawable.smiley_50, R.drawable.smiley_51, R.drawable.smiley_52, R.drawable.smiley_53, R.drawable.smiley_54,
            R.drawable.smiley_55, R.drawable.smiley_56, R.drawable.smiley_57, R.drawable.smiley_58, R.drawable.smiley_59,
            R.drawable.smiley_60, R.drawable.smiley_61, R.drawable.smiley_62, R.drawable.smiley_63, R.drawable.smiley_64,
            R.drawable.smiley_65, R.drawable.smiley_66, R.drawable.smiley_67, R.drawable.smiley_68, R.drawable.smiley_69,
            R.drawable.smiley_70, R.drawable.smiley_71, R.drawable.smiley_72, R.drawable.smiley_73, R.drawable.smiley_74,
            R.drawable.smiley_75, R.drawable.smiley_76, R.drawable.smiley_77, R.drawable.smiley_78, R.drawable.smiley_79,
            R.drawable.smiley_80, R.drawable.smiley_81, R.drawable.smiley_82, R.drawable.smiley_83, R.drawable.smiley_84,
            R.drawable.smiley_85, R.drawable.smiley_86, R.drawable.smiley_87, R.drawable.smiley_88, R.drawable.smiley_89,
            R.drawable.smiley_90, R.drawable.smiley_91, R.drawable.smiley_92, R.drawable.smiley_93, R.drawable.smiley_94,
            R.drawable.smiley_95, R.drawable.smiley_96, R.drawable.smiley_97, R.drawable.smiley_98, R.drawable.smiley_99,
            R.drawable.smiley_100, R.drawable.smiley_101, R.drawable.smiley_102, R.drawable.smiley_103, R.drawable.smiley_104
    };

    /**
     * Volatile so the double-checked load in getFaceNames publishes the fully built list to other
     * threads.
     */
    private static volatile List<String> faceNames;

    /**
     * 文字中的一个表情：表情下标和它在文字中的起止位置
     */
    public static class FaceElement {
        public int index;
        public int start;
        public int end;

        public FaceElement(int index, int start, int end) {
            this.index = index;
            this.start = start;
            this.end = end;
        }
    }

    public static int[] getFaceResIds() {
        return FACE_RES_IDS;
    }

    /**
     * Loads the names on the first call only, with whatever context comes first; every later call
     * returns the same unmodifiable list.
     */
    public static List<String> getFaceNames(Context context) {
        List<String> names = faceNames;
        if (names == null) {
            synchronized (FaceUtil.class) {
                names = faceNames;
                if (names == null) {
                    String[] values = context.getResources().getStringArray(R.array.qqface_smiley_values_ch);
                    names = Collections.unmodifiableList(Arrays.asList(values));
                    faceNames = names;
                }
            }
        }
        return names;
    }

    public static int getFaceCount(Context context) {
        // Takes the smaller size so every index below the count has both a name and a drawable.
        return Math.min(getFaceNames(context).size(), FACE_RES_IDS.length);
    }

    /**
     * @return 第index个表情的文字，越界时为null
     */
    public static String getFaceString(Context context, int index) {
        List<String> names = getFaceNames(context);
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    /**
     * @return 第index个表情的图片（未设置边界），越界时为null
     */
    public static Drawable getFaceDrawable(Context context, int index) {
        if (index < 0 || index >= FACE_RES_IDS.length) {
            return null;
        }
        return context.getResources().getDrawable(FACE_RES_IDS[index]);
    }

    public static Drawable getSmileyDrawable(Context context, int index) {
        return getFaceDrawable(context, index);
    }

    public static Drawable getDeleteDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.qqface_delete);
    }

    /**
     * @return 表情在文字中显示的边长（像素）
     */
    public static int getFaceSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.qqface_msg_chat_emoji_size);
    }

    /**
     * 找出文字中所有的表情，按出现顺序返回
     */
    public static ArrayList<FaceElement> findFaces(Context context, StringBuilder text) {
        ArrayList<FaceElement> faces = new ArrayList<FaceElement>();
        if (context == null || text == null) {
            return faces;
        }
        List<String> names = getFaceNames(context);
        int length = text.length();
        // Unmatched brackets are skipped. For "a[b[c]d", start is 1 and end is 5, but another "["
        // sits at 3, so matching restarts there. The token tested is then "[c]", spanning 3 to 6.
        int start = text.indexOf("[");
        // The start < length test stops the scan once no further "[" is found, when indexOf
        // returns -1.
        while (start >= 0 && start < length) {
            int end = text.indexOf("]", start + 1);
            if (end < 0) {
                break;
            }
            int nextStart = text.indexOf("[", start + 1);
            if (nextStart >= 0 && nextStart < end) {
                // "[" 后面又出现 "["，从后一个开始重新匹配
                start = nextStart;
                continue;
            }
            // The lookup includes both brackets and must match a name exactly; when a name appears
            // twice, the first index wins.
            int index = names.indexOf(text.substring(start, end + 1));
            // Indexes past the drawable table are dropped, so every returned element has an image.
            if (index >= 0 && index < FACE_RES_IDS.length) {
                faces.add(new FaceElement(index, start, end + 1));
            }
            // Scanning resumes after the closing bracket whether or not the token matched, so
            // found faces never overlap.
            start = text.indexOf("[", end + 1);
        }
        return faces;
    }

    public static boolean hasFace(CharSequence text) {
        // Uses the application context from ComponentContext, because no Context is passed in.
        return !TextUtils.isEmpty(text)
                && !findFaces(ComponentContext.getAppContext(), new StringBuilder(text)).isEmpty();
    }

    /**
     * 文字长度，一个表情算一个字
     */
    public static int calculateLength(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = text.length();
        for (FaceElement face : findFaces(ComponentContext.getAppContext(), new StringBuilder(text))) {
            // Each face of k characters counts as one: for "ab[xy]" with "[xy]" a face (start 2,
            // end 6), the length is 6 - 3 = 3.
            length -= face.end - face.start - 1;
        }
        return length;
    }

    public static int getTextLength(CharSequence text) {
        return calculateLength(text);
    }

    /**
     * 把文字中的表情换成图片
     */
    public static CharSequence parseFace(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        ArrayList<FaceElement> faces = findFaces(context, new StringBuilder(text));
        if (faces.isEmpty()) {
            return text;
        }
        // The underlying characters stay the bracket tokens; spans only change how they draw, so
        // copied text still holds the tokens.
        SpannableString spannable = new SpannableString(text);
        int size = getFaceSize(context);
        for (FaceElement face : faces) {
            Drawable drawable = getFaceDrawable(context, face.index);
            if (drawable != null) {
                // getFaceDrawable returns the drawable with no bounds; the span takes its drawn
                // size from them, so each face becomes a size by size square.
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new FaceImageSpan(face.index, drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                        face.start, face.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Same result as parseFace.
     */
    public static CharSequence parseFaces(Context context, CharSequence text) {
        return parseFace(context, text);
    }

    public static CharSequence parseFaceText(Context context, CharSequence text) {
        return parseFace(context, text);
    }
}
