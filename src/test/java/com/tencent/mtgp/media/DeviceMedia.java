/*
 * Serves a content provider under the media authority, backed by static in-memory rows keyed by
 * the path of each MediaStore URI. The add methods write real picture files under external storage
 * and put each new row at the front of its path's list, so queries return the newest row first.
 * query answers a whole table or one row by id, honouring a simple IN selection. insert gives new
 * rows rising ids, and delete removes only by _id. install must run at the start of a test to
 * empty the rows and register the provider.
 */
package com.tencent.mtgp.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures and videos on the device, for the program's pickers: files in the external storage
 * folder and the MediaStore rows that name them (content://media), newest first as added.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Last id handed out by insert; install does not reset it.
     */
    private static int lastId = 1000;
    /**
     * Rows per URI path, such as the images or video table path, each list ordered newest first.
     */
    private static final Map<String, List<Map<String, Object>>> rows = new HashMap<String, List<Map<String, Object>>>();

    /** Serves content://media for this test with no rows yet. */
    public static void install() {
        // Rows are cleared before the provider is registered, so a test sees only the rows it adds
        // itself.
        rows.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    /** Writes a picture of the given size and colour into the folder and adds its row. */
    public static String addPicture(String folder, String name, int width, int height, int color) throws IOException {
        String path = writePicture(folder, name, width, height, color);
        Map<String, Object> row = new HashMap<String, Object>();
        // Image rows carry only the file path and no _ID, so a query by id never returns one of
        // them.
        row.put(MediaStore.Images.Media.DATA, path);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return path;
    }

    /** Writes a picture file into the external storage folder. */
    public static String writePicture(String folder, String name, int width, int height, int color) throws IOException {
        // The folder is relative to external storage, such as DCIM/Camera; mkdirs creates any
        // missing parents, and its result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The format follows the name: a .png name is written as PNG, any other as JPEG at
            // quality 90, a value PNG ignores.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static String addPicture(String folder, String name) throws IOException {
        // Defaults to a 64 by 48 blue picture.
        return addPicture(folder, name, 64, 48, Color.BLUE);
    }

    /** Adds a row for a video file (written by the test) and its thumbnail picture. */
    public static void addVideo(long id, File file, int durationMs, int width, int height) throws IOException {
        Map<String, Object> row = new HashMap<String, Object>();
        // The id is stored as a string because query compares it as a string with the last path
        // segment and the IN arguments.
        row.put(MediaStore.Video.Media._ID, String.valueOf(id));
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The file's length is narrowed to int.
        row.put(MediaStore.Video.Media.SIZE, (int) file.length());
        row.put(MediaStore.Video.Media.WIDTH, width);
        row.put(MediaStore.Video.Media.HEIGHT, height);
        // Width and height joined by x, e.g. 1280 and 720 give 1280x720.
        row.put(MediaStore.Video.Media.RESOLUTION, width + "x" + height);
        row.put(MediaStore.Video.Media.ALBUM, file.getParentFile().getName());
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        Map<String, Object> thumb = new HashMap<String, Object>();
        thumb.put(MediaStore.Video.Thumbnails.VIDEO_ID, String.valueOf(id));
        // Each video also gets a 64 by 36 grey thumbnail file named after its id under
        // DCIM/.thumbnails, and a thumbnail row that links it through VIDEO_ID.
        thumb.put(MediaStore.Video.Thumbnails.DATA, writePicture("DCIM/.thumbnails", id + ".jpg", 64, 36, Color.GRAY));
        add(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
    }

    private static void add(Uri uri, Map<String, Object> row) {
        List<Map<String, Object>> list = rows.get(uri.getPath());
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            rows.put(uri.getPath(), list);
        }
        // Adding at index 0 keeps each list newest first: pictures a, b, c added in that order are
        // listed c, b, a.
        list.add(0, row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The columns are the requested projection, filled in that order from each row; a column
        // the row lacks comes back null.
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = null;
        List<Map<String, Object>> list = rows.get(uri.getPath());
        // A path with no list of its own falls back to its parent path's list, keeping only the
        // row whose _ID equals the last segment.
        if (list == null && rows.containsKey(uri.getPath().substring(0, uri.getPath().lastIndexOf('/')))) {
            // one row by its id: content://media/external/images/media/<id>
            id = uri.getLastPathSegment();
            list = rows.get(uri.getPath().substring(0, uri.getPath().lastIndexOf('/')));
        }
        if (list != null) {
            for (Map<String, Object> row : list) {
                if (id != null && !id.equals(row.get(MediaStore.MediaColumns._ID))) {
                    continue;
                }
                // Only a selection of the form column IN (...) is honoured: the column is the text
                // before the first space, and a row stays when its value, as a string, is one of
                // the arguments. Any other selection, and the sort order, are ignored.
                if (selectionArgs != null && selection != null && selection.contains(" IN ")) {
                    String key = selection.substring(0, selection.indexOf(' '));
                    // For example, selection video_id IN (?,?) with arguments 7 and 9 keeps a
                    // thumbnail row whose video_id is 7 and drops one with 8.
                    if (!java.util.Arrays.asList(selectionArgs).contains(String.valueOf(row.get(key)))) {
                        continue;
                    }
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A new row, such as the one the capture screen adds for the camera's output file. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        // The first insert gets id 1001, since lastId starts at 1000 and is incremented before
        // use.
        String id = String.valueOf(++lastId);
        row.put(MediaStore.MediaColumns._ID, id);
        add(uri, row);
        // The returned URI is the table URI with the id appended, the form that query's by-id
        // branch reads back.
        return Uri.withAppendedPath(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> list = rows.get(uri.getPath());
        int deleted = 0;
        // Walks backwards so a removal does not shift entries not yet checked; a path with no list
        // deletes nothing and returns 0.
        for (int i = list != null ? list.size() - 1 : -1; i >= 0; i--) {
            // Only the exact selection _id=? deletes anything; every other selection matches no
            // row.
            if ("_id=?".equals(selection) && selectionArgs[0].equals(list.get(i).get(MediaStore.MediaColumns._ID))) {
                list.remove(i);
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
