/*
 * Holds a protobuf nano message of six int64 fields numbered 1 to 6 and moves it to and from the
 * wire format. A field is written and counted in the size only when it is non-zero, so a zero
 * value and an absent field read back the same after clear(). mergeFrom() overwrites each field
 * with the last value it sees for that tag, so a repeated tag keeps its final value.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicListReq extends MessageNano {

   public long timestamp;
   public long offset;
   public long count;
   public long endTimestamp;
   public long issueId;
   public long startIndex;

   public TGetIssueTopicListReq() {
      this.clear();
   }

   public TGetIssueTopicListReq clear() {
      this.timestamp = 0L;
      this.offset = 0L;
      this.count = 0L;
      this.endTimestamp = 0L;
      this.issueId = 0L;
      this.startIndex = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is skipped; for example, a message with only offset set to 5 writes just the two
      // bytes for field 2.
      if(this.timestamp != 0L) {
         output.writeInt64(1, this.timestamp);
      }

      if(this.offset != 0L) {
         output.writeInt64(2, this.offset);
      }

      if(this.count != 0L) {
         output.writeInt64(3, this.count);
      }

      if (this.endTimestamp != 0L) {
          output.writeInt64(4, this.endTimestamp);
      }
      if (this.issueId != 0L) {
          output.writeInt64(5, this.issueId);
      }
      if (this.startIndex != 0L) {
          output.writeInt64(6, this.startIndex);
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Each non-zero field adds its tag byte plus its varint length; timestamp = 1 adds 1 + 1 = 2
      // bytes, while any negative value takes a 10-byte varint and so adds 11.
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

      if (this.endTimestamp != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTimestamp);
      }
      if (this.issueId != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(5, this.issueId);
      }
      if (this.startIndex != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(6, this.startIndex);
      }
      return size;
   }

   public TGetIssueTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 32 is field 4 as a varint (4<<3|0); 40 and 48 are fields 5 and 6. Where a case
             // sits in the switch does not change which tag it matches.
             case 32: {
                 this.endTimestamp = input.readInt64();
                 break;
             }
             case 40: {
                 this.issueId = input.readInt64();
                 break;
             }
             case 48: {
                 this.startIndex = input.readInt64();
                 break;
             }
         // readTag() returns 0 at the end of the input, which ends the merge.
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
         // Unknown fields are skipped; the parse stops if the library cannot skip one.
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
