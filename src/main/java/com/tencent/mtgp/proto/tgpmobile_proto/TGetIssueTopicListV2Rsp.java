/*
 * Holds a protobuf nano response with a repeated list of TTopicInfoV2 entries (field 1), an int64
 * nextOffset (field 2) and an int32 resultCode (field 3), and converts it to and from the wire
 * format. writeTo() and computeSerializedSize() apply the same skip rules (null list elements,
 * zero scalars) so the size matches the output. mergeFrom() appends incoming topics to those
 * already present, so merging two responses into one object joins their lists.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicListV2Rsp extends MessageNano {

   public TTopicInfoV2[] topics;
   public long nextOffset;
   public int resultCode;


   public TGetIssueTopicListV2Rsp() {
      this.clear();
   }

   public TGetIssueTopicListV2Rsp clear() {
      // Starts as an empty array, so the write and size loops emit nothing until topics are added.
      this.topics = TTopicInfoV2.emptyArray();
      this.nextOffset = 0L;
      this.resultCode = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped; each non-null topic becomes its own field-1 entry in array order.
      if(this.topics != null && this.topics.length > 0) {
         for(int i = 0; i < this.topics.length; ++i) {
            TTopicInfoV2 topic = this.topics[i];
            if(topic != null) {
               output.writeMessage(1, topic);
            }
         }
      }

      // A zero nextOffset is not written and reads back as 0.
      if(this.nextOffset != 0L) {
         output.writeInt64(2, this.nextOffset);
      }

      if(this.resultCode != 0) {
         output.writeInt32(3, this.resultCode);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the same topics as writeTo(); each one adds its tag, its length prefix and its
      // encoded bytes.
      if(this.topics != null && this.topics.length > 0) {
         for(int i = 0; i < this.topics.length; ++i) {
            TTopicInfoV2 topic = this.topics[i];
            if(topic != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, topic);
            }
         }
      }

      if(this.nextOffset != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.nextOffset);
      }

      if(this.resultCode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.resultCode);
      }

      return size;
   }

   public TGetIssueTopicListV2Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 10 is field 1 with wire type 2 (1<<3|2), one TTopicInfoV2 message.
         case 10:
            // Returns the number of back-to-back tag-10 entries starting here (at least 1) and
            // rewinds to the first message's body.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i;
            if(this.topics == null) {
               i = 0;
            } else {
               i = this.topics.length;
            }

            // With no topics held and 4 incoming, the new array has 4 slots: 0–2 are read in the
            // loop and 3 after it.
            TTopicInfoV2[] newTopics = new TTopicInfoV2[length + i];
            if(i != 0) {
               System.arraycopy(this.topics, 0, newTopics, 0, i);
            }

            // every element but the last is followed by the next tag
            while(i < newTopics.length - 1) {
               newTopics[i] = new TTopicInfoV2();
               input.readMessage(newTopics[i]);
               input.readTag();
               ++i;
            }

            // The final element reads no tag after itself; the tag that follows is for the outer
            // loop.
            newTopics[i] = new TTopicInfoV2();
            input.readMessage(newTopics[i]);
            this.topics = newTopics;
            break;
         case 16:
            this.nextOffset = input.readInt64();
            break;
         case 24:
            this.resultCode = input.readInt32();
            break;
         default:
            // Unknown fields are skipped; the merge stops if one cannot be skipped.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
