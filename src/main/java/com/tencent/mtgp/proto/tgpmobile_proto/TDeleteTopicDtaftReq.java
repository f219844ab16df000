package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Draft delete request with topic id, draft type and draft id; each zero field is omitted.
 */
public final class TDeleteTopicDtaftReq extends MessageNano {
   public long topicId;
   public int draftType;
   public long draftId;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDeleteTopicDtaftReq() {
      this.clear();
   }

   /**
    * Resets every field to its wire default and invalidates the cached size.
    */
   public TDeleteTopicDtaftReq clear() {
      this.topicId = 0L;
      this.draftType = 0;
      this.draftId = 0L;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      if (this.topicId != 0L) {
         output.b(1, this.topicId);
      }

      if (this.draftType != 0) {
         // draftType is an int32 varint, so it is sized with c() rather than the long-sized d().
         output.a(2, this.draftType);
      }

      if (this.draftId != 0L) {
         output.b(3, this.draftId);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      // Each conditional term mirrors one conditional write in a(); keep both in step when adding
      // fields.
      int size = super.b();
      if (this.topicId != 0L) {
         size += CodedOutputByteBufferNano.d(1, this.topicId);
      }

      if (this.draftType != 0) {
         size += CodedOutputByteBufferNano.c(2, this.draftType);
      }

      if (this.draftId != 0L) {
         size += CodedOutputByteBufferNano.d(3, this.draftId);
      }

      return size;
   }

   public TDeleteTopicDtaftReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.topicId = input.e();
            break;
         case 16:
            this.draftType = input.f();
            break;
         // Tag 24 is field 3 (3 << 3 | 0), read as int64 into draftId.
         case 24:
            this.draftId = input.e();
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
