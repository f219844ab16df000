/*
 * Holds one forum both as a table row and as an object tree. parse turns a TBBSForum proto message
 * into a ForumInfo, copies the scalar fields across and stamps the caller's gameId. It then
 * recurses into the sub-forums, so each child carries the same gameId as its parent. ForumInfo
 * objects are what IOnForumInfoChangedListener implementations receive.
 */
package com.tencent.mtgp.forum.home;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSForum;

import java.io.Serializable;
import java.util.ArrayList;

@Table(version = 7)
public class ForumInfo implements Serializable{
    public static final int  STATUS_CODE_OFF_SHELF=20103;

    @Id(strategy = 1)
    public  long gameId;
    @Id(strategy = 1)
    public  long forumId;

    @Column
    public  int type ;

    @Column
    public  boolean isMainForum;
    @Column
    public String title;
    @Column
    public String iconUrl;
    @Column
    public  int topicNum;
    @Column
    public  int todayTopicNum;
    @Column
    public int fansNum;

    @Column
    public String bgUrl;

    @Column
    public ArrayList<ForumInfo> subForumInfoList;

    //data in memory
    public int statusCode=0;

    /**
     * Returns null only for a null input. Otherwise each column is filled from the proto field
     * assigned to it below, and gameId comes from the argument, not from the message.
     */
    public static ForumInfo parse(TBBSForum tbbsForum,long gameId){
        ForumInfo forumInfo=null;
        if(tbbsForum!=null){
            forumInfo=new ForumInfo();

            forumInfo.forumId=tbbsForum.forumId;
            forumInfo.type=tbbsForum.sortOrder;
            forumInfo.isMainForum=tbbsForum.isLocked;
            forumInfo.title=tbbsForum.forumName;
            forumInfo.iconUrl=tbbsForum.forumIcon;
            forumInfo.topicNum=tbbsForum.memberCount;
            forumInfo.todayTopicNum=tbbsForum.postCount;
            forumInfo.fansNum=tbbsForum.level;
            forumInfo.bgUrl=tbbsForum.description;
            forumInfo.gameId=gameId;
            // subForumInfoList stays null, not empty, when the message has no sub-forums. For
            // three sub-forum entries of which one is null, the list ends with two items, because
            // parse returns null for that entry and it is skipped.
            if(tbbsForum.subForums!=null && tbbsForum.subForums.length>0){
                ForumInfo subForumInfo=null;
                forumInfo.subForumInfoList=new ArrayList<ForumInfo>();
                for(TBBSForum subTbbsForum:tbbsForum.subForums){
                    subForumInfo=ForumInfo.parse(subTbbsForum,gameId);
                    if(subForumInfo!=null){
                        forumInfo.subForumInfoList.add(subForumInfo);
                    }
                }
            }

        }
        return forumInfo;
    }
}
