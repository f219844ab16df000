/*
 * Feed entry message with an optional nested TForumFeedUser, an int32 feed type, a raw byte
 * payload and a summary string. A null user means absent, and content counts as absent when it has
 * no bytes. Serialization, size computation and parsing all use fields 1 to 4 with the same skip
 * rules. A lazily created, shared, zero-length array serves callers that hold lists of feeds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TForumFeed extends MessageNano
{
  private static volatile TForumFeed[] emptyArrayCache;
  public TForumFeedUser user;
  public int feedType;
  public byte[] content;

  public static TForumFeed[] emptyArray()
  {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new TForumFeed[0];
        }
      }
    }
    return emptyArrayCache;
  }

  public TForumFeed()
  {
    clear();
  }

  public TForumFeed clear()
  {
    // user is null after clear, so writeTo emits no field 1 bytes for a reset instance.
    this.user = null;
    this.feedType = 0;
    this.content = WireFormatNano.EMPTY_BYTES;
    this.summary = "";
    this.cachedSize = -1;
    return this;
  }

  public String summary;

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.user != null) {
      output.writeMessage(1, this.user);
    }
    if (this.feedType != 0) {
      output.writeInt32(2, this.feedType);
    }
    // Arrays.equals compares contents, so any zero-length array counts as unset, not only the
    // shared EMPTY_BYTES instance.
    if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, this.content);
    }
    if (!this.summary.equals("")) {
      output.writeString(4, this.summary);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
    }
    if (this.feedType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.feedType);
    }
    if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.content);
    }
    if (!this.summary.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
    }
    return size;
  }

  public TForumFeed mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              case 0:
                return this;
              case 10:
                  // Reusing an existing user means repeated field-1 entries merge into one nested
                  // message rather than replacing it.
                  if (this.user == null) {
                      this.user = new TForumFeedUser();
                  }
                  input.readMessage(this.user);
                  break;
              case 16:
                  this.feedType = input.readInt32();
                  break;
              case 26:
                  // readBytes returns the whole length-delimited payload; a later field 3 replaces
                  // this one instead of appending to it.
                  this.content = input.readBytes();
                  break;
              case 34:
                  this.summary = input.readString();
                  break;
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
