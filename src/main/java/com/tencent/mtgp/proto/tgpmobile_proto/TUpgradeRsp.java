/*
 * Holds an upgrade answer: a result code, a message, an upgrade type, and two package entries,
 * each a TPkgDownInfo sub-message paired with a string, as protobuf fields 1 to 7. Defaults are
 * left out when writing: zero ints, empty strings and null sub-messages. computeSerializedSize
 * mirrors these tests exactly. mergeFrom reads the fields by tag and creates a sub-message only
 * when its field first appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TUpgradeRsp extends MessageNano {
  public int resultCode;
  public String message;
  public int upgradeType;
  public TPkgDownInfo fullPkg;
  public String fullPkgMd5;
  public TPkgDownInfo patchPkg;
  public String patchPkgMd5;

  public TUpgradeRsp() {
    this.clear();
  }

  public TUpgradeRsp clear() {
    this.resultCode = 0;
    this.message = "";
    this.upgradeType = 0;
    // The package sub-messages default to null rather than an empty instance, so writeTo tells an
    // absent package from a present one by a null check.
    this.fullPkg = null;
    this.fullPkgMd5 = "";
    this.patchPkg = null;
    this.patchPkgMd5 = "";
    this.cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.resultCode != 0) {
      output.writeInt32(1, this.resultCode);
    }

    if(!this.message.equals("")) {
      output.writeString(2, this.message);
    }

    if(this.upgradeType != 0) {
      output.writeInt32(3, this.upgradeType);
    }

    // Any non-null sub-message is written, even one whose own fields are all defaults, so its
    // presence survives a round trip.
    if(this.fullPkg != null) {
      output.writeMessage(4, this.fullPkg);
    }

    if(!this.fullPkgMd5.equals("")) {
      output.writeString(5, this.fullPkgMd5);
    }

    if(this.patchPkg != null) {
      output.writeMessage(6, this.patchPkg);
    }

    if(!this.patchPkgMd5.equals("")) {
      output.writeString(7, this.patchPkgMd5);
    }

    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.resultCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
    }

    if(!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }

    if(this.upgradeType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.upgradeType);
    }

    if(this.fullPkg != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.fullPkg);
    }

    if(!this.fullPkgMd5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.fullPkgMd5);
    }

    if(this.patchPkg != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.patchPkg);
    }

    if(!this.patchPkgMd5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.patchPkgMd5);
    }

    return size;
  }

  public TUpgradeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.resultCode = input.readInt32();
        break;
      case 18:
        this.message = input.readString();
        break;
      case 24:
        this.upgradeType = input.readInt32();
        break;
      case 34:
        // An existing fullPkg is reused, so a second field 4 in the same input merges into the
        // first instead of replacing it.
        if(this.fullPkg == null) {
          this.fullPkg = new TPkgDownInfo();
        }

        input.readMessage(this.fullPkg);
        break;
      case 42:
        this.fullPkgMd5 = input.readString();
        break;
      // 50 is field 6 and 58 is field 7, both length-delimited (6×8+2 and 7×8+2).
      case 50:
        if(this.patchPkg == null) {
          this.patchPkg = new TPkgDownInfo();
        }

        input.readMessage(this.patchPkg);
        break;
      case 58:
        this.patchPkgMd5 = input.readString();
        break;
      default:
        // Unrecognised tags are skipped and the known fields keep their values; a false return
        // stops the loop.
        if(!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
