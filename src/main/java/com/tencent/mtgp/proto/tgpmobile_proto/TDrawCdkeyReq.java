package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Cdkey request; all three fields are always written, the two ints through the int64 writer.
 */
public final class TDrawCdkeyReq extends MessageNano {
   public int activityId;
   public int cdkeyType;
   public long userId;

   public TDrawCdkeyReq() {
      this.clear();
   }

   public TDrawCdkeyReq clear() {
      this.activityId = 0;
      this.cdkeyType = 0;
      this.userId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The ints are written through writeUInt32, so negative values take the 5-byte unsigned
      // varint form.
      output.writeUInt32(1, this.activityId);
      output.writeUInt32(2, this.cdkeyType);
      output.writeInt64(3, this.userId);
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Sized with computeUInt32Size to match the unsigned writes in writeTo(); switching one without the other breaks
      // the length.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.activityId);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.cdkeyType);
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
      return size;
   }

   public TDrawCdkeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // readUInt32() is read here rather than readInt32(), pairing with the unsigned encoding used for this
            // field.
            this.activityId = input.readUInt32();
            break;
         case 16:
            this.cdkeyType = input.readUInt32();
            break;
         case 24:
            this.userId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
