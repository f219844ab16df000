package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Upgrade request. versionCode, channel and platform are sent only when they are non-default.
 */
public final class TUpgradeReq extends MessageNano {
  public int versionCode;
  public String channel;
  public int platform;

  public TUpgradeReq() {
    this.clear();
  }

  public TUpgradeReq clear() {
    this.versionCode = 0;
    this.channel = "";
    this.platform = 0;
    this.n = -1;
    return this;
  }

  public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    if(this.versionCode != 0) {
      output.a(1, this.versionCode);
    }

    // Throws if channel has been set to null, because equals is called on it directly.
    if(!this.channel.equals("")) {
      output.a(2, this.channel);
    }

    if(this.platform != 0) {
      output.a(3, this.platform);
    }

    super.a(output);
  }

  protected int b() {
    int size = super.b();
    if(this.versionCode != 0) {
      size += CodedOutputByteBufferNano.c(1, this.versionCode);
    }

    if(!this.channel.equals("")) {
      size += CodedOutputByteBufferNano.b(2, this.channel);
    }

    if(this.platform != 0) {
      size += CodedOutputByteBufferNano.c(3, this.platform);
    }

    return size;
  }

  public TUpgradeReq mergeFrom(CodedInputByteBufferNano input) {
    while(true) {
      int tag = input.a();
      switch(tag) {
      case 0:
        return this;
      case 8:
        // Tags 8, 18 and 24 are fields 1 to 3. Wire type 2 (length-delimited) gives 18 for the
        // string.
        this.versionCode = input.f();
        break;
      case 18:
        this.channel = input.h();
        break;
      case 24:
        this.platform = input.f();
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
