/*
 * Encodes a flow request with an int32 flow type, an int32 action type, an int64 flow id and an
 * optional nested TAmsExtInfo message as protobuf fields 1 to 4. The three numeric fields are
 * written and sized on every call. The nested message is added only when non-null, with its tag
 * and length prefix. mergeFrom() maps tags 8, 16, 24 and 34 to these fields and skips any other
 * tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDoFlowReq extends MessageNano {
   public int flowType;
   public int actionType;
   public long flowId;
   public TAmsExtInfo extInfo;

   public TDoFlowReq() {
      this.clear();
   }

   public TDoFlowReq clear() {
      this.flowType = 0;
      this.actionType = 0;
      this.flowId = 0L;
      this.extInfo = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // No zero checks here: fields 1 to 3 are sent even when 0, and computeSerializedSize() counts them the same way.
      output.writeInt32(1, this.flowType);
      output.writeInt32(2, this.actionType);
      output.writeInt64(3, this.flowId);
      if (this.extInfo != null) {
         output.writeMessage(4, this.extInfo);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.flowType);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionType);
      // flowId = 0 counts as 2 bytes here, a tag and a zero varint, because the write is
      // unconditional.
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.flowId);
      // Counts the nested message plus its length prefix, matching the write of field 4 in writeTo().
      if (this.extInfo != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(4, this.extInfo);
      }

      return size;
   }

   public TDoFlowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.flowType = input.readInt32();
            break;
         case 16:
            this.actionType = input.readInt32();
            break;
         case 24:
            this.flowId = input.readInt64();
            break;
         // Tag 34 is field 4 with the length-delimited wire type (4 << 3 | 2).
         case 34:
            // An existing extInfo is kept and merged into, so repeated field-4 entries combine
            // rather than replace each other.
            if (this.extInfo == null) {
               this.extInfo = new TAmsExtInfo();
            }

            input.readMessage(this.extInfo);
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
