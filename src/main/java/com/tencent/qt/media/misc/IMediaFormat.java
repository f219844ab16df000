package com.tencent.qt.media.misc;

/**
 * IMediaFormat is a media format for media player
 */
public interface IMediaFormat {


 /** the MIME type */
  String KEY_MIME = "mime";
    /** the video width              */
  String KEY_WIDTH = "width";
  /** the video height             */
  String KEY_HEIGHT = "height";

  /**
   * Keys are the KEY_ constants above, such as width and height.
   */
  public int getInteger(String key);

  public String getString(String key);

}
