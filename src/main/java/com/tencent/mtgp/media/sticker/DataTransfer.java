/*
 * A static one-shot hand-off of a picture list: setPictures stores it, and takePictures returns it
 * and clears the slot, so a second take yields null.
 */
package com.tencent.mtgp.media.sticker;

import com.tencent.mtgp.media.photo.view.Picture;

import java.util.ArrayList;

public class DataTransfer {

    private static ArrayList<Picture> pictures;

    public static void setPictures(ArrayList<Picture> pictures) {
        DataTransfer.pictures = pictures;
    }

    public static ArrayList<Picture> takePictures() {
        ArrayList<Picture> taken = pictures;
        pictures = null;
        return taken;
    }
}
