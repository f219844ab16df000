/*
 * Holds a protobuf nano request of three int64 fields (timestamp, offset, count, numbered 1 to 3)
 * and moves it to and from the wire format. Zero values are left out when writing and sizing, so
 * they read back as the defaults set by clear(). mergeFrom() keeps the last value seen for each
 * tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicListV2Req extends MessageNano {

   public long timestamp;
   public long offset;
   public long count;


   public TGetIssueTopicListV2Req() {
      this.clear();
   }

   public TGetIssueTopicListV2Req clear() {
      this.timestamp = 0L;
      this.offset = 0L;
      this.count = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is skipped, so a cleared request serializes to zero bytes.
      if(this.timestamp != 0L) {
         output.writeInt64(1, this.timestamp);
      }

      if(this.offset != 0L) {
         output.writeInt64(2, this.offset);
      }

      if(this.count != 0L) {
         output.writeInt64(3, this.count);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Each non-zero field adds one tag byte plus its varint size; count = 20 adds 2, and a
      // negative value adds 11.
      int size = super.computeSerializedSize();
      if(this.timestamp != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
      }

      if(this.offset != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
      }

      if(this.count != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.count);
      }

      return size;
   }

   public TGetIssueTopicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // A tag of 0 marks the end of the input.
         case 0:
            return this;
         case 8:
            this.timestamp = input.readInt64();
            break;
         case 16:
            this.offset = input.readInt64();
            break;
         case 24:
            this.count = input.readInt64();
            break;
         default:
            // Unrecognised tags are skipped; if the library cannot skip one, the merge returns
            // what it has read so far.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }


}
