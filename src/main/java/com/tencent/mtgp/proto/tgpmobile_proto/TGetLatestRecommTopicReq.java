/*
 * Holds a protobuf nano request with two int64 fields, lastId (1) and gameId (2), and converts it
 * to and from the wire format. Each is written and counted in the size only when non-zero, and
 * mergeFrom() keeps the last value read for each tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetLatestRecommTopicReq extends MessageNano {

   public long lastId;
   public long gameId;

   public TGetLatestRecommTopicReq() {
      this.clear();
   }

   public TGetLatestRecommTopicReq clear() {
      this.lastId = 0L;
      this.gameId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is skipped, so a request with only gameId set writes just field 2.
      if(this.lastId != 0L) {
         output.writeInt64(1, this.lastId);
      }

      if (this.gameId != 0L) {
          output.writeInt64(2, this.gameId);
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.lastId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastId);
      }

      if (this.gameId != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.gameId);
      }
      return size;
   }

   public TGetLatestRecommTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 16 is field 2 as a varint (2<<3|0).
             case 16: {
                 this.gameId = input.readInt64();
                 break;
             }
         case 0:
            return this;
         case 8:
            this.lastId = input.readInt64();
            break;
         default:
            // Unknown tags are skipped; the merge stops if one cannot be skipped.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
