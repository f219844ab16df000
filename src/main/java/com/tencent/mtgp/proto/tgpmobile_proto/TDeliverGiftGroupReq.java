/*
 * Carries an int32 group id, always written as field 1, and an optional nested TSelectGameInfo
 * message as field 2, written only when non-null. computeSerializedSize() counts the nested
 * message with its tag and length prefix. mergeFrom() decodes tag 18 into the existing nested
 * instance or a new one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDeliverGiftGroupReq extends MessageNano {
   public int groupId;
   public TSelectGameInfo gameInfo;

   public TDeliverGiftGroupReq() {
      this.clear();
   }

   public TDeliverGiftGroupReq clear() {
      this.groupId = 0;
      this.gameInfo = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // No zero check here: a groupId of 0 is still sent as tag 8 and a single 0 byte.
      output.writeInt32(1, this.groupId);
      if (this.gameInfo != null) {
         output.writeMessage(2, this.gameInfo);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupId);
      if (this.gameInfo != null) {
         // The nested size includes its own length prefix and must match what writeTo() emits for field
         // 2.
         size += CodedOutputByteBufferNano.computeMessageSize(2, this.gameInfo);
      }

      return size;
   }

   public TDeliverGiftGroupReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.groupId = input.readInt32();
            break;
         case 18:
            // Reusing an existing gameInfo means a second field-2 entry, or a merge into a
            // populated instance, combines with the current nested values instead of replacing
            // them.
            if (this.gameInfo == null) {
               this.gameInfo = new TSelectGameInfo();
            }

            input.readMessage(this.gameInfo);
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
