/*
 * A cached task row: the task id as the @Id key plus the task's serialized bytes.
 */
package com.tencent.bible.task.dependence.orm;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

@Table(version = 3)
public class TaskEntity 
{
    @Id(strategy = 1)
    public String taskId;
    
    @Column 
    public byte[] taskDatas;
}
