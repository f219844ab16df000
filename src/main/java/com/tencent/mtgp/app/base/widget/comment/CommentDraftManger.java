/*
 * A lazily created singleton that keeps comment drafts keyed by string. Blank keys are ignored on
 * save and remove, and read back as empty.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.text.TextUtils;

import com.tencent.bible.cache.common.LruCache;

public class CommentDraftManger {

    /*
      *缓存评论的草稿
      * 单例
      */
    private static final Object lock =new Object();
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private  static volatile  CommentDraftManger instance =null;
    public static final  CommentDraftManger getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance  = new CommentDraftManger();
                }
            }
        }
        return instance;
    }



    /**
     * The cache capacity is 10 * 5 = 50 entries.
     */
    private LruCache<String,String> drafts = new LruCache<>(10*5);

    public void saveDraft(String key,String value){
        if(!TextUtils.isEmpty(key)){
            drafts.put(key,value);
        }
    }

    public String getDraft(String key){
        return TextUtils.isEmpty(key) ? "" : drafts.get(key);
    }

    public void  removeDraft(String key){
        if(!TextUtils.isEmpty(key)){
            drafts.remove(key);
        }
    }
}
