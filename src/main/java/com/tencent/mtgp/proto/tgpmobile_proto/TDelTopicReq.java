/*
 * Holds a single int64 topic id as protobuf field 1 and writes it on every call, so even an id of
 * 0 is sent.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDelTopicReq extends MessageNano {
   public long topicId;

   public TDelTopicReq() {
      this.clear();
   }

   public TDelTopicReq clear() {
      this.topicId = 0L;
      // Resetting the cached size keeps a size computed for an older topicId from being reused.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // With topicId = 0 this still emits two bytes, tag 8 then a varint 0, which a reader decodes
      // to the same 0 it would have defaulted to.
      output.writeInt64(1, this.topicId);
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counted unconditionally, matching the unconditional write in writeTo().
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
      return size;
   }

   public TDelTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.topicId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
