package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

/**
 * Stand-in for the video player SDK's TVK_NetVideoInfo: what the video service says about a video,
 * chiefly its definitions (qualities).
 */
public class TVK_NetVideoInfo {

    /**
     * One definition of a video: its short name (such as "hd") and its display name.
     */
    public static class DefnInfo {
        private String mDefn;
        private String mDefnName;

        public DefnInfo(String defn, String defnName) {
            mDefn = defn;
            mDefnName = defnName;
        }

        public String getmDefn() {
            return mDefn;
        }

        public String getmDefnName() {
            return mDefnName;
        }
    }

    /**
     * A video recommended after this one; the stand-in recommends none.
     */
    public static class RecommadInfo {
    }

    protected DefnInfo curDefinition;
    protected final ArrayList<DefnInfo> definitionList = new ArrayList<DefnInfo>();

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }
}
