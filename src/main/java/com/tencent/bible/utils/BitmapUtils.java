/*
 * Static helpers that turn bitmaps into JPEG or other encoded bytes, write bytes or bitmaps to
 * files, read EXIF orientation and rotate to match, and decode files downsampled toward a
 * requested size. rotateByExif chains readExifRotation into rotateBitmap, and the
 * decodeSampledBitmap overloads all funnel into decodeSampledBitmapWithOptions, which does a
 * bounds-only pass before the real decode. No state is shared beyond the log tag, so calls can be
 * made in any order.
 */
package com.tencent.bible.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.tencent.bible.utils.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/***************************************************************
 *
 *         图片Bimap tool类，如
 * 		   常规压缩
 *         最大size压缩等
 **************************************************************/
public class BitmapUtils {

	/**
	 * Tag passed to LogUtil by saveBytesToFile and readExifRotation.
	 */
	private final static String TAGGERS = "BitmapUtils";

	public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
		// Fixed quality of 90 for callers that do not choose one.
		return compressToBytesWithQuality(bitmap, 90, format);
	}

	public static byte[] compressToBytesWithQuality(Bitmap bitmap, int quality,
			Bitmap.CompressFormat format) {
		// The 64 KB initial capacity only presizes the buffer; the stream still grows for larger
		// output.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 64);
		bitmap.compress(format, quality, baos);
		return baos.toByteArray();
	}

	// compress bitmap, lowering the JPEG quality until it fits into maxSize
	public static byte[] compressToMaxSize(Bitmap bitmap, long maxSize) {
		// Stays null when bitmap is null or maxSize is not positive.
		byte[] byteArray = null;
		if (bitmap != null && maxSize > 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Quality starts at 70 and falls by 10 while it is at least 30, then by 5, so the
			// tries run 70, 60, 50, 40, 30, 20, 15, 10, 5, 0 until the output fits.
			int i = 70;
			while (true) {
				try {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
					byteArray = baos.toByteArray();
					i = (i >= 30 ? i - 10 : i - 5);
				} catch (Throwable oom) {
					i -= 10;
					if (i > 0) {
						continue;
					}
					break;
				}
				if (byteArray.length <= maxSize) {
					break;
				}
			}
			IOUtils.closeQuietly(baos);
		}
		return byteArray;
	}

	public static void saveBytesToFile(byte[] bytes, String binary) {
		FileOutputStream fos = null;
		if (bytes != null) {
			try {
				// Overwrites any existing file at that path; failures are logged and not reported
				// to the caller.
				fos = new FileOutputStream(binary);
				fos.write(bytes);
			} catch (Exception e) {
				LogUtil.infoWithThrowable(TAGGERS, e.getMessage(), e);
			} finally {
				IOUtils.closeQuietly(fos);
			}
		}
	}

	public static Integer readExifRotation(String imagePath) {
		int angle = 0;
		// Null means the path was empty or EXIF could not be read, so the caller can tell that
		// apart from a real 0.
		Integer rotation = null;
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				ExifInterface exifInterface = new ExifInterface(imagePath);

				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				// Undefined, normal and mirrored orientations all map to 0, so only pure
				// 90/180/270 rotations are reported.
				default:
					angle = 0;
					break;
				}
				rotation = angle;
			} catch (Exception ex) {
				LogUtil.errorWithThrowable(TAGGERS,
						"get image rotation angle failed :" + imagePath + ","
								+ ex.getMessage(), ex);
			}
		}
		return rotation;
	}

	@SuppressLint("InlinedApi")
	public static Bitmap rotateByExif(Bitmap bitmap, String imagePath) {
		Integer rotation = readExifRotation(imagePath);
		if (rotation != null) {
			// A 0 rotation comes back unchanged from rotateBitmap, so the original is kept and not
			// recycled.
			return rotateBitmap(bitmap, rotation);
		} else {
			return bitmap;
		}
	}

	public static Bitmap rotateBitmap(Bitmap original, int rotationAngleDegree) {
		if (original == null) {
			return null;
		}

		int rotationAngle = rotationAngleDegree % 360;
		if (rotationAngle == 0)
			return original;

		// Only angles near 90 or 270 swap width and height.
		boolean dimensionsChanged = (rotationAngle > 45 && rotationAngle < 135)
				|| (rotationAngle > 225 && rotationAngle < 315);

		int newWidth = (dimensionsChanged == false ? original.getWidth()
				: original.getHeight());
		int newHeight = (dimensionsChanged == false ? original.getHeight()
				: original.getWidth());
		Bitmap newBitmap;
		try {
			newBitmap = Bitmap
					.createBitmap(newWidth, newHeight, original.getConfig());
		} catch (Throwable t) {
			newBitmap = null;
		}
		// If the target bitmap cannot be allocated, the unrotated original is returned and left
		// intact.
		if (newBitmap == null || newBitmap == original) {

			return original;
		}

		Canvas canvas = new Canvas(newBitmap);

		// For 90 degrees on a 400x300 bitmap the target is 300x400, so dw = -50 and dh = 50; this
		// shift plus rotation about the old centre (200,150) lands the image inside the new
		// bounds.
		int dw = (newWidth - original.getWidth()) / 2;
		int dh = (newHeight - original.getHeight()) / 2;
		if (dw != 0 || dh != 0) {
			canvas.translate(dw, dh);
		}

		int px = original.getWidth() / 2;
		int py = original.getHeight() / 2;
		canvas.rotate(rotationAngle, px, py);
		canvas.drawBitmap(original, 0, 0, null);

		// The source is recycled once drawn, so after a rotated result comes back the caller must
		// not use the bitmap it passed in.
		original.recycle();

		return newBitmap;
	}

	/**
	 * Get an estimate of the Bitmap's memory usage.
	 * 
	 * @param bitmap
	 *            The Bitmap to check the size of.
	 * @return The Bitmap's size in bytes.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		/*
		 * on newer platforms the byte count is read directly, on older ones
		 * it is computed as getRowBytes() * height.
		 */

		final int sdkVersion = PlatformUtil.getSdkVersion();
		// API level 12 is the switch point in this code. Below it, the size is computed from row
		// bytes times height.
		if (sdkVersion >= 12) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	// s 解析压缩图片
	/**
	 * 从path中获取图片信息
	 * 
	 * @param path
	 *            图片存储路径
	 * @param reqWidth
	 *            希望获取的图片宽
	 * @param reqHeight
	 *            希望获取的图片高
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth,
			int reqHeight) {
		// Defaults to ARGB_8888 so every pixel gets full colour and alpha.
		return decodeSampledBitmapWithConfig(path, reqWidth, reqHeight,
				Bitmap.Config.ARGB_8888);
	}

	/**
	 * 从path中获取图片信息
	 * 
	 * @param path
	 *            图片存储路径
	 * @param reqWidth
	 *            希望获取的图片宽
	 * @param reqHeight
	 *            希望获取的图片高
	 * @return
	 */
	public static Bitmap decodeSampledBitmapWithConfig(String path,
			int reqWidth, int reqHeight, final Bitmap.Config inPreferredConfig) {
		// A null config leaves options null, and the decoder then uses its own default config.
		BitmapFactory.Options options = null;
		if (inPreferredConfig != null) {
			options = new BitmapFactory.Options();
			options.inPreferredConfig = inPreferredConfig;
		}

		return decodeSampledBitmapWithOptions(path, reqWidth, reqHeight,
				options);
	}

	/**
	 * 从path中获取图片信息
	 * 
	 * @param path
	 *            图片存储路径
	 * @param reqWidth
	 *            希望获取的图片宽
	 * @param reqHeight
	 *            希望获取的图片高
	 * @return
	 */
	public static Bitmap decodeSampledBitmapWithOptions(String path,
			int reqWidth, int reqHeight, BitmapFactory.Options options) {
		Bitmap bitmap = null;

		// Empty path or a non-positive requested size returns null without touching the file.
		if (!TextUtils.isEmpty(path) && reqWidth > 0 && reqHeight > 0) {
			Bitmap resultbitmap = null;
			// A caller-supplied options object is mutated here: inJustDecodeBounds and possibly
			// inSampleSize are overwritten.
			if (options == null) {
				options = new BitmapFactory.Options();
			}

			// First pass reads only outWidth/outHeight, with no pixel memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// 判断需缩小的比例
			int widthRatio = (int) Math.ceil((float) width / reqWidth);
			// Example: a 4000x3000 image requested at 1000x1000 gives ratios 4 and 3, so
			// inSampleSize becomes 4.
			int heightRatio = (int) Math.ceil((float) height / reqHeight);
			// 缩小比例：宽、高中较大的一个
			if (widthRatio > 1 || heightRatio > 1) {
				if (widthRatio > heightRatio) {
					options.inSampleSize = widthRatio;
				} else {
					options.inSampleSize = heightRatio;
				}
			}

			// Second pass decodes pixels using the chosen sample size.
			options.inJustDecodeBounds = false;
			resultbitmap = BitmapFactory.decodeFile(path, options);
			bitmap = resultbitmap;
		}
		return bitmap;
	}

	// e 解析压缩图片

	/**
	 * 保存Bitmap至文件
	 * 
	 * @param bitmap
	 *            要保存的Bitmap对象
	 * @param targetPath
	 *            保存至目标文件
	 * @return 成功则返回保存后的目标文件路径，失败则返回null
	 */
	public static String saveBitmapToFile(Bitmap bitmap, String targetPath) {
		String path = null;
		if (targetPath != null && bitmap != null) {
			BufferedOutputStream outStream = null;
			try {
				outStream = new BufferedOutputStream(new FileOutputStream(
						targetPath));
				// Always JPEG at quality 100, regardless of the path's extension.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				path = targetPath;
			} catch (Exception e) {
				e.printStackTrace();
				path = null;
			} finally {
				if (outStream != null) {
					try {
						// Buffered data is flushed explicitly before closing so any flush error is
						// logged on its own.
						outStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				closeQuietly(outStream);
			}
		}
		return path;
	}

	private static void closeQuietly(BufferedOutputStream resourceToClose) {
		try {
			if (resourceToClose != null) {
				resourceToClose.close();
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
	}

	public static int[] getImageSize(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the header, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return new int[] { options.outWidth, options.outHeight };
	}
}
