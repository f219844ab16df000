package zz;

import android.app.Application;
import android.graphics.Bitmap;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.mtgp.upload.photo.luban.Luban;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgTest {
    @Test
    public void t() throws Exception {
        ComponentContext.setAppContext(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        System.out.println("compress " + bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out));
        out.close();
        System.out.println("len " + file.length());
        String p = CacheManager.getTempCache(RuntimeEnvironment.getApplication()).getFilePath("k1");
        System.out.println("path " + p);
        System.out.println(Luban.Builder.from(file.getAbsolutePath()).setQuality(3).setMaxWidth(1440).setMaxHeight(2560).setMaxSize(2073600).setTargetPath(p).build().compressToFile());
    }
}
