/*
 * Holds a protobuf nano response with two repeated TTopicItem lists, items (field 1) and topicList
 * (field 7), plus int64 fields nextOffset, nextCursor, nextIndex and prevCursor and an int32
 * resultCode. writeTo() emits the fields in number order, skipping zero scalars and null list
 * elements, and computeSerializedSize() counts the same entries. mergeFrom() appends incoming
 * elements to both lists and overwrites each scalar with the last value it reads.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicListRsp extends MessageNano {

   public TTopicItem[] items;
   public long nextOffset;
   public int resultCode;
   public long nextCursor;
   public long nextIndex;
   public long prevCursor;
   public TTopicItem[] topicList;

   public TGetIssueTopicListRsp() {
      this.clear();
   }

   public TGetIssueTopicListRsp clear() {
      // Both lists start empty, not null, so the write and size loops find nothing to emit for a
      // cleared message.
      this.items = TTopicItem.emptyArray();
      this.nextOffset = 0L;
      this.resultCode = 0;
      this.nextCursor = 0L;
      this.nextIndex = 0L;
      this.prevCursor = 0L;
      // This list is emptied with a new zero-length array, while items uses the shared empty
      // array; both are empty and behave the same in the loops below.
      this.topicList = new TTopicItem[0];
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped; each remaining item is written as its own field-1 entry.
      if(this.items != null && this.items.length > 0) {
         for(int i = 0; i < this.items.length; ++i) {
            TTopicItem item = this.items[i];
            if(item != null) {
               output.writeMessage(1, item);
            }
         }
      }

      if(this.nextOffset != 0L) {
         output.writeInt64(2, this.nextOffset);
      }

      // The int32 writer sign-extends negative values, so a negative resultCode such as -1 takes
      // 10 varint bytes plus the tag.
      if(this.resultCode != 0) {
         output.writeInt32(3, this.resultCode);
      }

      if (this.nextCursor != 0L) {
          output.writeInt64(4, this.nextCursor);
      }
      if (this.nextIndex != 0L) {
          output.writeInt64(5, this.nextIndex);
      }
      if (this.prevCursor != 0L) {
          output.writeInt64(6, this.prevCursor);
      }
      // A zero-length topicList runs no iterations, so it writes nothing, just as the length check
      // on items gives.
      if (this.topicList != null) {
          for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
              if (this.topicList[topicListIndex] != null) {
                  output.writeMessage(7, this.topicList[topicListIndex]);
              }
          }
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The size is counted under the same conditions as writeTo(), so the cached size matches the
      // bytes written.
      if(this.items != null && this.items.length > 0) {
         for(int i = 0; i < this.items.length; ++i) {
            TTopicItem item = this.items[i];
            if(item != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
         }
      }

      if(this.nextOffset != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.nextOffset);
      }

      if(this.resultCode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.resultCode);
      }

      if (this.nextCursor != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(4, this.nextCursor);
      }
      if (this.nextIndex != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(5, this.nextIndex);
      }
      if (this.prevCursor != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(6, this.prevCursor);
      }
      if (this.topicList != null) {
          for (int topicListIndex = 0; topicListIndex < this.topicList.length; topicListIndex++) {
              if (this.topicList[topicListIndex] != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(7, this.topicList[topicListIndex]);
              }
          }
      }
      return size;
   }

   public TGetIssueTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 58 is field 7 with wire type 2 (7<<3|2), a length-delimited TTopicItem.
             case 58: {
                 // Counts this and the directly following tag-58 entries, then rewinds to just
                 // after the first tag, so the loop below reads the first message.
                 int topicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                 int topicListOld = this.topicList == null ? 0 : this.topicList.length;
                 // For example, 1 element already held plus 2 incoming gives a 3-slot array: slot
                 // 0 is copied, and slots 1 and 2 are read.
                 TTopicItem[] topicListArray = new TTopicItem[topicListOld + topicListCount];
                 if (topicListOld != 0) {
                     System.arraycopy(this.topicList, 0, topicListArray, 0, topicListOld);
                 }
                 // Each element but the last is followed by another tag-58 tag, which readTag()
                 // consumes before the next message is read.
                 for (int topicListIndex = topicListOld; topicListIndex < topicListArray.length - 1; topicListIndex++) {
                     topicListArray[topicListIndex] = new TTopicItem();
                     input.readMessage(topicListArray[topicListIndex]);
                     input.readTag();
                 }
                 // The last slot reads no tag after its message; the next tag is left for the
                 // outer loop.
                 topicListArray[topicListArray.length - 1] = new TTopicItem();
                 input.readMessage(topicListArray[topicListArray.length - 1]);
                 this.topicList = topicListArray;
                 break;
             }
             case 32: {
                 this.nextCursor = input.readInt64();
                 break;
             }
             case 40: {
                 this.nextIndex = input.readInt64();
                 break;
             }
             case 48: {
                 this.prevCursor = input.readInt64();
                 break;
             }
         case 0:
            return this;
         // Tag 10 is field 1 (items), a length-delimited message; it grows the array in the same
         // way as topicList.
         case 10:
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i;
            if(this.items == null) {
               i = 0;
            } else {
               i = this.items.length;
            }

            TTopicItem[] newItems = new TTopicItem[length + i];
            if(i != 0) {
               System.arraycopy(this.items, 0, newItems, 0, i);
            }

            // every element but the last is followed by the next tag
            while(i < newItems.length - 1) {
               newItems[i] = new TTopicItem();
               input.readMessage(newItems[i]);
               input.readTag();
               ++i;
            }

            newItems[i] = new TTopicItem();
            input.readMessage(newItems[i]);
            this.items = newItems;
            break;
         case 16:
            this.nextOffset = input.readInt64();
            break;
         // Tag 24 is field 3 as a varint, read as int32.
         case 24:
            this.resultCode = input.readInt32();
            break;
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
