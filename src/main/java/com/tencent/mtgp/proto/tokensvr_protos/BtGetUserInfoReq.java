/*
 * Holds a list of byte-string keys and a numeric type and converts them to and from the protocol
 * buffer wire format. Each key is written as its own field-1 record. mergeFrom gathers a run of
 * consecutive key records in one step and appends them to any keys already held.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class BtGetUserInfoReq extends MessageNano {

  public byte[][] keys;
  public int type;

  public BtGetUserInfoReq() {
    reset();
  }

  public BtGetUserInfoReq reset() {
    keys = WireFormatNano.EMPTY_BYTES_ARRAY;
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each non-null element becomes a separate tag-10 record, so three keys give three records.
    // Null elements are skipped here and in computeSerializedSize alike.
    if (this.keys != null && this.keys.length > 0) {
      for (int i = 0; i < this.keys.length; i++) {
        byte[] element = this.keys[i];
        if (element != null) {
          output.writeBytes(1, element);
        }
      }
    }
    if (this.type != 0) {
      output.writeUInt32(2, this.type);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.keys != null && this.keys.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.keys.length; i++) {
        byte[] element = this.keys[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 1's tag, 10, fits in one byte, so each written key adds one tag byte on top of its
      // length and data. A 5-byte key therefore costs 1 + 1 + 5 = 7 bytes.
      size += dataCount * 1;
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
    }
    return size;
  }

  public BtGetUserInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // getRepeatedFieldArrayLength counts the run of consecutive tag-10 records that begins
          // at the one just read. The loop reads each value and consumes the tag that follows it.
          // The last value is read outside the loop, so the next tag is left for the outer switch.
          // Example: with 2 keys already held and a run of 3, newArray has 5 slots; indexes 2 and
          // 3 fill in the loop and index 4 after it.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.keys == null ? 0 : this.keys.length;
          byte[][] newArray = new byte[i + arrayLength][];
          if (i != 0) {
            System.arraycopy(this.keys, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1;) {
            newArray[i] = input.readBytes();
            input.readTag();
            i++;
          }
          newArray[i] = input.readBytes();
          this.keys = newArray;
          break;
        case 16:
          this.type = input.readUInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
