/*
 * Holds a protobuf nano request with ten fields: int64 beginId, endId, userId, issueId and
 * topicId, the boolean flags desc, includeTop, hasNext and hasPrevious, and an int32 count.
 * writeTo() writes a field only when it differs from the default set by clear() (non-zero or
 * true), and computeSerializedSize() counts the same fields. mergeFrom() matches each varint tag
 * to its field and keeps the last value read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicPageReq extends MessageNano {

   public long beginId;
   public long endId;
   public long userId;
   public boolean desc;
   public boolean includeTop;
   public int count;
   public boolean hasNext;
   public boolean hasPrevious;
   public long issueId;
   public long topicId;

   public TGetIssueTopicPageReq() {
      this.clear();
   }

   public TGetIssueTopicPageReq clear() {
      this.beginId = 0L;
      this.endId = 0L;
      this.userId = 0L;
      // All four flags default to false, so a false flag is never put on the wire.
      this.desc = false;
      this.includeTop = false;
      this.count = 0;
      this.hasNext = false;
      this.hasPrevious = false;
      this.issueId = 0L;
      this.topicId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(this.beginId != 0L) {
         output.writeInt64(1, this.beginId);
      }

      if(this.endId != 0L) {
         output.writeInt64(2, this.endId);
      }

      if(this.userId != 0L) {
         output.writeInt64(3, this.userId);
      }

      // Only true is written, so a reader can't tell a false flag from one that was never set.
      if(this.desc) {
         output.writeBool(4, this.desc);
      }

      if(this.includeTop) {
         output.writeBool(5, this.includeTop);
      }

      // count is an int32; a negative count would be sign-extended to a 10-byte varint.
      if (this.count != 0) {
          output.writeInt32(6, this.count);
      }
      if (this.hasNext) {
          output.writeBool(7, this.hasNext);
      }
      if (this.hasPrevious) {
          output.writeBool(8, this.hasPrevious);
      }
      if (this.issueId != 0L) {
          output.writeInt64(9, this.issueId);
      }
      if (this.topicId != 0L) {
          output.writeInt64(10, this.topicId);
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.beginId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.beginId);
      }

      if(this.endId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.endId);
      }

      if(this.userId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
      }

      // A true flag adds 2 bytes: one for the tag and one for the value.
      if(this.desc) {
         size += CodedOutputByteBufferNano.computeBoolSize(4, this.desc);
      }

      if(this.includeTop) {
         size += CodedOutputByteBufferNano.computeBoolSize(5, this.includeTop);
      }

      // Each non-zero int64 or int32 adds its tag byte plus its varint size; for example, count =
      // 300 adds 1 + 2 = 3.
      if (this.count != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.count);
      }
      if (this.hasNext) {
          size += CodedOutputByteBufferNano.computeBoolSize(7, this.hasNext);
      }
      if (this.hasPrevious) {
          size += CodedOutputByteBufferNano.computeBoolSize(8, this.hasPrevious);
      }
      if (this.issueId != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(9, this.issueId);
      }
      // Field 10 still has a one-byte tag (10<<3 = 80, below 128).
      if (this.topicId != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(10, this.topicId);
      }
      return size;
   }

   public TGetIssueTopicPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 48 is field 6 as a varint (6<<3|0); 56, 64, 72 and 80 are fields 7 to 10.
             case 48: {
                 this.count = input.readInt32();
                 break;
             }
             case 56: {
                 this.hasNext = input.readBool();
                 break;
             }
             case 64: {
                 this.hasPrevious = input.readBool();
                 break;
             }
             case 72: {
                 this.issueId = input.readInt64();
                 break;
             }
             case 80: {
                 this.topicId = input.readInt64();
                 break;
             }
         // A tag of 0 means the input is used up.
         case 0:
            return this;
         case 8:
            this.beginId = input.readInt64();
            break;
         case 16:
            this.endId = input.readInt64();
            break;
         case 24:
            this.userId = input.readInt64();
            break;
         case 32:
            this.desc = input.readBool();
            break;
         case 40:
            this.includeTop = input.readBool();
            break;
         // Any other tag is skipped; if it cannot be skipped, the merge ends.
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
