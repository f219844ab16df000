package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Flow action request; the three scalar fields are always written, and extInfo only when set.
 */
public final class TDoFlowReq extends MessageNano {
   public int flowType;
   public int actionType;
   public long flowId;
   public TAmsExtInfo extInfo;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDoFlowReq() {
      this.clear();
   }

   public TDoFlowReq clear() {
      this.flowType = 0;
      this.actionType = 0;
      this.flowId = 0L;
      // extInfo starts null, so a cleared message carries no field 4.
      this.extInfo = null;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // No zero checks here: fields 1 to 3 are sent even when 0, and b() counts them the same way.
      output.a(1, this.flowType);
      output.a(2, this.actionType);
      output.b(3, this.flowId);
      if (this.extInfo != null) {
         output.a(4, this.extInfo);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      int size = super.b();
      size += CodedOutputByteBufferNano.c(1, this.flowType);
      size += CodedOutputByteBufferNano.c(2, this.actionType);
      size += CodedOutputByteBufferNano.d(3, this.flowId);
      // Counts the nested message plus its length prefix, matching the write of field 4 in a().
      if (this.extInfo != null) {
         size += CodedOutputByteBufferNano.c(4, this.extInfo);
      }

      return size;
   }

   public TDoFlowReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.flowType = input.f();
            break;
         case 16:
            this.actionType = input.f();
            break;
         case 24:
            this.flowId = input.e();
            break;
         // Tag 34 is field 4 as a length-delimited value (4 << 3 | 2).
         case 34:
            // A repeated field 4 merges into the existing extInfo rather than discarding it.
            if (this.extInfo == null) {
               this.extInfo = new TAmsExtInfo();
            }

            input.a(this.extInfo);
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
