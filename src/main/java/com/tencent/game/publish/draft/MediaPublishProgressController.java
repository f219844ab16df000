/*
 * Adapts PbProgressController for media publishing. It keeps the progress id to return from getId.
 * It can supply the TaskManager the base class asks for, falling back to the base one otherwise.
 * The colour setters forward to ViedeoBgColorChanage and ViedeoWordColorChanage.
 */
package com.tencent.game.publish.draft;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.task.TaskManager;
import com.tencent.game.publish.PbProgressController;

/**
 * desc:多媒体发布进度加载控制
 */

@ModuleApi
public class MediaPublishProgressController extends PbProgressController {

    long progressId;
    TaskManager givenTaskManager;

    @ModuleApi
    public MediaPublishProgressController(long id, TaskManager givenTaskManager) {
        super(id);
        this.progressId = id;
        this.givenTaskManager = givenTaskManager;
    }

    @ModuleApi
    public  MediaPublishProgressController(long progressId) {
        // This path uses publish type 1. Here and in the next constructor givenTaskManager stays
        // null, so generateTaskManager defers to the base class.
        this(progressId, 1);
    }

    @ModuleApi
    public MediaPublishProgressController(long progressId, int publishType) {
        super(progressId);
        this.progressId = progressId;
        this.publishType = publishType;
    }

    @ModuleApi
    public void setBgColor(String bgColor) {
        ViedeoBgColorChanage(bgColor);
    }

    @ModuleApi
    public void setWordColor(String wordColor) {
        ViedeoWordColorChanage(wordColor);
    }

    @ModuleApi
    @Override
    protected TaskManager generateTaskManager(){
        // Only the constructor taking a TaskManager sets this field; passing null there also falls
        // back to the base manager.
        return this.givenTaskManager == null ? super.generateTaskManager(): this.givenTaskManager;
    }

    @ModuleApi
    @Override
    protected long getId() {
        return this.progressId;
    }

}
