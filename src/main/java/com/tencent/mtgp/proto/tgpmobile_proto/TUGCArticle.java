/*
 * Holds an article's title, summary, cover URL and repeated picture and video sub-messages, and
 * converts it to and from the protobuf wire format through the nano runtime. clear puts every
 * field at its empty default and marks the size cache stale. writeTo and computeSerializedSize
 * skip exactly the same fields, so the counted length matches the written bytes. mergeFrom reads
 * tags until the input ends, overwriting scalar fields and appending to the two arrays, and
 * parseFrom runs it over a whole byte array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUGCArticle extends MessageNano {
  public String title;
  public String summary;
  public String coverUrl;
  public TPicItem[] pics;
  public TTopicVideoInfo[] videos;

  public TUGCArticle() {
    // Starting from clear leaves no field null after construction, which the equals checks in
    // writeTo rely on.
    this.clear();
  }

  public TUGCArticle clear() {
    this.title = "";
    this.summary = "";
    this.coverUrl = "";
    this.pics = TPicItem.getEmptyArray();
    this.videos = TTopicVideoInfo.getEmptyArray();
    // -1 means no size is cached, so the next size request recomputes it.
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    int i;
    // Empty strings are left out, since a reader that finds no field 1 keeps the same empty
    // default.
    if(!this.title.equals("")) {
      output.writeString(1, this.title);
    }

    if(!this.summary.equals("")) {
      output.writeString(2, this.summary);
    }

    if(!this.coverUrl.equals("")) {
      output.writeString(3, this.coverUrl);
    }

    if(this.pics != null && this.pics.length > 0) {
      for(i = 0; i < this.pics.length; ++i) {
        TPicItem element = this.pics[i];
        // Null slots are skipped both here and in computeSerializedSize, so the size and the bytes
        // stay in step.
        if(element != null) {
          output.writeMessage(4, element);
        }
      }
    }

    if(this.videos != null && this.videos.length > 0) {
      for(i = 0; i < this.videos.length; ++i) {
        TTopicVideoInfo video = this.videos[i];
        if(video != null) {
          output.writeMessage(5, video);
        }
      }
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    int i;
    if(!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    }

    if(!this.summary.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.summary);
    }

    if(!this.coverUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
    }

    if(this.pics != null && this.pics.length > 0) {
      for(i = 0; i < this.pics.length; ++i) {
        TPicItem element = this.pics[i];
        if(element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }

    if(this.videos != null && this.videos.length > 0) {
      for(i = 0; i < this.videos.length; ++i) {
        TTopicVideoInfo video = this.videos[i];
        if(video != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, video);
        }
      }
    }

    return size;
  }

  public TUGCArticle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      // Each tag is the field number times eight plus the wire type, so 10 is field 1
      // length-delimited and 34 is field 4; tag 0 means the input has ended.
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.title = input.readString();
        break;
      case 18:
        this.summary = input.readString();
        break;
      case 26:
        this.coverUrl = input.readString();
        break;
      case 34:
        // Counts the back-to-back field-4 entries ahead without moving the read position; with one
        // picture already held and three arriving, the new array has four slots.
        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int beforeLen = this.pics == null?0:this.pics.length;
        TPicItem[] newArray = new TPicItem[beforeLen + len];
        if(beforeLen != 0) {
          System.arraycopy(this.pics, 0, newArray, 0, beforeLen);
        }

        // Every new entry but the last is read here, each followed by readTag to consume the next
        // field-4 tag; for the four-slot case, slots 1 and 2 fill in the loop and slot 3 after it,
        // so the tag after the last entry is left for the outer switch.
        for(; beforeLen < newArray.length - 1; ++beforeLen) {
          newArray[beforeLen] = new TPicItem();
          input.readMessage(newArray[beforeLen]);
          input.readTag();
        }

        newArray[beforeLen] = new TPicItem();
        input.readMessage(newArray[beforeLen]);
        this.pics = newArray;
        break;
      case 42:
        int len2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int beforeLen2 = this.videos == null?0:this.videos.length;
        TTopicVideoInfo[] newArray2 = new TTopicVideoInfo[beforeLen2 + len2];
        if(beforeLen2 != 0) {
          System.arraycopy(this.videos, 0, newArray2, 0, beforeLen2);
        }

        for(; beforeLen2 < newArray2.length - 1; ++beforeLen2) {
          newArray2[beforeLen2] = new TTopicVideoInfo();
          input.readMessage(newArray2[beforeLen2]);
          input.readTag();
        }

        newArray2[beforeLen2] = new TTopicVideoInfo();
        input.readMessage(newArray2[beforeLen2]);
        this.videos = newArray2;
        break;
      default:
        // Unknown tags are skipped; a false return ends parsing early.
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  public static TUGCArticle parseFrom(byte[] data) throws IOException {
    return MessageNano.mergeFrom(new TUGCArticle(), data);
  }
}
