/*
 * Wraps one int32 result code as protobuf field 1, omitted when 0; mergeFrom() sets it from tag 8
 * and otherwise leaves it as cleared, so an empty input decodes to result 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelTopicRsp extends MessageNano {
   public int result;

   public TDelTopicRsp() {
      this.clear();
   }

   public TDelTopicRsp clear() {
      this.result = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.result != 0) {
         // A negative result is written as a 10-byte sign-extended varint, 11 bytes in total with
         // the tag, while a result of 1 takes 2.
         output.writeInt32(1, this.result);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != 0) {
         // The same zero check as writeTo() keeps the size consistent with the written bytes.
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
      }

      return size;
   }

   public TDelTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // A repeated tag 8 overwrites the earlier value, so the last occurrence wins.
            this.result = input.readInt32();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
