/*
 * These are static 2D helpers on points given as coordinates or float arrays: the angle between
 * two points and the Euclidean distance.
 */
package com.tencent.mtgp.media.sticker;

public class Point2D {
	
	private Point2D(){
	}
	
	public static double angleBetween(float[] p1, float[] p2) {
		return snappedAngleBetween(p1[0], p1[1], p2[0], p2[1], 0.0f);
	}

	public static double snappedAngleBetween(float topX, float topY, float firstX, float firstY,
			float snapAngle) {
		if (topX == firstX && topY == firstY) {
			return 0;
		} else {
			// The arguments are (dx, dy), so the angle is measured from the y axis: top (1,0) and
			// first (0,0) give atan2(1,0)=π/2, or 90 degrees.
			double angle = Math.atan2(topX - firstX, topY - firstY);
			if (snapAngle > 0) {
				// With a positive snapAngle, the result stays in radians, rounded to the nearest
				// multiple of snapAngle, with no degree conversion.
				return Math.round(angle / snapAngle) * snapAngle;
			} else {
				return normalizeDegrees(toDegrees(angle));
			}
		}
	}

	/**
	 * For example, -90 gives -90 % -360 + 360 = 270.
	 */
	public static double normalizeDegrees(double degrees) {
		// Java's % keeps the sign of the dividend, so negative values are shifted up by 360.
		return (degrees < 0.0) ? degrees % -360.0 + 360.0 : degrees % 360.0;
	}

	public static double toDegrees(double radians) {
		return radians * (180.0 / Math.PI);
	}

	public static double distanceBetween(float[] p1, float[] p2) {
	    return distance(p1[0], p1[1], p2[0], p2[1]);
	}
	
	public static double distance(float x1, float y1, float x2, float y2) {
		return Math.sqrt( Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2) );
	}
}
