/*
 * Database record that keeps a topic's picture entries under its topic id, so a saved edit draft
 * can restore them later.
 */
package com.tencent.mtgp.forum.publish.edit;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;

import java.util.ArrayList;

@Table(version=1)
public class BBSPictureData {

    @Id(strategy=1)
    public long topicId;

    @Column
    public ArrayList<TBBSPicture> tbbsPictures;



}
