package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Gift-group request; groupId is always written, while gameInfo is written only when non-null.
 */
public final class TDeliverGiftGroupReq extends MessageNano {
   public int groupId;
   public TSelectGameInfo gameInfo;

   @Override
   public MessageNano b(CodedInputByteBufferNano input) {
      return this.readFrom(input);
   }

   public TDeliverGiftGroupReq() {
      this.clear();
   }

   public TDeliverGiftGroupReq clear() {
      this.groupId = 0;
      // null means no nested game info, and such a message writes no field 2.
      this.gameInfo = null;
      this.n = -1;
      return this;
   }

   @Override
   public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      // Always written, so a groupId of 0 still appears on the wire.
      output.a(1, this.groupId);
      if (this.gameInfo != null) {
         output.a(2, this.gameInfo);
      }

      super.a(output);
   }

   @Override
   protected int b() {
      int size = super.b();
      size += CodedOutputByteBufferNano.c(1, this.groupId);
      if (this.gameInfo != null) {
         // The nested size includes its own length prefix and must match what a() emits for field
         // 2.
         size += CodedOutputByteBufferNano.c(2, this.gameInfo);
      }

      return size;
   }

   public TDeliverGiftGroupReq readFrom(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.groupId = input.f();
            break;
         case 18:
            // A repeated field-2 entry merges into the existing object instead of replacing it.
            if (this.gameInfo == null) {
               this.gameInfo = new TSelectGameInfo();
            }

            input.a(this.gameInfo);
            break;
         default:
            if (!WireFormatNano.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
