/*
 * A bound service that renders sticker images for a client in another process, reached through the
 * createStickers Binder stub. onBind opens a file cache named "sticker" and returns the stub.
 * createStickers walks each StickerCreationData in turn. Entries marked needCreate have their
 * stickers drawn onto a canvas, and the image is saved to a file and media-scanned. Other entries
 * only have the size of their existing image read. Results are written into the same objects,
 * which the stub then writes back into the Binder reply.
 */
package com.tencent.mtgp.media.sticker;

import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.cache.file.FileCacheService;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.mtgp.media.photo.Utils;

import java.io.File;
import java.util.List;

public class CreateStickerRemoteServer extends Service {

    private FileCacheService stickerCache;

    @Override
    public IBinder onBind(Intent intent) {
        stickerCache = CacheManager.getFileCache(getApplicationContext(), "sticker", 48, 24);
        return new CreateStickerRemoteServerImpl();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The cache is opened again on every bind, so the reference is dropped here and a garbage
        // collection is requested once the client leaves.
        stickerCache = null;
        System.gc();
        return super.onUnbind(intent);
    }

    public class CreateStickerRemoteServerImpl extends ICreateStickerServiceInterface.Stub {

        @Override
        public void createStickers(List<StickerCreationData> stickerCreationDataList) {
            if (stickerCreationDataList != null) {
                for (StickerCreationData stickerCreationData : stickerCreationDataList) {

                    // needCreate selects rendering; otherwise imagePath must already point at an
                    // image, whose size is measured.
                    if (stickerCreationData.needCreate) {

                        Canvas canvas = StickerUtils.createCanvas(getApplicationContext(), stickerCreationData);
                        for (StickerInfo stickerInfo : stickerCreationData.stickerInfos) {
                            StickerUtils.drawSticker(getApplicationContext(), canvas, stickerInfo, stickerCreationData.scale);
                            // Each sticker's bitmap is recycled and nulled right after it is
                            // drawn. This keeps only one sticker bitmap alive at a time while many
                            // stickers are composed.
                            StickerUtils.recycleBitmap(stickerInfo.bitmap);
                            stickerInfo.bitmap = null;
                        }
                        String filePath = StickerUtils.getStickerFilePath();
                        // imagePath receives whatever path saveBitmap returns; the check below
                        // treats a null or empty path as "no file to scan".
                        stickerCreationData.imagePath = StickerUtils.saveBitmap(stickerCreationData.bitmap, filePath);

                        StickerUtils.recycleBitmap(stickerCreationData.bitmap);

                        if (!TextUtils.isEmpty(stickerCreationData.imagePath)) {
                            Utils.scanFile(getApplicationContext(), new File(stickerCreationData.imagePath));
                        }
                    }else{
                        // This lets the caller get width and height for an existing image without
                        // rendering anything.
                        ImageUtil.Size size = StickerUtils.getImageSize(stickerCreationData.imagePath);
                        stickerCreationData.width = size.width;
                        stickerCreationData.height = size.height;
                    }
                }
            }
        }
    }
}
