/*
 * Lets the user choose a region of an image, saves it as a JPEG in the temp cache, and returns the
 * file path to the caller as an activity result. readIntentParams turns intent extras into the
 * crop box size, mask shape, decode quality and size bounds. loadImage then decodes the file off
 * the main thread and applies its EXIF rotation to CropImageView. CropImageView whitens everything
 * outside a box centred horizontally at topOffset, and touches go to ImagePositionController,
 * which is given that box as its bounds. On the finish action, saveCroppedImage renders the box on
 * a worker thread, either straight from the view or, when both size bounds are set, from the
 * source bitmap mapped through the inverted image matrix.
 */
package com.tencent.mtgp.media.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.ExceptionManager;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.bible.ui.widget.image.TransformImageView;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.PlatformUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.view.CustomerImageController;
import com.tencent.mtgp.media.photo.view.ImagePositionController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PhotoCropActivity  extends ActionBarActivity {

    /**
     * Fixed distance in pixels (80dp at the app's density) from the top of the crop view to the
     * top of the crop box; onLayout, onDraw and getCroppedBitmap all place the box with it.
     */
    private final static int topOffset = DensityUtil.dip2px(ComponentContext.getAppContext(), 80);
    private CropImageView cropView;
    /**
     * 源文件路径
     */
    private String sourceUrl;
    /**
     * 当前屏幕被裁切区域Mask类型
     * @see com.tencent.mtgp.media.photo.PhotoCropActivity.MaskType
     */
    private MaskType maskType = MaskType.RECT;
    /**
     * 被裁剪的宽高
     */
    private int clipWidth = 240;
    private int clipHeight = 240;
    /**
     * 裁剪结果的最小、最大边长
     */
    private int minSize = 0;
    private int maxSize = 0;

    /**
     * Set only while saveCroppedImage is pulling the bitmap out of the view, so that onDestroy
     * does not recycle croppedBitmap while it is being read.
     */
    private boolean cropping = false;

    /**
     * Total rotation in degrees applied to the view, kept in the range 0 to 270 by rotateImage; it
     * starts at the EXIF angle found by loadImage.
     */
    private int rotation = 0;
    /**
     * Decoded source image shown in cropView; written by loadImage's background task and recycled
     * in onDestroy.
     */
    private Bitmap croppedBitmap;
    private ImagePositionController positionController;
    //裁剪结果保存的路径
    protected String outputPath;

    protected int fromWhere = 0;

    /**
     * Selects the decoder in loadImage: 2 for medium, 3 for large, 4 for outHeight by outWidth,
     * and anything else for the small thumbnail.
     */
    private int quality = 0;

    private int outHeight = 320;

    private int outWidth = 320;

    /**
     * 截取遮罩的类型
     */
    private enum MaskType {
        /**
         * 矩形
         */
        RECT,
        /**
         * 圆形
         */
        CIRCLE
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        // Echoed back unchanged in the result intent, so the caller can tell which of its flows
        // asked for the crop.
        fromWhere = getIntent().getIntExtra("FROM_WHERE", 0);
        initViews();
        // Must follow initViews and run in onCreate, because initCropView reads the intent and
        // starts the image load.
        initCropView();
        RLog.debug("PhotoCropActivity", "onCreatePhotoCropActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // saveCroppedImage recycles its own copy, but this field is the bitmap cropView draws, so
        // it is left alone while a crop is reading it.
        if (!cropping){
            if (croppedBitmap != null){
                croppedBitmap.recycle();
                croppedBitmap = null;
            }
        }
    }

    private void initViews() {
        initTitleBar();
        TextView rotateButton = (TextView) findViewById(R.id.rotateBtnRight);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage();
            }
        });
        ExtendImageView zoomInButon = (ExtendImageView) findViewById(R.id.zoominButton);
        zoomInButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomIn();
            }
        });
        zoomInButon.setForeground(R.drawable.selector_crop_btn_mask);
        ExtendImageView zoomOutButton = (ExtendImageView) findViewById(R.id.zoomoutButton);
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomOut();
            }
        });
        zoomOutButton.setForeground(R.drawable.selector_crop_btn_mask);
    }

    /**
     * 在后台按质量设置加载图片并读取EXIF旋转角度，加载完成后显示到裁剪控件上。
     *
     * @param imagePath 图片路径
     */
    public void loadImage(final String imagePath){
        // The decoded bitmap goes into the croppedBitmap field and the EXIF angle is the task
        // result; the view is only touched back on the main thread in onPostExecute.
        new AsyncTask<Object, Object,Integer>(){

            @Override
            protected Integer doInBackground(Object... params) {
                Integer rotation = 0;
                if (TextUtils.isEmpty(imagePath)){
                    rotation = 0;
                }else {
                    File file = new File(imagePath);
                    if (file.exists()){
                        try {
                            // Cases 0 and 1 fall through to the same small thumbnail as default;
                            // only case 4 uses the outHeight and outWidth read from the intent.
                            switch (quality){
                                case 0 :
                                    case 1 :
                                        croppedBitmap = CustomerImageController.extractSmallThumbNail(imagePath);
                                        break;

                                case 2 :
                                    croppedBitmap = CustomerImageController.extractMediumThumbNail(imagePath);
                                    break;

                                case 3 :
                                    croppedBitmap = CustomerImageController.extractLargeThumbNail(imagePath);
                                    break;

                                case 4 :
                                    croppedBitmap = CustomerImageController.extractThumbNail(imagePath, outHeight, outWidth);
                                    break;


                                default:
                                    croppedBitmap = CustomerImageController.extractSmallThumbNail(imagePath);
                            }

                            // The EXIF angle is read only when decoding worked, so a failed decode
                            // returns 0 and shows nothing.
                            if (croppedBitmap != null){
                                rotation = getExifRotation(imagePath);
                            }
                        }catch (OutOfMemoryError error){
                            ExceptionManager.getInstance().handleThrowable(error);
                            try{
                                croppedBitmap = CustomerImageController.decodeScaled(imagePath, 320,320, Bitmap.Config.RGB_565);
                                if (croppedBitmap != null){
                                    rotation = getExifRotation(imagePath);
                                }
                            }catch (OutOfMemoryError e){
                                ExceptionManager.getInstance().handleThrowable(error);
                            }catch (Exception e){
                                error.printStackTrace();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return rotation;
            }

            @Override
            protected void onPostExecute(Integer rotation) {
                // Skips the view update if the activity is closing by the time decoding ends.
                if (croppedBitmap != null && !isFinishing()){
                    cropView.setImageBitmap(croppedBitmap);
                    if (rotation != 0){
                        // The view is rotated by the EXIF angle and the same angle is stored, so
                        // that rotateImage continues from it. For example, EXIF 90 followed by two
                        // taps gives 270.
                        cropView.rotate(rotation);
                        PhotoCropActivity.this.rotation = rotation;
                    }
                }
            }
        }.execute();
    }

    private void initTitleBar() {
        getTitleBar().setTitle(R.string.pic_crop_title);
        getTitleBar().addTextAction(getString(R.string.publish_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs on a worker thread between showDefaultLoading and dismissLoading;
                // the result is handled on the main thread.
                new AsyncTask<Object, Object, Boolean>(){
                    @Override
                    protected void onPreExecute() {
                        showDefaultLoading();

                    }

                    @Override
                    protected Boolean doInBackground(Object... params) {
                        // The crop runs on a worker thread while the progress dialog shows, which
                        // is why saveCroppedImage must not touch UI other than reading the
                        // view.
                        return saveCroppedImage();
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        onSaveResult(result);
                    }

                    protected void onSaveResult(boolean saved){
                        dismissLoading();
                        if (saved) {
                            Intent intent = new Intent();
                            XLog.log(new Object[]{"clipped picture:", outputPath});
                            // The same key that carries the source path in the request carries the
                            // output path in the result; getCropImageUrl reads it back.
                            intent.putExtra("CROP_IMAGE_URL", outputPath);

                            intent.putExtra("FROM_WHERE", fromWhere);

                            setResult(RESULT_OK, intent);
                            // finish is delayed by 200 ms instead of being called straight away.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        } else {
                            // On failure, no toast is shown once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }
                            showToastShort("裁剪失败，请重试!");
                        }
                    }
                }.execute();
            }
        });
    }

    public void initCropView() {
        // Must run first: maskType, minSize and maxSize are copied or tested just below.
        readIntentParams();
        // Created before the view is added, because CropImageView.onLayout passes the crop box to
        // it.
        positionController = new ImagePositionController(this, 2);
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        cropView = new CropImageView(this);
        // Inserted at index 0 so that any other children of rootLayout are drawn on top of the
        // image.
        rootLayout.addView(cropView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropView.setTransformEnabled(true);
        cropView.maskType = maskType;

        // The initial fill-and-centre matrix is used only when both size bounds are set, the same
        // condition under which getCroppedBitmap maps the box back to source pixels.
        if (minSize != 0 && maxSize != 0){
            cropView.setInitialImageShowStratege(new CropShowStrategy());
        }
        loadImage(sourceUrl);
        cropView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the crop view goes to the position controller, and touches on
                // anything else are consumed.
                if (v instanceof TransformImageView){
                    return positionController.onTouchEvent((TransformImageView)v, event);
                }
                return true;
            }
        });
    }

    private void readIntentParams(){
        Uri uri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        // A data URI takes priority over the CROP_IMAGE_URL extra; if neither is present sourceUrl
        // stays null and loadImage shows nothing.
        if(uri != null){
            sourceUrl = ImageUtil.getPathFromUri(this, uri);
        }else if(bundle != null){
            sourceUrl = bundle.getString("CROP_IMAGE_URL");
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int clipMaskVPadding = getIntent().getIntExtra("CLIP_MASK_VERTICAL_PADDING", DensityUtil.dip2px(this, 20));
        int clipMaskHPadding = getIntent().getIntExtra("CLIP_MASK_HORIZATAL_PADDING", DensityUtil.dip2px(this, 20));
        // The box may not exceed the screen minus the padding on either axis. For example, on a
        // 1080 by 1920 screen with the default 20dp at density 3 (60px), the limits are 1020 and
        // 1860.
        int maxWidth = screenWidth - clipMaskHPadding;
        int maxHeight = screenHeight - clipMaskVPadding;
        clipWidth = getIntent().getIntExtra("CROP_IMAGE_WIDTH", 0);
        clipHeight = getIntent().getIntExtra("CROP_IMAGE_HEIGHT", 0);
        minSize = getIntent().getIntExtra("CROP_IMAGE_MIN_SIZE", 0);
        minSize = Math.max(0, minSize);
        maxSize = getIntent().getIntExtra("CROP_IMAGE_MAX_SIZE", 0);
        maxSize = Math.max(0, maxSize);
        // With no width given, the box becomes a square of the smaller limit (1020 in the
        // example). A given width is capped at that limit, for example 1500 becomes 1020, while a
        // given height is kept as passed and is not capped.
        if (clipWidth <= 0){
            clipWidth = Math.min(maxWidth, maxHeight);
            clipHeight = clipWidth;
        }else{
            clipWidth = Math.min(clipWidth, Math.min(maxWidth, maxHeight));
            if (clipHeight <= 0){
                clipHeight = clipWidth;
            }
        }
        // Values other than 1 and 2 keep the field's RECT default.
        switch (getIntent().getIntExtra("clip_mask_type", 1)){
            case 1:
                maskType = MaskType.RECT;
                break;
            case 2:
                maskType = MaskType.CIRCLE;
                break;
        }
        quality = getIntent().getIntExtra("IMG_QUALITY", 0);
        outHeight = getIntent().getIntExtra("IMG_OUT_HEIGHT", 320);
        outWidth = getIntent().getIntExtra("IMG_OUT_WITH", 320);
    }

    /**
     * 裁剪当前选区并保存为JPEG缓存文件
     * @return 是否保存成功
     */
    public boolean saveCroppedImage() {
        FileOutputStream out = null;
        // Set before reading the view and cleared right after, whether or not the read ran out of
        // memory.
        cropping = true;
        // This local bitmap shadows the field; only the fresh crop is compressed and recycled
        // here, and the displayed image stays intact.
        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = cropView.getCroppedBitmap();
        } catch (OutOfMemoryError e) {
            ExceptionManager.getInstance().handleThrowable(e);
            RLog.errorWithThrowable("PhotoCropActivity", e.getMessage(), e);
        }
        cropping = false;
        if (croppedBitmap == null) {
            return false;
        }
        // Each save gets a new random file name in the temp cache, so repeated crops do not
        // overwrite one another.
        File output = CacheManager.getTempCache(getApplicationContext()).getFile(UUID.randomUUID().toString(), true);
        if (output == null) {
            return false;
        }
        XLog.log(new Object[]{"save to:", output.getAbsolutePath(), "width:", croppedBitmap.getWidth(), "heigth:", croppedBitmap.getHeight()});
        // outputPath is set before writing, which is why it is only sent back when this method
        // returns true.
        outputPath = output.getPath();
        try {
            out = new FileOutputStream(output);
            // Written as JPEG at quality 95; the bitmap is recycled straight afterwards since only
            // the file is kept.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            croppedBitmap.recycle();
            return true;
        } catch (FileNotFoundException e) {
            RLog.errorWithThrowable("PhotoCropActivity", e.getMessage(), e);
            return false;
        } catch (OutOfMemoryError e) {
            ExceptionManager.getInstance().handleThrowable(e);
            RLog.errorWithThrowable("PhotoCropActivity", e.getMessage(), e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void zoomIn() {
        // Zoom and rotation do nothing until loadImage has set a drawable.
        if (cropView != null && cropView.getDrawable() != null){
            cropView.zoomIn();
        }
    }

    private void zoomOut() {
        if (cropView != null && cropView.getDrawable() != null){
            cropView.zoomOut();
        }
    }

    private void rotateImage() {
        if (cropView != null && cropView.getDrawable() != null){
            cropView.rotate(90);
            rotation += 90;
            // Wraps after four quarter turns, so 270 plus 90 becomes 0.
            if(rotation==360){
                rotation=0;
            }
        }
    }

    /**
     * Initial image placement used when size bounds are set: scale limits of 1 to 4, and the
     * image's shorter side scaled to the view width.
     */
    public static class CropShowStrategy implements TransformImageView.InitialImageShowStrategy{

        @Override
        public Matrix getInitialMatrix(TransformImageView target, int drawableWidth, int drawableHeight, int viewWidth, int viewHeight, Matrix oldMatrix) {
            target.setScaleLimits(1,4);
            float scale;
            // Portrait images fit their width to the view width; others fit their height to it, so
            // the image always covers the view horizontally.
            if(drawableHeight > drawableWidth){
                scale = viewWidth /(float)drawableWidth;
            }else{
                scale = viewWidth /(float)drawableHeight;
            }
            oldMatrix.reset();
            oldMatrix.postScale(scale, scale);
            //如果缩放后高度超出，只左右居中
            if (drawableHeight*scale > viewHeight){
                oldMatrix.postTranslate((viewWidth-drawableWidth*scale)/2, 0);
            }else{//否则上下左右都居中
                oldMatrix.postTranslate((viewWidth-drawableWidth*scale)/2, (viewHeight-drawableHeight*scale)/2);
            }
            return oldMatrix;
        }
    }

    /**
     * @param activity
     * @param url
     * @param maxEdge 最长边的最大值
     */
    public static void startCrop(Activity activity, String url, int maxEdge, int minEdge, int quality, int width, int height, int type, int fromWhere, int requestCode){
        // Returns silently for a null activity or an empty url.
        if(activity == null || TextUtils.isEmpty(url)){
            return;
        }
        // buildIntent receives maxEdge as the box width, minEdge as the box height, and width and
        // height as the output size.
        Intent intent = buildIntent(activity, url, maxEdge, minEdge, quality, width, height, type, fromWhere);
        if(intent != null){
            // Both size extras get maxEdge. When it is positive, getCroppedBitmap's clamp then
            // always gives a square of exactly maxEdge: max(w, maxEdge) followed by min(…,
            // maxEdge).
            intent.putExtra("CROP_IMAGE_MIN_SIZE", maxEdge);
            intent.putExtra("CROP_IMAGE_MAX_SIZE", maxEdge);
            // Zero padding lets the crop box reach the full screen width.
            intent.putExtra("CLIP_MASK_VERTICAL_PADDING", 0);
            intent.putExtra("CLIP_MASK_HORIZATAL_PADDING", 0);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Returns null for a null context or an empty url, and startCrop then starts nothing.
     */
    private static Intent buildIntent(Context context, String url, int clipWidth, int clipHeight, int quility, int outWidth, int outHeight, int type, int fromWhere){
        Intent intent = null;
        if(context != null && !TextUtils.isEmpty(url)){
            intent = new Intent(context, PhotoCropActivity.class);
            intent.putExtra("CROP_IMAGE_URL", url);
            intent.putExtra("CROP_IMAGE_WIDTH", clipWidth);
            intent.putExtra("CROP_IMAGE_HEIGHT", clipHeight);
            intent.putExtra("clip_mask_type", type);
            intent.putExtra("FROM_WHERE", fromWhere);
            intent.putExtra("IMG_QUALITY", quility);
            intent.putExtra("IMG_OUT_HEIGHT", outHeight);
            intent.putExtra("IMG_OUT_WITH", outWidth);
        }
        return intent;
    }

    /**
     * 获得拍照相片的旋转角度
     *
     * @param filepath
     * @return
     */
    public static int getExifRotation(String filepath) {
        int exifRotation = 0;
        // Returns 0 for a null path, for an SDK level below 5, for a file ExifInterface cannot
        // open, and for any orientation other than a plain 90, 180 or 270 turn.
        if (filepath != null && PlatformUtil.getSdkVersion() >= 5) {
            ExifInterface ef = null;
            try {
                ef = new ExifInterface(filepath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ef != null) {
                switch (ef.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        exifRotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        exifRotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        exifRotation = 270;
                        break;
                }
            }
        }
        return exifRotation;
    }

    /**
     * Rotates about the bitmap centre, then moves back by half of the rotated size. (rotation / 90
     * & 1) parses as (rotation / 90) & 1, so it is 1 for odd quarter turns, and width and height
     * are swapped there. For example, 90 on a 400 by 300 bitmap translates back by (-150, -200).
     */
    private static void rotateCanvas(Canvas canvas, int bitmapWidth, int bitmapHeight, int rotation) {
        canvas.translate(bitmapWidth / 2.0F, bitmapHeight / 2.0F);
        canvas.rotate((float) rotation);
        if ((rotation / 90 & 1) == 0) {
            canvas.translate(-bitmapWidth / 2.0F, -bitmapHeight / 2.0F);
        } else {
            canvas.translate(-bitmapHeight / 2.0F, -bitmapWidth / 2.0F);
        }
    }

    public static String getCropImageUrl(Intent intent) {
        return intent != null ? intent.getStringExtra("CROP_IMAGE_URL") : null;
    }

    // 绘制裁剪遮罩并生成裁剪结果的图片控件
    private class CropImageView extends TransformImageView {

        /**
         * Crop box in view coordinates; it is recomputed in onLayout and read by onDraw and
         * getCroppedBitmap.
         */
        final Rect cropRect = new Rect();
        final Paint paint = new Paint();

        /**
         * Switched off only while getCroppedBitmap draws the view into its bitmap, so the overlay
         * is not captured.
         */
        boolean drawMask = true;
        MaskType maskType = MaskType.RECT;


        public CropImageView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public CropImageView(Context context)
        {
            this(context, null);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int w = getWidth();
            int h = getHeight();
            // Centred horizontally and placed topOffset below the top. For example, a 1080-wide
            // view with clipWidth 1020 gives left 30 and right 1050.
            cropRect.left = (w - clipWidth) / 2;
            cropRect.right = (clipWidth + w) / 2;
            cropRect.top = topOffset ;
            cropRect.bottom = topOffset + clipHeight;
            // The position controller is given the box on every layout, so pan and zoom stay tied
            // to the current box.
            positionController.setImageBounds(cropRect);
            XLog.log(new Object[]{"getWidth: " + w + " getHeight:" + h});
            XLog.log(new Object[] {"mClipWidth: " + clipWidth + " mClipHeight" + clipHeight});
            XLog.log(new Object[]{"CropRect:", cropRect});

        }

        @Override
        @SuppressLint("NewApi")
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            if (drawMask) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DensityUtil.dip2px(PhotoCropActivity.this,1));
                paint.setColor(0x66FFFFFF);
                // The view is put on a software layer before clipping.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                switch (maskType) {
                    case CIRCLE:
                        // The whitening is drawn under a saved clip that excludes the oval, then
                        // the clip is restored so the oval outline can be drawn over the edge.
                        int saveCount = canvas.save();
                        Path mPath = new Path();
                        mPath.addOval(new RectF(cropRect), Path.Direction.CCW);
                        // If clipping to the oval throws, the code sets a software layer on API 11
                        // and up and retries. As a last resort it excludes the crop rectangle
                        // instead, so a rectangular hole is cut in place of the oval.
                        try{
                            canvas.clipPath(mPath, Region.Op.DIFFERENCE);
                        }catch (Exception e){
                            e.printStackTrace();
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                                setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                                try{
                                    canvas.clipPath(mPath, Region.Op.DIFFERENCE);
                                }catch (Exception e2){
                                    canvas.clipRect(cropRect,Region.Op.DIFFERENCE);

                                }
                            }else{
                                canvas.clipRect(cropRect,Region.Op.DIFFERENCE);

                            }
                        }
                        canvas.drawColor(0xB3FFFFFF);
                        canvas.restoreToCount(saveCount);
                        canvas.drawOval(new RectF(cropRect), paint);

                        break;
                    case RECT:
                        int saveCount2 = canvas.save();
                        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
                        canvas.drawColor(0xB3FFFFFF);
                        canvas.restoreToCount(saveCount2);
                        // The right edge is drawn one pixel inside cropRect.right.
                        canvas.drawRect(cropRect.left, cropRect.top, cropRect.right - 1, cropRect.bottom, paint);
                        break;
                }
            }
        }

        public Bitmap getCroppedBitmap()
        {
            Bitmap getBitmap = null;
            if(getDrawable()!=null) {
                // With no size bounds, the output is a clipWidth by clipHeight ARGB_8888 bitmap of
                // exactly what the view shows inside the box.
                if (minSize == 0 && maxSize == 0) {
                    getBitmap = Bitmap.createBitmap(clipWidth, clipHeight,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(getBitmap);
                    RLog.debug("PhotoCropActivity", "WIDTH2: " + this.getWidth() + " getHeight()" + this.getHeight());
                    // dx equals cropRect.left, and dy equals cropRect.top. Shifting the canvas by
                    // minus those values maps the box's top-left corner to (0, 0), and anything
                    // outside the box falls off the bitmap.
                    int dx = (this.getWidth() - clipWidth) / 2;
                    int dy = topOffset;
                    canvas.translate(-dx, -dy);
                    drawMask = false;
                    this.draw(canvas);
                    drawMask = true;
                    canvas.translate(dx, dy);
                } else {
                    int originalImageWidth = getDrawable().getIntrinsicWidth();
                    int originalImageHeight = getDrawable().getIntrinsicHeight();
                    int minSize = PhotoCropActivity.this.minSize;
                    Rect originalSourceRect = new Rect(0, 0, originalImageWidth,
                            originalImageHeight);

                    // 将屏幕上的裁剪框映射回原图坐标
                    RectF cropRectInImageView = new RectF(cropRect.left,
                            cropRect.top, cropRect.right, cropRect.bottom);
                    Matrix mat = new Matrix();
                    // Inverting the image matrix turns the on-screen box into source-bitmap
                    // pixels, so the output resolution comes from the source image and not from
                    // the screen.
                    this.getImageMatrix().invert(mat);
                    mat.mapRect(cropRectInImageView);
                    Rect actualSourceRect = new Rect();
                    actualSourceRect.set(Math.round(cropRectInImageView.left),
                            Math.round(cropRectInImageView.top),
                            Math.round(cropRectInImageView.right),
                            Math.round(cropRectInImageView.bottom));

                    // Output side = source box width clamped to [minSize, maxSize]. For example,
                    // with bounds 600 and 800, a 500-wide box gives 600 and a 1000-wide box gives
                    // 800. Only the width is used, so the output is always square.
                    int actualCropSize = Math.max(actualSourceRect.width(), minSize);
                    actualCropSize = Math.min(actualCropSize, maxSize);
                    Rect actualDestRect = new Rect(0, 0, actualCropSize,
                            actualCropSize);

                    // Assumes the drawable is a BitmapDrawable; a recycled bitmap gives a null
                    // result.
                    BitmapDrawable drawable = (BitmapDrawable) this.getDrawable();
                    if (drawable != null) {
                        Bitmap crop = drawable.getBitmap();
                        if (crop != null && !crop.isRecycled()) {
                            Bitmap originalBitmap = crop;
                            Bitmap output = Bitmap.createBitmap(actualCropSize,
                                    actualCropSize, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(output);
                            // Rotation is applied on the output canvas, since drawBitmap takes the
                            // rectangle in unrotated source coordinates. The +360 keeps a negative
                            // angle from escaping the zero test.
                            if ((rotation + 360) % 360 != 0) {
                                rotateCanvas(canvas, actualCropSize, actualCropSize, rotation);
                            }

                            // The source rectangle is scaled into the square with filtering and
                            // dithering; parts of the rectangle outside the bitmap are not drawn.
                            canvas.drawBitmap(originalBitmap, actualSourceRect,
                                    actualDestRect, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                            getBitmap = output;
                        }
                    }
                }
            }
            return getBitmap;
        }

    }
}
