/*
 * Tracks per-section progress of a multi-part download and stores it in a hidden temp file next to
 * the target, so a later run can resume. The file holds one long total length, then three longs
 * per section (start, end, current). So n sections take 8 + 24n bytes, for example 80 bytes for
 * three. saveToFile writes this layout, and loadFromFile and restore read it back in id order
 * 0..sectionCount-1. The count itself is not stored, so the reader must pass the count used when
 * saving. loadFromFile creates a missing file and deletes it on any read failure, while restore
 * only reads and changes in-memory state only when the data checks out.
 */
package com.tencent.bible.net.download.multiplex.download;

import com.tencent.bible.net.download.multiplex.dependence.DownloaderLog;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 断点信息
 */
public class DownloadSections {
    
    /**
     * loadFromFile sets this to -1 before reading, so it stays -1 when the stored header cannot be
     * read.
     */
    protected long totalLength = 0;
    
    protected File tempFile;
    
    /**
     * Single gets and puts on this ConcurrentHashMap need no outside lock; restore swaps in a
     * whole new map rather than editing this one.
     */
    private Map<Integer, DownloadSection> sections = new ConcurrentHashMap<Integer, DownloadSection>();
    
    public DownloadSection getSection(int i) {
        return sections.get(i);
    }
    
    /**
     * A new section has endPos -1 and currentPos 0, so isCompleted reports true until setEndPos
     * gives it a real end; an existing section with the same id is replaced.
     */
    public DownloadSection createSection(int id) {
        DownloadSection section = new DownloadSection(id);
        section.startPos = 0;
        section.endPos = -1;
        section.currentPos = 0;
        
        sections.put(id, section);
        
        return section;
    }
    
    
    /**
     * With clearFiles the file is deleted but tempFile keeps its path, so a later saveToFile
     * recreates the file in the same place.
     */
    public void clear(boolean clearFiles) {
        
        DownloaderLog.debug("DownloadSections", "clear, clearFiles=" + clearFiles);
        
        if (clearFiles) {
            deleteTempFile();
        }
        
        sections.clear();
    }
    
    /**
     * 把断点信息保存
     *
     */
    public void saveToFile(long totalLength, int sectionCount) {
        // Writes the totalLength argument, not the field, starting at offset 0 over any earlier
        // content; ids in 0..sectionCount-1 that are missing from the map write no bytes.
        if (tempFile != null) {
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return;
                }
            }
    
            RandomAccessFile accessor = null;
            try {
                if(tempFile != null && tempFile.exists()) {
                    accessor = new RandomAccessFile(tempFile, "rw");
                }
                if (accessor == null) return;
    
                accessor.seek(0);
                // 写入总长度
                accessor.writeLong(totalLength);
                // 写入区段
                for (int i = 0; i < sectionCount; i++) {
                    DownloadSection section = sections.get(i);
                    if (section != null) {
                        section.writeTo(accessor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (accessor != null) {
                    try {
                        accessor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * Every caller derives the path here, so they all agree on it; for example saveDir "dl" and
     * name "a.apk" give "dl/.a.apk.dltmp".
     */
    protected File getTempFile(String saveDir, String name) {
        return new File(saveDir, "." + name + ".dltmp");
    }
    
    /**
     * 初始化，据临时文件读取断点记录信息
     *
     */
    public void loadFromFile(String saveDir, String name, int sectionCount) throws IOException {
        
        // Reads into the live map, overwriting ids 0..sectionCount-1. A newly created empty file
        // makes readLong throw EOFException, which the catch absorbs, leaving loaded false. Errors
        // while creating or opening the file are thrown to the caller instead.
        boolean loaded = false;
        boolean rst = false;
        totalLength = -1;
        tempFile = getTempFile(saveDir, name);
        if (!tempFile.exists()) {
            rst = tempFile.createNewFile();
        }
    
        if (tempFile != null || rst) {
            RandomAccessFile accessor = new RandomAccessFile(tempFile, "r");
            try {
                if (tempFile != null) {
                    // 读取总长度
                    totalLength = accessor.readLong();
                    // 读取区段
                    for (int i = 0; i < sectionCount; i++) {
                        DownloadSection section = new DownloadSection(i);
                        section.readFrom(accessor);
        
                        sections.put(i, section);
        
                    }
                }
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (accessor != null) {
                    try {
                        accessor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        // 还原失败情况下清空所有的断点信息
        if(!loaded){
            // Deletes the file and also drops any sections already put before a mid-file read
            // error, so no half-loaded state is left behind.
            clear(true);
        }
    }
    
    protected boolean deleteTempFile(){
        return deleteFile(tempFile);
    }
    
    public boolean deleteFile(File f) {
        if (f != null && f.exists()) {
            return f.delete();
        }
        return false;
    }
    
    /**
     * Requires exactly sectionCount entries and no section ending past the last byte. For example,
     * totalLength 1000 accepts endPos 999 but rejects 1000, and endPos -1 always passes.
     */
    protected boolean isValid(long totalLength, int sectionCount) {
        if (sections == null || sections.size() != sectionCount) {
            return false;
        }
    
        for (int i = 0; i < sectionCount; i++) {
            DownloadSection section = sections.get(i);
            if(section != null && section.endPos > totalLength - 1){
                return false;
            }
        }
    
        return true;
    }
    
    /**
     * 据临时文件读取断点记录信息
     */
    public boolean restore(String saveDir, String name, long totalLength, int sectionCount) {
        // Everything is read into locals and copied to the fields only at the end. On any failure
        // the current sections, totalLength and tempFile stay unchanged, and the file is neither
        // created nor deleted.
        boolean rst = true;
        Map<Integer, DownloadSection> sections = new ConcurrentHashMap<Integer, DownloadSection>();
        long mTotalLength = 0;
        
        File tempFile = getTempFile(saveDir, name);
        
        if (tempFile != null && tempFile.exists()) {
            RandomAccessFile accessor = null;
            try{
                accessor = new RandomAccessFile(tempFile, "r");
            }catch (FileNotFoundException e){
                rst = false;
                e.printStackTrace();
            }
            
            try {
                if (accessor != null){
                    // 读取总长度
                    mTotalLength = accessor.readLong();
                    if(rst){
                        // 读取区段
                        for (int i = 0; i < sectionCount; i++) {
                            DownloadSection section = new DownloadSection(i);
                            section.readFrom(accessor);
                            
                            sections.put(i, section);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                rst = false;
            } finally {
                if (accessor != null) {
                    try {
                        accessor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            rst = false;
        }
        
        // 校验读取到的区段
        if (sections != null && sections.size() == sectionCount) {
            for (int i = 0; i < sectionCount; i++) {
                DownloadSection section = sections.get(i);
                if (section != null && section.endPos > totalLength - 1) {
                    rst = false;
                    break;
                }
            }
        } else {
            rst = false;
        }
        
        if(rst){
            this.sections = sections;
            this.totalLength = mTotalLength;
            this.tempFile = tempFile;
        }
        
        return rst;
    }
    
    public int getSectionCount(){
        return sections.size();
    }
    
    public long getTotalLength() {
        return totalLength;
    }
    
    
    public void setTempFile(String saveDir, String name) {
        this.tempFile = getTempFile(saveDir, name);
    }
    
    /**
     * 断点记录
     */
    public static class DownloadSection {
        /**
         * 下载区段ID
         */
        public int sectionId = -1;
        
        /**
         * 当前下载起始位置
         */
        public long startPos;
    
        /**
         * 终止结束位置
         */
        private long endPos;
        
        /**
         * 当前下载位置
         */
        public long currentPos;
        
        /**
         * Only the id is set here; the positions stay 0 until createSection, readFrom or the
         * public fields change them.
         */
        protected DownloadSection(int sectionId) {
            super();
            this.sectionId = sectionId;
        }
    
        public void setEndPos(long endPos) {
            this.endPos = endPos;
        }
    
        public long getEndPos() {
            return this.endPos;
        }
    
        /**
         * 断点写入文件
         *
         * @param accessor
         * @throws IOException
         */
        public void writeTo(DataOutput accessor) throws IOException {
            // The order must match readFrom: start, end, current, each written as an 8-byte long.
            accessor.writeLong(startPos);
            accessor.writeLong(endPos);
            accessor.writeLong(currentPos);
        }
        
        /**
         * 文件读取断点
         *
         * @param accessor
         * @throws IOException
         */
        public void readFrom(DataInput accessor) throws IOException {
            // If the file is cut short, readLong throws EOFException, which can leave some fields
            // updated and others not.
            startPos = accessor.readLong();
            endPos = accessor.readLong();
            currentPos = accessor.readLong();
        }
        
        /**
         * Compares currentPos directly against endPos: with endPos 999, a currentPos of 500 is not
         * complete, while 999 is.
         */
        public boolean isCompleted() {
            return currentPos >= endPos;
        }
    
        public boolean isPaused(){
            return false;
        }
        
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("sectionId=").append(sectionId).append(",");
            sb.append("startPos=").append(startPos).append(",");
            sb.append("endPos=").append(endPos).append(",");
            sb.append("currentPos=").append(currentPos).append(",");
            return sb.toString();
        }
    }
}
