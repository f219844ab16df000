/*
 * Carries four numeric fields for a message-deletion request in protobuf nano form: three int64
 * ids and an int32 type. Each field is omitted from output when 0, and computeSerializedSize()
 * sums the same fields that writeTo() emits. mergeFrom() loops over tags until end of input and
 * overwrites only the fields it meets, so decoding into a fresh or cleared instance yields 0 for
 * every missing field.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelMsgReq extends MessageNano {
   public long msgId;
   public long userId;
   public long msgSeq;
   public int msgType;

   public TDelMsgReq() {
      this.clear();
   }

   public TDelMsgReq clear() {
      this.msgId = 0L;
      this.userId = 0L;
      this.msgSeq = 0L;
      this.msgType = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msgId != 0L) {
         output.writeInt64(1, this.msgId);
      }

      if (this.userId != 0L) {
         output.writeInt64(2, this.userId);
      }

      if (this.msgSeq != 0L) {
          output.writeInt64(3, this.msgSeq);
      }
      if (this.msgType != 0) {
          // An int32 with a negative value is encoded as a sign-extended 10-byte varint, so
          // msgType = -1 costs 11 bytes with its tag.
          output.writeInt32(4, this.msgType);
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Has to mirror the conditions in writeTo() field for field so the computed length matches the
      // bytes written.
      int size = super.computeSerializedSize();
      if (this.msgId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.msgId);
      }

      if (this.userId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
      }

      if (this.msgSeq != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(3, this.msgSeq);
      }
      if (this.msgType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.msgType);
      }
      return size;
   }

   public TDelMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Case order in the switch has no effect: tag 24 is field 3 and tag 32 is field 4,
             // both varints, and they are handled whether they arrive before or after fields 1 and
             // 2.
             case 24: {
                 this.msgSeq = input.readInt64();
                 break;
             }
             case 32: {
                 this.msgType = input.readInt32();
                 break;
             }
         case 0:
            return this;
         case 8:
            this.msgId = input.readInt64();
            break;
         case 16:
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
