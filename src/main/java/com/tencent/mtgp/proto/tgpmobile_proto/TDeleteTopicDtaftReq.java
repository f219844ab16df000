/*
 * Encodes a topic id, a draft type and a draft id as protobuf fields 1 to 3, with the two ids as
 * int64 and the type as int32, each omitted when 0. computeSerializedSize() sizes the same fields
 * with the matching int32 or int64 helpers, and mergeFrom() maps tags 8, 16 and 24 to them in
 * turn.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDeleteTopicDtaftReq extends MessageNano {
   public long topicId;
   public int draftType;
   public long draftId;

   public TDeleteTopicDtaftReq() {
      this.clear();
   }

   public TDeleteTopicDtaftReq clear() {
      this.topicId = 0L;
      this.draftType = 0;
      this.draftId = 0L;
      // Clearing resets the cached size so a size computed before the reset is not reused.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.topicId != 0L) {
         output.writeInt64(1, this.topicId);
      }

      if (this.draftType != 0) {
         // draftType is an int32 varint, so it is sized with computeInt32Size() rather than the long-sized computeInt64Size().
         output.writeInt32(2, this.draftType);
      }

      if (this.draftId != 0L) {
         // draftId is written last as field 3, but wire order does not matter to mergeFrom(),
         // which handles each tag independently.
         output.writeInt64(3, this.draftId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Each conditional term mirrors one conditional write in writeTo(); keep both in step when adding
      // fields.
      int size = super.computeSerializedSize();
      if (this.topicId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
      }

      if (this.draftType != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.draftType);
      }

      if (this.draftId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.draftId);
      }

      return size;
   }

   public TDeleteTopicDtaftReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.topicId = input.readInt64();
            break;
         case 16:
            // readInt32 keeps only the low 32 bits of the decoded varint, so a large value sent
            // under tag 16 loses its high bits.
            this.draftType = input.readInt32();
            break;
         case 24:
            this.draftId = input.readInt64();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
