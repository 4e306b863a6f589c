package com.ellaza.map;

import android.graphics.Point;

/**
 * Overlay showing an image file. Position and angle are read back from native code, not cached in
 * Java.
 */
public class IconOverlay extends Overlay {

    /**
     * Wraps an existing handle without setting mCreated.
     */
    public IconOverlay(long existHandle)
    {
        super(existHandle);
    }

    /**
     * The native object created from the file is owned, so mCreated is set.
     */
    public IconOverlay(String imageFile, boolean maintainPixelSize)
    {
        super(nativeCreate(imageFile, maintainPixelSize));
        mCreated = true;
    }

	/**
	 * @param file Set image file name.
	 */
	public void setImage(String file)
	{
		nativeSetImage(mHandle, file);
	}

	/**
	 * @param subImgNum number of sub images
	 * @param secsPerFrame animation pattern
	 */
	public void markAsAnimated(int subImgNum, String secsPerFrame)
	{
		// secsPerFrame is passed to native code as a string, unparsed here.
		nativeMarkAsAnimated(mHandle, subImgNum, secsPerFrame);
	}

	/**
	 * @param factor Set scale factor.
	 */
	public void setScaleFactor(float factor)
	{
		nativeSetScaleFactor(mHandle, factor);
	}

	/**
	 * @return Scale factor.
	 */
	public float getScaleFactor()
	{
		return nativeGetScaleFactor(mHandle);
	}

	/**
	 * @param dest Set the position.
	 */
    @Override
    public void setPosition(Point dest)
    {
        nativeSetPosition(mHandle, dest.x, dest.y);
    }

	/**
	 * @return Returns the position.
	 */
	@Override
	public Point getPosition()
	{
		// Returns the Point built by native code, so each call reflects the current native
		// position.
		return nativeGetPosition(mHandle);
	}

	/**
	 * Set the image's direction angle.
	 * @param oriAngle Direction angle.
	 */
	public void setOrientAngle(float oriAngle)
	{
		nativeSetOrientAngle(mHandle, oriAngle);
	}
	
	/**
	 * @return Returns image's direction angle.
	 */
	public float getOrientAngle() {
		return nativeGetOrientAngle(mHandle);
	}

	//-------------------------------------------------------------------------
	// native APIs
	//
	private static native long nativeCreate(String file, boolean bMaintainPixelSize);
	private static native void nativeSetScaleFactor(long lHandle, float factor);
	private static native float nativeGetScaleFactor(long lHandle);
	private static native void nativeSetImage(long lHandle, String file);
	private static native void nativeSetPosition(long lHandle, int x, int y);
    private static native void nativeMarkAsAnimated(long lHandle, int subImageNumber, String secsPerFrame);
	private static native void nativeSetOrientAngle(long lHandle, float oriAangle);
	private static native Point nativeGetPosition(long lHandle);
	private static native float nativeGetOrientAngle(long lHandle);
}
