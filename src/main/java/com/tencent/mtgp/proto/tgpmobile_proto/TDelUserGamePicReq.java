/*
 * Carries one int32 picture id as protobuf field 1, written and sized without a zero check, so
 * every encoding contains the field; mergeFrom() reads it back from tag 8 and skips other tags.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelUserGamePicReq extends MessageNano {
   public int picId;

   public TDelUserGamePicReq() {
      this.clear();
   }

   public TDelUserGamePicReq clear() {
      this.picId = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // picId = 0 yields the two bytes tag 8 and 0, while a negative id yields a 10-byte
      // sign-extended varint plus the tag.
      output.writeInt32(1, this.picId);
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counted unconditionally, in step with writeTo().
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.picId);
      return size;
   }

   public TDelUserGamePicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // Reading into an existing instance overwrites picId only when tag 8 is present.
            this.picId = input.readInt32();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
