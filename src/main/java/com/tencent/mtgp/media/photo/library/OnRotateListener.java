package com.tencent.mtgp.media.photo.library;

/**
 * callback interface in rotating.
 */
interface OnRotateListener {
    /**
     * degrees is the change since the previous move event, not the total rotation.
     */
    void onRotate(float degrees, float focusX, float focusY);
}
