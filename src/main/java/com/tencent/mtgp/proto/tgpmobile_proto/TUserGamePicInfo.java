package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Picture entry. picId is always written, and the other fields only when non-default.
 */
public final class TUserGamePicInfo extends MessageNano {
  private static volatile TUserGamePicInfo[] emptyArray;
  public long picId;
  public int sortOrder;
  public String picUrl;
  public String thumbUrl;

  /**
   * Lazily creates one shared zero-length array using double-checked locking. The volatile field
   * makes the published array visible to other threads.
   */
  public static TUserGamePicInfo[] empty() {
    if(emptyArray == null) {
      synchronized(InternalNano.c) {
        if(emptyArray == null) {
          emptyArray = new TUserGamePicInfo[0];
        }
      }
    }

    return emptyArray;
  }

  public TUserGamePicInfo() {
    this.clear();
  }

  public TUserGamePicInfo clear() {
    this.picId = 0L;
    this.sortOrder = 0;
    this.picUrl = "";
    this.thumbUrl = "";
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    // Written even when 0, so the serialized size is never zero.
    output.b(1, this.picId);
    if(this.sortOrder != 0) {
      output.a(2, this.sortOrder);
    }

    if(!this.picUrl.equals("")) {
      output.a(3, this.picUrl);
    }

    if(!this.thumbUrl.equals("")) {
      output.a(4, this.thumbUrl);
    }

    super.a(output);
  }

  protected int b() {
    int size = super.b();
    // Must match the unconditional write of picId above.
    size += CodedOutputByteBufferNano.d(1, this.picId);
    if(this.sortOrder != 0) {
      size += CodedOutputByteBufferNano.c(2, this.sortOrder);
    }

    if(!this.picUrl.equals("")) {
      size += CodedOutputByteBufferNano.b(3, this.picUrl);
    }

    if(!this.thumbUrl.equals("")) {
      size += CodedOutputByteBufferNano.b(4, this.thumbUrl);
    }

    return size;
  }

  public TUserGamePicInfo mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.picId = input.e();
        break;
      case 16:
        // Tag 16 is field 2 varint, because (2 << 3) | 0 = 16.
        this.sortOrder = input.f();
        break;
      case 26:
        this.picUrl = input.h();
        break;
      case 34:
        this.thumbUrl = input.h();
        break;
      default:
        if(!WireFormatNano.a(input, tag)) {
          return this;
        }
      }
    }
  }

  public MessageNano b(CodedInputByteBufferNano input) {
    return this.mergeFrom(input);
  }
}
