/*
 * Encodes an upgrade query of version code, channel string and platform number as protobuf fields
 * 1 to 3, leaving out each one that holds its default of zero or the empty string. writeTo and
 * computeSerializedSize apply the same tests. mergeFrom reads the fields back by tag and leaves
 * unset ones at the values clear gave them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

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
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.versionCode != 0) {
      output.writeInt32(1, this.versionCode);
    }

    // channel must not be null, since equals is called on it directly; the constructor and clear
    // set it to an empty string.
    if(!this.channel.equals("")) {
      output.writeString(2, this.channel);
    }

    if(this.platform != 0) {
      output.writeInt32(3, this.platform);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.versionCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.versionCode);
    }

    if(!this.channel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.channel);
    }

    if(this.platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.platform);
    }

    return size;
  }

  public TUpgradeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      // 8 is field 1 as a varint, 18 is field 2 length-delimited and 24 is field 3 as a varint.
      case 8:
        this.versionCode = input.readInt32();
        break;
      case 18:
        this.channel = input.readString();
        break;
      case 24:
        this.platform = input.readInt32();
        break;
      default:
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
